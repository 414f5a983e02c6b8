/*
 * Forces its height from its measured width once setAspectRatio has stored a positive
 * height-to-width ratio.
 */
package com.solrifen.media.movecartoons.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame whose height follows its width by the ratio set; with none set it measures as a frame. */
class AspectRatioLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var ratio = 0f

    fun setAspectRatio(width: Float, height: Float) {
        // E.g. 16 by 9 stores 0.5625, so a width of 1080 then measures 607 high.
        ratio = height / width
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unset or non-positive ratio falls back to normal FrameLayout measuring.
        if (ratio <= 0f) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
