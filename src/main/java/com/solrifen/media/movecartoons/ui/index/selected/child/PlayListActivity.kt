/*
 * Opens the play list screen for a video id, passing the list's params map as the "params" extra;
 * the id becomes the title.
 */
package com.solrifen.media.movecartoons.ui.index.selected.child

import android.content.Context
import com.solrifen.media.movecartoons.core.DetailActivity

/** The short-video play list, from the video id and the list's params (page, canvas, module_id). */
class PlayListActivity : DetailActivity() {

    companion object {
        fun start(context: Context, id: String?, params: HashMap<String, String>) = open(context, PlayListActivity::class.java, id, params)
    }
}
