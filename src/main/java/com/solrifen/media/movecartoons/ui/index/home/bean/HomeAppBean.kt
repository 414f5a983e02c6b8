/*
 * Groups the home payload: banner ads, main apps and recommended apps.
 */
package com.solrifen.media.movecartoons.ui.index.home.bean

data class HomeAppBean(
    val ads: List<BannerBean>,
    val items: List<AppBean>,
    val recommend_items: List<AppBean>
)
