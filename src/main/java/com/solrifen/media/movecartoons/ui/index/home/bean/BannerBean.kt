/*
 * Holds one banner entry; every field, ad flag included, stays a string.
 */
package com.solrifen.media.movecartoons.ui.index.home.bean

data class BannerBean(
    val content: String,
    val id: String,
    val is_ad: String,
    val link: String,
    val name: String,
    val position_code: String,
    val type: String
)
