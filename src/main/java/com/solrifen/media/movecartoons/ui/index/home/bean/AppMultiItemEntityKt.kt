/*
 * Defines the codes that tag each home list row's layout.
 */
@file:JvmName("AppMultiItemEntityKt")

package com.solrifen.media.movecartoons.ui.index.home.bean

// 列表项类型
const val TYPE_BANNER = 1
const val TYPE_APP = 2
const val TYPE_RECOMMEND = 3
