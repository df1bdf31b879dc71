/*
 * Binds a picture item: a rounded cover image, its resource_name, and its resource_date formatted
 * as yyyy/MM/dd HH:mm. With isRefer set, a radio icon shows the item's isSelect state and the
 * delete and edit controls are hidden. Without isRefer, the delete and title/time edit controls
 * appear only when type is 101, and for any other type every control is hidden. The video marker
 * and the source label are hidden in every case.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.utils.ImageUtils

import java.text.SimpleDateFormat

class PictureAdapter(val type : Int,val isRefer : Boolean) : BaseQuickAdapter<PicOrVideoBean, BaseViewHolder>(
    R.layout.item_screen_picture_video) {
    override fun convert(holder: BaseViewHolder, item: PicOrVideoBean) {
        val icCover = holder.getView<ImageView>(R.id.ic_cover)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select_item)
        val ivDeleteItem = holder.getView<ImageView>(R.id.iv_delete_item)
        val tvSource = holder.getView<TextView>(R.id.tv_source)
        val tvTitle = holder.getView<TextView>(com.netease.nim.uikit.R.id.tv_title)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val ivTypeVideo = holder.getView<ImageView>(R.id.iv_type_video)
        val icEditTitle = holder.getView<ImageView>(R.id.ic_edit_title)
        val icEditTime = holder.getView<ImageView>(R.id.ic_edit_time)
        if (isRefer) {
            ivDeleteItem.visibility = View.GONE
            ivSelect.visibility = View.VISIBLE
            icEditTitle.visibility = View.GONE
            icEditTime.visibility = View.GONE
            // The icon only reflects isSelect. Toggling it and rebinding are left to whoever owns
            // the adapter's data.
            if (item.isSelect) {
                ivSelect.setImageResource(R.mipmap.icon_radio_selected)
            } else {
                ivSelect.setImageResource(R.mipmap.ic_item_pic_unselect)
            }
        } else {
            icEditTitle.visibility = View.VISIBLE
            icEditTime.visibility = View.VISIBLE
            if (type == 101) {
                ivDeleteItem.visibility = View.VISIBLE
                ivSelect.visibility = View.GONE
            } else {
                ivDeleteItem.visibility = View.GONE
                ivSelect.visibility = View.GONE
                icEditTitle.visibility = View.GONE
                icEditTime.visibility = View.GONE
            }
        }
        ivTypeVideo.visibility = View.GONE

        ImageUtils.displayRound(icCover, item.resource_path, R.color.transparent)
        tvSource.visibility = View.GONE
        tvTitle.text = item.resource_name
        // A new formatter in the device's default locale and time zone is made per bind.
        // resource_date must be a Date or a millisecond number, or format throws
        // IllegalArgumentException.
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
        tvTime.text = sdf.format(item.resource_date)
    }
}
