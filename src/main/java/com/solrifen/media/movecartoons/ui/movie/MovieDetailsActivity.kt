package com.solrifen.media.movecartoons.ui.movie

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A long video's details screen, for the video id it is started with. */
class MovieDetailsActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, MovieDetailsActivity::class.java).putExtra("id", id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("id")
    }
}
