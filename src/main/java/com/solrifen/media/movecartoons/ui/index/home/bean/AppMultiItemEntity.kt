package com.solrifen.media.movecartoons.ui.index.home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 多布局实体类
 * 实现 ItemType 接口
 */
data class AppMultiItemEntity(
    override val itemType: Int,
    val bannerList: List<BannerBean>? = null,
    val appItem: AppBean? = null
) : MultiItemEntity
