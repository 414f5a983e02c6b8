/*
 * Starts a DetailActivity subclass with an id and optional params as extras, and shows that id as
 * the screen title.
 */
package com.solrifen.media.movecartoons.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A screen for the item id it is started with, shown as its title. */
open class DetailActivity : AppCompatActivity() {

    companion object {
        fun open(context: Context, screen: Class<out DetailActivity>, id: String?, params: HashMap<String, String>? = null) {
            // The HashMap goes in as a Serializable extra; a null id gives a null title.
            context.startActivity(Intent(context, screen).putExtra("id", id).putExtra("params", params))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("id")
    }
}
