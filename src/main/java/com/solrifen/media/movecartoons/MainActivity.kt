/*
 * Hosts an AppListFragment as the whole content view.
 */
package com.solrifen.media.movecartoons

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solrifen.media.movecartoons.ui.index.home.AppListFragment

/** The launcher: the app-center list, two apps a row, loading more at the end. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AppListFragment.newInstance("2", "", true))
                .commit()
        }
    }
}
