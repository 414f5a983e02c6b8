/*
 * Opens the detail screen for a long video id with no params; the id becomes the title.
 */
package com.solrifen.media.movecartoons.ui.movie

import android.content.Context
import com.solrifen.media.movecartoons.core.DetailActivity

/** A long video's details screen. */
class MovieDetailsActivity : DetailActivity() {

    companion object {
        fun start(context: Context, id: String) = open(context, MovieDetailsActivity::class.java, id)
    }
}
