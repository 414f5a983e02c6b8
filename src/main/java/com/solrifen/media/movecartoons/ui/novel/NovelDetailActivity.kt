/*
 * Opens the detail screen for a novel id with no params; the id becomes the title.
 */
package com.solrifen.media.movecartoons.ui.novel

import android.content.Context
import com.solrifen.media.movecartoons.core.DetailActivity

/** A novel's details screen. */
class NovelDetailActivity : DetailActivity() {

    companion object {
        fun start(context: Context, id: String) = open(context, NovelDetailActivity::class.java, id)
    }
}
