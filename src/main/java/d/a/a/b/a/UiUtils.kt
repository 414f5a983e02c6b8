/*
 * Converts dp to pixels rounding to nearest, throttles repeated clicks, and shows toasts through
 * the application context that Utils.getApp() returns.
 */
package d.a.a.b.a

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/** Size, click and message helpers. */
object UiUtils {

    /** dp to px by the screen's density. */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** dp to px by context's density. */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Runs block on a click of view, at most once within interval ms. */
    fun onClick(view: View, interval: Long = 500L, block: () -> Unit) {
        // Starting at -interval lets the first click through. With 500 ms, clicks at 1000 and 1300
        // run the block once, and a third click at 1500 runs it again.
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
    fun toast(message: String) = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show()
}
