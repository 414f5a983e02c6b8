/*
 * Opens the detail screen for a comic id with no params; the id becomes the title.
 */
package com.solrifen.media.movecartoons.ui.comics

import android.content.Context
import com.solrifen.media.movecartoons.core.DetailActivity

/** A comic's details screen. */
class ComicsDetailActivity : DetailActivity() {

    companion object {
        fun start(context: Context, id: String) = open(context, ComicsDetailActivity::class.java, id)
    }
}
