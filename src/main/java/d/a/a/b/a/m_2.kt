package d.a.a.b.a

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/** Size, click and message helpers. */
object m_2 {

    /** dp to px by the screen's density. */
    fun b0(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** dp to px by context's density. */
    fun W(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Runs block on a click of view, at most once within interval ms. */
    fun G(view: View, interval: Long = 500L, block: () -> Unit) {
        var last = -interval
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= interval) {
                last = now
                block()
            }
        }
    }

    /** Shows a short message. */
    fun g0(message: String) = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show()

    /** Shows a short message. */
    fun O1(message: String) = g0(message)
}
