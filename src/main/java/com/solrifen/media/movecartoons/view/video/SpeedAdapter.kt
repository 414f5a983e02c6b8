/*
 * Shows a list of playback speeds and marks as selected each row whose speed exactly equals the
 * current value.
 */
package com.solrifen.media.movecartoons.view.video

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cnm.manhua.R

class SpeedAdapter(speeds: ArrayList<Speed>) : BaseQuickAdapter<Speed, BaseViewHolder>(R.layout.APKTOOL_DUPLICATE_layout_0x7f0d017b, speeds) {

  var default = 1.0f

  fun setSpeed(speed: Float) {
    default = speed
    // Rebinds every row so the previously selected row is cleared.
    notifyDataSetChanged()
  }

  override fun convert(helper: BaseViewHolder, item: Speed) {
    helper.setText(R.id.APKTOOL_DUPLICATE_id_0x7f0a0606, item.name)
    // Float equality is exact, so 1.0f matches only a speed of exactly 1.0f.
    helper.itemView.isSelected = item.speed == default
  }

}
