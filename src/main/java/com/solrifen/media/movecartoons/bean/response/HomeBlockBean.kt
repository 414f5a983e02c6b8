package com.solrifen.media.movecartoons.bean.response

/**
 * One block of videos on a home page; style picks how BlockView lays the items out.
 */
data class HomeBlockBean(
    val id: String,
    val style: Int,
    val items: ArrayList<VideoItemBean>?
)
