/*
 * Scales both axes by 1 minus 0.2 times the distance, with the distance capped at 1; e.g. a
 * fraction of -0.5 gives 0.9.
 */
package com.solrifen.media.movecartoons.view.layoutmanagergroup

import android.view.View
import kotlin.math.abs
import kotlin.math.min

/** Shrinks items off the centre: full size at the centre, down to 80% one item away and beyond. */
class ScaleTransformer : GalleryLayoutManager.ItemTransformer {
    override fun transformItem(layoutManager: GalleryLayoutManager, item: View, fraction: Float) {
        val scale = 1f - 0.2f * min(abs(fraction), 1f)
        item.scaleX = scale
        item.scaleY = scale
    }
}
