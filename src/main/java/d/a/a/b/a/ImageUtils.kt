/*
 * Wraps Glide and density conversion, and clips views to rounded corners through an outline
 * provider.
 */
package d.a.a.b.a

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Image and size helpers for the cells. */
object ImageUtils {

    fun dp2px(dp: Int): Int = UiUtils.dp2px(dp.toFloat())

    /** Clips view to rounded corners of radius dp. */
    fun setCornerRadius(view: View, radius: Float) {
        val px = UiUtils.dp2px(radius).toFloat()
        view.outlineProvider = object : ViewOutlineProvider() {
            // The outline reads the view's size each time it is asked, so the corners follow later
            // resizes; clipToOutline makes the outline cut the drawing.
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, px)
        }
        view.clipToOutline = true
    }

    fun loader(context: Context): RequestManager = Glide.with(context)
}
