package com.solrifen.media.movecartoons.bean.response

/**
 * One block of comics and novels; style picks how BlockComicsView lays the items out.
 */
data class HomeComicsBlockBean(
    val style: Int,
    val items: ArrayList<ComicsItemBean>?
) {
    /** type is "comics" for a comic, anything else for a novel; pay_type "vip" marks a VIP item. */
    data class ComicsItemBean(
        val id: String,
        val type: String? = null,
        val pay_type: String? = null,
        val money: String? = null,
        val category_name: String? = null,
        val sub_title: String? = null,
        val name: String? = null,
        val img: String? = null,
        val ico: String? = null
    )
}
