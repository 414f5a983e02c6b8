package com.solrifen.media.movecartoons.ui.novel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A novel's details screen, for the novel id it is started with. */
class NovelDetailActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, NovelDetailActivity::class.java).putExtra("id", id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("id")
    }
}
