/*
 * Shows one home-page comics block as a single RecyclerView inside this FrameLayout, rebuilt each
 * time setBlock is called. setBlock stores the block, then picks a layout from its style: a
 * horizontal strip, a three-column grid or a two-column grid. Each layout feeds
 * ComicsCommonAdapter its own size values. Every builder removes the previous child first, so the
 * view shows only one list at a time.
 */
package com.solrifen.media.movecartoons.ui.index.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cnm.manhua.R
import com.solrifen.media.movecartoons.bean.response.HomeComicsBlockBean
import com.solrifen.media.movecartoons.view.decoration.ItemDecorationH
import com.qunidayede.supportlibrary.utils.GridItemDecoration

import d.a.a.b.a.UiUtils

class BlockComicsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var blockBean: HomeComicsBlockBean? = null

    /**
     * Creates a new RecyclerView with 12dp left and right padding and no vertical padding; every
     * style method starts from it.
     */
    private fun getRv(): RecyclerView {
        return RecyclerView(context).apply {
            setPadding(UiUtils.dp2px(12.0f), 0, UiUtils.dp2px(12.0f), 0)
        }
    }

    /**
     * Style 1: a horizontal, non-reversed strip with 6dp between items; the adapter gets 143 and
     * the pair 143f to 190f.
     */
    private fun initStyle1(items: ArrayList<HomeComicsBlockBean.ComicsItemBean>) {
        val rv = getRv().apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemDecorationH(UiUtils.dp2px(6.0f)))
            }
            adapter = ComicsCommonAdapter(items,143, 143f to 190f)
        }
        removeAllViews()
        addView(rv)
    }

    /**
     * Style 2: a three-column grid using the 113f to 150f pair; the decoration builder gets d of
     * 12dp and e of 6dp.
     */
    private fun initStyle2(items: ArrayList<HomeComicsBlockBean.ComicsItemBean>) {
        val rv = getRv().apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = ComicsCommonAdapter(items,0, (113f to 150f))
            if (itemDecorationCount == 0) {
                val builder = GridItemDecoration.a(context)
                builder.a(R.color.APKTOOL_DUPLICATE_color_0x7f060219)
                builder.d = UiUtils.dp2px(12.0f)
                builder.e = UiUtils.dp2px(6.0f)
                builder.g = false
                builder.h = true
                builder.f = false
                addItemDecoration(GridItemDecoration(builder))
            }
        }
        removeAllViews()
        addView(rv)
    }

    /**
     * Any style other than 1 or 2, including 0 or unknown values, lands here: a two-column grid
     * with the 172f to 228f pair and the same decoration settings as style 2.
     */
    private fun initStyle3(items: ArrayList<HomeComicsBlockBean.ComicsItemBean>) {
        val rv = getRv().apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = ComicsCommonAdapter(items,0, (172f to 228f))
            if (itemDecorationCount == 0) {
                val builder = GridItemDecoration.a(context)
                builder.a(R.color.APKTOOL_DUPLICATE_color_0x7f060219)
                builder.d = UiUtils.dp2px(12.0f)
                builder.e = UiUtils.dp2px(6.0f)
                builder.g = false
                builder.h = true
                builder.f = false
                addItemDecoration(GridItemDecoration(builder))
            }
        }
        removeAllViews()
        addView(rv)
    }


    /**
     * The bean is stored even when its item list is null or empty. In that case the method returns
     * without touching the children, so the previously built list stays on screen.
     */
    fun setBlock(item: HomeComicsBlockBean) {
        blockBean = item
        val items = item.items
        if (items.isNullOrEmpty()) return
        when (item.style) {
            1 -> initStyle1(items)
            2 -> initStyle2(items)
            else -> initStyle3(items)
        }
    }


}
