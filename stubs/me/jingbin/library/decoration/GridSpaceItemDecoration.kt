// Stand-in for ByRecyclerView's GridSpaceItemDecoration (not served by any registry), written from its caller.
package me.jingbin.library.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** spacing px between the cells of a grid and below each row; d px at the grid's left and right edges. */
class GridSpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    var d = spacing

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val first = params?.spanIndex ?: 0
        val last = first + (params?.spanSize ?: spanCount)
        outRect.left = if (first == 0) d else spacing / 2
        outRect.right = if (last == spanCount) d else spacing - spacing / 2
        outRect.bottom = spacing
    }
}
