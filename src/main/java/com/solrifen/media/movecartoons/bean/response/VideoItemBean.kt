/*
 * Holds one video cell's data; every property has a default, so Kotlin also provides a no-argument
 * constructor that fills them all.
 */
package com.solrifen.media.movecartoons.bean.response

/**
 * A video cell. An ad item carries its link in ad; the flags tell the kind, the tag and the price.
 */
data class VideoItemBean(
    val id: String? = null,
    val name: String? = null,
    val img_x: String? = null,
    val click: String? = null,
    val duration: String? = null,
    val money: String? = null,
    val ad: AdBean = AdBean(),
    val isAd: Boolean = false,
    val isLong: Boolean = false,
    val isShort: Boolean = false,
    val isVipVideo: Boolean = false,
    val isMoneyVideo: Boolean = false,
    val realPage: Int = 1
) {
    /**
     * Items that are not ads keep the default AdBean, whose link is null.
     */
    data class AdBean(val link: String? = null)
}
