/*
 * Starts an ACTION_VIEW intent for the link in a new task, so any Context, not only an Activity,
 * can open it.
 */
package b.a.a.a.a

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links. */
object AdNavigator {
    /** Opens link in the app that shows it; an empty link does nothing. */
    fun open(context: Context, link: String?) {
        if (link.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
