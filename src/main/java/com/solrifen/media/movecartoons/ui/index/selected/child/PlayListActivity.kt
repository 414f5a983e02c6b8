package com.solrifen.media.movecartoons.ui.index.selected.child

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The short-video play list, from the video id and the list's params (page, canvas, module_id). */
class PlayListActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, id: String?, params: HashMap<String, String>) {
            context.startActivity(
                Intent(context, PlayListActivity::class.java).putExtra("id", id).putExtra("params", params)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("id")
    }
}
