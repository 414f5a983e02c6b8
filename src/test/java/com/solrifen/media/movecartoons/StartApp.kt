/*
 * Launches MainActivity under Robolectric, waits for its list to show more than one row, then
 * prints the title and every row. The result of waitFor is not checked, so after five seconds
 * whatever rows exist are printed.
 */
package com.solrifen.media.movecartoons

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start (not a test): runs the launcher against the API server at api.base and prints its screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Assumes the root of the activity's layout is the RecyclerView; any other root makes this
        // cast throw ClassCastException.
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        waitFor { list.childCount > 1 }
        println("== ${activity.title}")
        rows(list).forEach { println(it) }
    }
}
