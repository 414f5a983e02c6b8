/*
 * Binds comic and novel items into card rows and opens a detail screen when a row is tapped. The
 * click listener set up in init sends items whose type equals "comics" to ComicsDetailActivity and
 * every other type to NovelDetailActivity. For each row it shows, convert sets the card size and
 * shape, then a price tag, a category label for non-comic items, the text, the cover and the video
 * icon.
 */
package com.solrifen.media.movecartoons.ui.index.view

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cnm.manhua.R
import com.solrifen.media.movecartoons.bean.response.HomeComicsBlockBean
import com.solrifen.media.movecartoons.ui.comics.ComicsDetailActivity
import com.solrifen.media.movecartoons.ui.novel.NovelDetailActivity
import com.solrifen.media.movecartoons.view.AspectRatioLayout
import com.solrifen.media.movecartoons.view.text.ImageTextView
import d.a.a.b.a.ImageUtils

class ComicsCommonAdapter(
    datas: MutableList<HomeComicsBlockBean.ComicsItemBean> = mutableListOf(),
    val mWidth: Int = 0,
    val pair: Pair<Float, Float>? = null,
) :
    BaseQuickAdapter<HomeComicsBlockBean.ComicsItemBean, BaseViewHolder>(
        R.layout.layout_0x7f0d012e,
        datas
    ) {


    init {
        setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as HomeComicsBlockBean.ComicsItemBean
            // Any type other than "comics", including an unknown one, opens the novel screen.
            if (bean.type.equals("comics")) {
                ComicsDetailActivity.start(context, bean.id)
            } else {
                NovelDetailActivity.start(context, bean.id)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: HomeComicsBlockBean.ComicsItemBean) {
        // With the default mWidth of 0, the width from the layout file is kept; otherwise every
        // row gets the same width, e.g. 110 becomes dp2px(110) pixels.
        if (mWidth > 0) {
            helper.itemView.layoutParams.width = ImageUtils.dp2px(mWidth)
        }
        val aspectRatioLayout =
            helper.getView<AspectRatioLayout>(R.id.fl_root)


        ImageUtils.setCornerRadius(aspectRatioLayout, 6f)

        // The aspect ratio is set only when a pair was passed, as (first, second).
        pair?.let {
            aspectRatioLayout.setAspectRatio(it.first,it.second)
        }

        val tvCoinTitle = helper.getView<ImageTextView>(R.id.tvTag)
        // A "vip" pay_type wins over any money value, so a priced VIP item still shows VIP.
        val isVip = item.pay_type == "vip"
        if (isVip) {
            tvCoinTitle.text = "VIP"
            tvCoinTitle.setBackgroundResource(R.drawable.shape_vip)
            // The coin icon is cleared because a recycled row may still carry it from an earlier
            // item.
            tvCoinTitle.setCompoundDrawables(null, null, null, null)
        } else {
            var isCoinVideo = false
            // A money value of "5" parses to 5.0 and gets the coin tag showing "5", while "0", an
            // empty value or text that does not parse gets the free tag.
            if (!TextUtils.isEmpty(item.money)) {
                try {
                    isCoinVideo = item.money!!.toDouble() > 0

                } catch (e: Exception) {
                    // an unparsable price is shown as free
                }

            }
            if (isCoinVideo) {
                val drawable = context.resources.getDrawable(R.drawable.icon_coin_tag)
                // setCompoundDrawables draws the icon at its bounds, so without this call the icon
                // would have zero size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvCoinTitle.setCompoundDrawables(null, null, drawable, null)
                tvCoinTitle.text = item.money
                tvCoinTitle.setBackgroundResource(R.drawable.bg_mask_coin)
            } else {
                tvCoinTitle.text = "免费"
                tvCoinTitle.setBackgroundResource(R.drawable.bg_mask_free)
                tvCoinTitle.setCompoundDrawables(null, null, null, null)
            }
        }

        // The category label is only updated for non-comic items, and it is hidden when
        // category_name is null or empty.
        if (!item.type.equals("comics")) {
            helper.setVisible(R.id.ivRead, !item.category_name.isNullOrEmpty())
            helper.setText(R.id.ivRead, item.category_name)
        }

        // A null sub_title becomes "" so the row does not keep text from an earlier item.
        helper.setText(R.id.tv_number, item.sub_title ?: "")
        helper.setText(R.id.tv_title, item.name)
        ImageUtils.loader(context)
            .load(item.img)
            .centerCrop()
            .into(helper.getView<ImageView>(R.id.iv_icon))
        // videoIcon is hidden only when ico equals "audio", and a null ico shows it.
        helper.setVisible(R.id.videoIcon, !item.ico.equals("audio"))
    }
}
