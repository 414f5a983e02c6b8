/*
 * Binds video rows, which can be ads, long videos or short videos, into cards and sends each tap
 * to a matching screen. The init listener opens an ad's link, the movie detail screen for a long
 * video, or the playlist for a short video, and does nothing for other items. convert sizes the
 * card as ComicsCommonAdapter does, fills the count, duration and title, and picks how the cover
 * is scaled from pair. It then toggles the ad badge and sets the price tag.
 */
package com.solrifen.media.movecartoons.ui.index.view

import android.widget.ImageView
import b.a.a.a.a.AdNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cnm.manhua.R
import com.solrifen.media.movecartoons.bean.response.VideoItemBean
import com.solrifen.media.movecartoons.ui.index.selected.child.PlayListActivity
import com.solrifen.media.movecartoons.ui.movie.MovieDetailsActivity
import com.solrifen.media.movecartoons.view.AspectRatioLayout
import com.solrifen.media.movecartoons.view.text.ImageTextView
import d.a.a.b.a.ImageUtils

/**
 * moduleId is forwarded as module_id when a short video opens the playlist. mWidth and pair work as
 * in ComicsCommonAdapter.
 */
class VideoCommonAdapter(
    datas: MutableList<VideoItemBean> = mutableListOf(),
    val moduleId: String? = null,
    val mWidth: Int = 0,
    val pair: Pair<Float, Float>? = null,
) : BaseQuickAdapter<VideoItemBean, BaseViewHolder>(
    layoutResId = R.layout.layout_0x7f0d012d,
    data = datas
) {
    init {
        setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as VideoItemBean
            // isAd is checked first, so an ad item opens its link even when it is also flagged as
            // long or short.
            if (bean.isAd) {
                AdNavigator.open(context, bean.ad.link)
            } else {
                if (bean.isLong) {
                    // A null id is passed to the movie screen as "".
                    MovieDetailsActivity.start(context, bean.id ?: "")
                } else if (bean.isShort) {
                    val params = hashMapOf<String, String>()
                    // realPage is sent as text, e.g. 3 becomes "3".
                    params["page"] = (bean.realPage).toString()
                    params["canvas"] = "short"
                    // module_id is sent only when moduleId is set, and page and canvas are always
                    // sent.
                    if (moduleId != null) {
                        params["module_id"] = moduleId
                    }
                    // Unlike the long-video branch, bean.id is passed here as it is, with no ""
                    // default.
                    PlayListActivity.start(context, bean.id, params)
                }
            }

        }
    }

    override fun convert(helper: BaseViewHolder, item: VideoItemBean) {
        if (mWidth > 0) {
            helper.itemView.layoutParams.width = ImageUtils.dp2px(mWidth)
        }
        val aspectRatioLayout =
            helper.getView<AspectRatioLayout>(R.id.fl_root)


        ImageUtils.setCornerRadius(aspectRatioLayout, 6f)

        pair?.let {
            aspectRatioLayout.setAspectRatio(it.first,it.second)
        }

        // A null click count shows "0" and a null duration shows nothing.
        helper.setText(R.id.tv_number, item.click ?: "0")
        helper.setText(R.id.tv_time, item.duration ?: "")
        helper.setText(R.id.tv_title, item.name)
        pair?.let {
            // With a pair like (3f, 4f), where first is smaller, the cover is center-cropped to
            // fill the card. With (16f, 9f), equal values or no pair at all, fitCenter shows the
            // whole image.
            if (it.first < it.second) {
                ImageUtils.loader(context)
                    .load(item.img_x)
                    .centerCrop()
                    .into(helper.getView<ImageView>(R.id.iv_icon))
            } else {
                ImageUtils.loader(context)
                    .load(item.img_x)
                    .fitCenter()
                    .into(helper.getView<ImageView>(R.id.iv_icon))
            }
        } ?: ImageUtils.loader(context)
            .load(item.img_x)
            .fitCenter()
            .into(helper.getView<ImageView>(R.id.iv_icon))

        // Exactly one of the ad badge and the text label is visible for each row.
        helper.setVisible(R.id.ll_advert, item.isAd)
        helper.setVisible(R.id.iv_txt_lab, !item.isAd)

        val tvCoinTitle = helper.getView<ImageTextView>(R.id.tvTag)
        // The icon is cleared first so that only the coin branch adds one, and a recycled row does
        // not keep it.
        tvCoinTitle.setCompoundDrawables(null, null, null, null)
        // VIP is checked before money, so an item flagged as both shows VIP.
        if (item.isVipVideo) {
            tvCoinTitle.text = "VIP"
            tvCoinTitle.setBackgroundResource(R.drawable.shape_vip)
        } else if (item.isMoneyVideo) {
            val drawable = context.resources.getDrawable(R.drawable.icon_coin_tag)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvCoinTitle.setCompoundDrawables(null, null, drawable, null)

            // money is shown unchanged as the tag text.
            tvCoinTitle.text = item.money
            tvCoinTitle.setBackgroundResource(R.drawable.bg_mask_coin)
        } else {

            tvCoinTitle.text = "免费"
            tvCoinTitle.setBackgroundResource(R.drawable.bg_mask_free)
        }
    }
}
