/*
 * Adapts a list of image URLs for the banner. Each page is a center-cropped ImageView with rounded
 * corners, sized from the parent's width and the ratio, and filled by Glide.
 */
package com.solrifen.media.movecartoons.utils.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import d.a.a.b.a.ImageUtils

/**
 * Banner pages, one image each. radius rounds the corners (dp); ratio, when above 0, is the page's
 * width to height.
 */
class BannerAdapterImp(
    private val context: Context,
    urls: List<String>,
    private val radius: Float,
    private val ratio: Double
) : BannerAdapter<String, BannerAdapterImp.Holder>(urls) {

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * The height comes from the parent's current width; e.g. width 1080 and ratio 2.0 give
         * 540, while a ratio of 0 fills the parent instead.
         */
        val height = if (ratio > 0) (parent.width / ratio).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        /**
         * The corners are clipped by the view's outline, so they stay rounded whatever image
         * loads.
         */
        ImageUtils.setCornerRadius(imageView, radius)
        return Holder(imageView)
    }

    override fun onBindView(holder: Holder, data: String, position: Int, size: Int) {
        ImageUtils.loader(context).load(data).into(holder.imageView)
    }
}
