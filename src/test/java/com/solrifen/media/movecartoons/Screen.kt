/*
 * Lets a Robolectric test drive the main looper and read a list back as text. rows makes one line
 * per on-screen child of a RecyclerView by joining, with " | ", the strings that texts gathers
 * from it depth first, in child order.
 */
package com.solrifen.media.movecartoons

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock going on, until done() holds or timeout ms have passed; tells whether it holds. */
fun waitFor(timeout: Long = 5000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeout
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        // The real sleep gives background threads time, then idleFor moves the paused looper's
        // clock 20 ms on and runs whatever fell due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    return done()
}

/** What each row on screen shows, a line a row. */
fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }

fun texts(view: View): List<String> = when (view) {
    is Banner<*, *> -> listOf("banner of ${view.realCount} pages")
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
