/*
 * Holds one app entry: name, category, image, text and per-platform links, all strings.
 */
package com.solrifen.media.movecartoons.ui.index.home.bean

data class AppBean(
    val android_url: String,
    val category: String,
    val description: String,
    val download: String,
    val id: String,
    val image: String,
    val ios_url: String,
    val name: String
)
