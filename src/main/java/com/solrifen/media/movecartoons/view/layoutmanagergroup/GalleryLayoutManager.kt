/*
 * Extends a linear layout manager with center snapping and a per-item callback. After every layout
 * pass and every scroll step, it measures each attached child's distance from the center and hands
 * it to the transformer, which can then scale the item. Nothing is reported until
 * setItemTransformer has been called.
 */
package com.solrifen.media.movecartoons.view.layoutmanagergroup

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-row gallery that snaps an item to the centre. After each layout and scroll the item
 * transformer is told how far each item sits from the centre, in item sizes (0 at the centre).
 */
class GalleryLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false) {

    interface ItemTransformer {
        fun transformItem(layoutManager: GalleryLayoutManager, item: View, fraction: Float)
    }

    private var transformer: ItemTransformer? = null
    private var callbackInFling = false

    /** Lays out recyclerView with this manager and shows position. */
    fun attach(recyclerView: RecyclerView, position: Int) {
        // The manager is installed first, then the snap helper; scrollToPosition takes effect at
        // the next layout.
        recyclerView.layoutManager = this
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        scrollToPosition(position)
    }

    fun setCallbackInFling(callbackInFling: Boolean) {
        this.callbackInFling = callbackInFling
    }

    fun setItemTransformer(transformer: ItemTransformer) {
        this.transformer = transformer
    }

    private fun transformChildren() {
        val transformer = transformer ?: return
        val helper = OrientationHelper.createOrientationHelper(this, orientation)
        // The center is the middle of the space inside the padding along the scroll axis.
        val centre = helper.startAfterPadding + helper.totalSpace / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val size = helper.getDecoratedMeasurement(child)
            // E.g. with the center at 500, a 200-wide child starting at 600 gives (600 + 100 -
            // 500) / 200 = 1.0; a zero-size child reports 0.
            val fraction = if (size == 0) 0f else (helper.getDecoratedStart(child) + size / 2f - centre) / size
            transformer.transformItem(this, child, fraction)
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        transformChildren()
    }

    /**
     * Children are transformed after the scroll has moved them, so each fraction matches what is
     * drawn.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollHorizontallyBy(dx, recycler, state).also { transformChildren() }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollVerticallyBy(dy, recycler, state).also { transformChildren() }
}
