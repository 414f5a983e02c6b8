package com.solrifen.media.movecartoons.ui.comics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A comic's details screen, for the comic id it is started with. */
class ComicsDetailActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, ComicsDetailActivity::class.java).putExtra("id", id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("id")
    }
}
