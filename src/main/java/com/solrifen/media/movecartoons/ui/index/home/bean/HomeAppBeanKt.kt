/*
 * Flattens a home payload into typed rows: one banner row holding all ads, then a row per app,
 * then a row per recommended app.
 */
@file:JvmName("HomeAppBeanKt")

package com.solrifen.media.movecartoons.ui.index.home.bean

/**
 * 扩展函数：将 HomeAppBean 转换为多布局列表
 */
fun HomeAppBean.toMultiItemList(): List<AppMultiItemEntity> {
    val list = ArrayList<AppMultiItemEntity>()

    // 1. 添加轮播图 (如果不为空)
    if (ads.isNotEmpty()) {
        // One row carries the whole ad list, so 3 ads give one row.
        list.add(
            AppMultiItemEntity(
                itemType = TYPE_BANNER,
                bannerList = ads
            )
        )
    }

    // 2. 添加应用 (Items)
    list.addAll(
        items.map {
            AppMultiItemEntity(itemType = TYPE_APP, appItem = it)
        }
    )

    // 3. 添加推荐应用 (Recommend Items)
    list.addAll(
        recommend_items.map {
            AppMultiItemEntity(itemType = TYPE_RECOMMEND, appItem = it)
        }
    )

    return list
}
