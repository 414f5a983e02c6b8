/*
 * Renders one home-page video block as a RecyclerView inside this FrameLayout, choosing a layout
 * from the block's style number. Every builder passes blockBean?.id into VideoCommonAdapter, so
 * setBlock must store the bean before dispatching. Styles 2 to 5 and the default differ only in
 * column count or orientation, spacing, and the size values given to the adapter. Style 1 adds a
 * hand-built header for the first video, and style 6 uses a gallery layout manager with a scale
 * animation. Each builder removes the previous child, so only one list is shown at a time.
 */
package com.solrifen.media.movecartoons.ui.index.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import b.a.a.a.a.AdNavigator

import com.cnm.manhua.R
import com.solrifen.media.movecartoons.bean.response.HomeBlockBean
import com.solrifen.media.movecartoons.bean.response.VideoItemBean
import com.solrifen.media.movecartoons.ui.index.selected.child.PlayListActivity
import com.solrifen.media.movecartoons.ui.movie.MovieDetailsActivity
import com.solrifen.media.movecartoons.view.AspectRatioLayout
import com.solrifen.media.movecartoons.view.decoration.ItemDecorationH
import com.solrifen.media.movecartoons.view.decoration.ItemDecorationV
import com.solrifen.media.movecartoons.view.layoutmanagergroup.GalleryLayoutManager
import com.solrifen.media.movecartoons.view.layoutmanagergroup.ScaleTransformer
import com.solrifen.media.movecartoons.view.text.ImageTextView
import com.qunidayede.supportlibrary.utils.GridItemDecoration

import d.a.a.b.a.ImageUtils
import d.a.a.b.a.UiUtils

class BlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var blockBean: HomeBlockBean? = null

    /**
     * Shared RecyclerView factory with 12dp left and right padding; style 6 clears this padding
     * again.
     */
    private fun getRv(): RecyclerView {
        return RecyclerView(context).apply {
            setPadding(UiUtils.dp2px(12.0f), 0, UiUtils.dp2px(12.0f), 0)
        }
    }

    /**
     * Style 1: the first video becomes a header and the rest fill a two-column grid. With five
     * items, items[0] goes to the header and items 1 to 4 go to the adapter. With one item the
     * adapter list is empty and only the header shows. setBlock has already rejected empty lists,
     * so first() has an element to return.
     */
    private fun initStyle1(items: ArrayList<VideoItemBean>) {
        val rv = getRv().apply {
            layoutManager = GridLayoutManager(context, 2)
            val adapter = VideoCommonAdapter(items.subList(1, items.size).toMutableList(), blockBean?.id)
            // 加头布局
            val header = LayoutInflater.from(context).inflate(R.layout.layout_0x7f0d012d, this@BlockView, false).apply {
                val bean = items.first()
                ImageUtils.setCornerRadius(findViewById<AspectRatioLayout>(R.id.fl_root), 3.0f)
                // A missing click count shows 0, while a missing duration or name shows empty
                // text.
                findViewById<TextView>(R.id.tv_number).text = bean.click ?: "0"
                findViewById<TextView>(R.id.tv_time).text = bean.duration ?: ""
                findViewById<TextView>(R.id.tv_title).text = bean.name ?: ""
                ImageUtils.loader(context).load(bean.img_x).fitCenter().into(findViewById<ImageView>(R.id.iv_icon))
                findViewById<ImageTextView>(R.id.tvTag).apply {
                    // Any compound drawable is cleared first, so only the paid case below ends up
                    // with an icon.
                    setCompoundDrawables(null, null, null, null)
                    // VIP is checked before the paid case, so a video flagged as both shows the
                    // VIP label. A video with neither flag gets the free label and background.
                    when {
                        bean.isVipVideo -> {
                            text = "VIP"
                            setBackgroundResource(R.drawable.shape_vip)
                        }
                        bean.isMoneyVideo -> {
                            // setCompoundDrawables uses the drawable's existing bounds, so they
                            // are set to its minimum size or the icon would not be drawn.
                            val drawable = context.resources.getDrawable(R.drawable.icon_coin_tag).apply {
                                setBounds(0, 0, minimumWidth, minimumHeight)
                            }
                            setCompoundDrawables(null, null, drawable, null)
                            text = bean.money
                            setBackgroundResource(R.drawable.bg_mask_coin)
                        }
                        else -> {
                            text = "免费"
                            setBackgroundResource(R.drawable.bg_mask_free)
                        }
                    }
                }
                // Ads take precedence over the video kind. A long video opens the movie details
                // page. A short one opens the play list with its page, a fixed short canvas and,
                // when the block is known, the block id as module_id. A header that matches none
                // of these does nothing on click.
                setOnClickListener {
                    if (bean.isAd) {// 广告处理
                        AdNavigator.open(context, bean.ad.link)
                        return@setOnClickListener
                    }
                    if (bean.isLong) {//长视频
                        MovieDetailsActivity.start(context, bean.id ?: "")
                        return@setOnClickListener
                    } else if (bean.isShort) {//短视频
                        val extendParam = HashMap<String, String>().apply {
                            put("page", bean.realPage.toString())
                            put("canvas", "short")
                            if (blockBean != null) {
                                put("module_id", blockBean!!.id)
                            }
                        }
                        PlayListActivity.start(context, bean.id, extendParam)
                        return@setOnClickListener
                    }
                }
            }
            adapter.setHeaderView(header)
            this.adapter = adapter
            if (itemDecorationCount == 0) {
                val builder = GridItemDecoration.a(context)
                builder.a(R.color.APKTOOL_DUPLICATE_color_0x7f060219)
                builder.d = UiUtils.dp2px(12.0f)
                builder.e = UiUtils.dp2px(6.0f)
                // This grid sets g to true, while every other grid builder here sets it to false;
                // the remaining builder values match theirs.
                builder.g = true
                builder.h = true
                builder.f = false
                addItemDecoration(GridItemDecoration(builder))
            }

        }
        removeAllViews()
        addView(rv)
    }

    /**
     * Style 2: all items in a two-column grid; unlike the other styles, no width or size pair is
     * passed to the adapter.
     */
    private fun initStyle2(items: ArrayList<VideoItemBean>) {
        val rv = getRv().apply {
            layoutManager = GridLayoutManager(context, 2)
            val adapter = VideoCommonAdapter(items, blockBean?.id)
            this.adapter = adapter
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
     * Style 3: a single-column list with 6dp vertical spacing and a 16f to 9f pair for each item.
     */
    private fun initStyle3(items: ArrayList<VideoItemBean>) {
        val rv = getRv().apply {
            layoutManager = GridLayoutManager(context, 1)
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemDecorationV(UiUtils.dp2px(6.0f)))
            }
            adapter = VideoCommonAdapter(items, blockBean?.id, 0, 16f to 9f)
        }
        removeAllViews()
        addView(rv)
    }

    /**
     * Used for style 0, 7 or any other value not matched in setBlock: a three-column grid with the
     * 113f to 150f pair.
     */
    private fun initStyleDefault(items: ArrayList<VideoItemBean>) {
        val rv = getRv().apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = VideoCommonAdapter(items, blockBean?.id, 0, (113f to 150f))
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
     * Style 5: a horizontal, non-reversed strip with 6dp gaps, passing 143 and the 143f to 190f
     * pair.
     */
    private fun initStyle5(items: ArrayList<VideoItemBean>) {
        val rv = getRv().apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemDecorationH(UiUtils.dp2px(6.0f)))
            }
            adapter = VideoCommonAdapter(items, blockBean?.id, 143, 143f to 190f)
        }
        removeAllViews()
        addView(rv)
    }

    /**
     * Style 4: a two-column grid with the larger 172f to 228f pair.
     */
    private fun initStyle4(items: ArrayList<VideoItemBean>) {
        val rv = getRv().apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = VideoCommonAdapter(items, blockBean?.id, 0, (172f to 228f))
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
     * Style 6: a horizontal gallery with no padding, fling callbacks enabled and a scale
     * transformer between items. The adapter gets 230 and the pair 230f to 128f.
     */
    private fun initStyle6(items: ArrayList<VideoItemBean>) {
        val rv = getRv().apply {
            setPadding(0, 0, 0, 0)
        }
        // The height is fixed here and only takes effect through the addView call below.
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dp2px(150.0f))
        //创建布局管理器
        val layoutManager = GalleryLayoutManager(LinearLayoutManager.HORIZONTAL)
        // The gallery manager is tied to rv through attach rather than by assigning
        // rv.layoutManager in this method.
        layoutManager.attach(rv, 2)
        layoutManager.setCallbackInFling(true)
        //设置Item切换缩放动画
        layoutManager.setItemTransformer(ScaleTransformer())
        //设置适配器
        rv.adapter = VideoCommonAdapter(items, blockBean?.id,230, 230f to 128f)
        removeAllViews()
        // The other styles add their list without explicit layout params.
        addView(rv, lp)
    }


    /**
     * blockBean is set before the style dispatch because every builder reads blockBean?.id. For
     * example, a style of 7 falls through to the default three-column grid, and a null or empty
     * item list leaves the old list shown.
     */
    fun setBlock(item: HomeBlockBean) {
        blockBean = item
        val items = item.items
        if (items.isNullOrEmpty()) return
        when (item.style) {
            1 -> initStyle1(items)
            2 -> initStyle2(items)
            3 -> initStyle3(items)
            4 -> initStyle4(items)
            5 -> initStyle5(items)
            6 -> initStyle6(items)
            else -> initStyleDefault(items)
        }
    }


}
