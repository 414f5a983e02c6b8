package b.a.a.a.a

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links. */
class d_2 {
    companion object a {
        /** Opens link in the app that shows it; an empty link does nothing. */
        fun a(context: Context, link: String?) {
            if (link.isNullOrEmpty()) return
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
