/*
 * Binds each PicOrVideoBean to one row of a picture and video list. isRefer turns on reference
 * mode, which shows a selection mark and allows no editing. Outside reference mode, type decides
 * whether the delete and edit icons appear. In every mode the row then shows the video marker, a
 * rounded cover loaded from resource_path, the resource name and a formatted date, and the source
 * label stays hidden.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.utils.ImageUtils
import java.text.SimpleDateFormat

class VideoAdapter(
    val type: Int,
    val isRefer: Boolean
) :
    BaseQuickAdapter<PicOrVideoBean,
            BaseViewHolder>(R.layout.item_screen_picture_video) {

    override fun convert(holder: BaseViewHolder, item: PicOrVideoBean) {
        val icPic = holder.getView<android.widget.ImageView>(R.id.ic_cover)
        val ivSelect = holder.getView<android.widget.ImageView>(R.id.iv_select_item)
        val ivDelete = holder.getView<android.widget.ImageView>(R.id.iv_delete_item)
        val tvSource = holder.getView<TextView>(R.id.tv_source)
        val tvTitle = holder.getView<TextView>(com.netease.nim.uikit.R.id.tv_title)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val ivTypeVideo = holder.getView<android.widget.ImageView>(R.id.iv_type_video)
        val icEditTitle = holder.getView<android.widget.ImageView>(R.id.ic_edit_title)
        val icEditTime = holder.getView<android.widget.ImageView>(R.id.ic_edit_time)
        // Every branch sets all four icon visibilities, so a recycled row keeps none from its
        // previous item. For example, isSelect true shows icon_radio_selected.
        if (isRefer) {
            ivDelete.visibility = View.GONE
            ivSelect.visibility = View.VISIBLE
            //引用模式下不可以更改title和修改时间
            icEditTitle.visibility = View.GONE
            icEditTime.visibility = View.GONE
            if (item.isSelect) {
                ivSelect.setImageResource(R.mipmap.icon_radio_selected)
            } else {
                ivSelect.setImageResource(R.mipmap.ic_item_pic_unselect)
            }
        } else {
            // The edit icons are made visible first. For any type other than 101 they are hidden
            // again just below, and that type also gets no select icon.
            icEditTitle.visibility = View.VISIBLE
            icEditTime.visibility = View.VISIBLE
            //只有 101 类型显示删除按钮，其他类型不可编辑
            if (type == 101) {
                ivDelete.visibility = View.VISIBLE
                ivSelect.visibility = View.GONE
            } else {
                ivDelete.visibility = View.GONE
                ivSelect.visibility = View.GONE
                icEditTitle.visibility = View.GONE
                icEditTime.visibility = View.GONE
            }

        }

        // These lines run in both modes, so every row shows the video marker and no source text.
        ivTypeVideo.visibility = View.VISIBLE
        ImageUtils.displayRound(icPic, item.resource_path, R.color.transparent)
        tvSource.visibility = View.GONE
        tvTitle.text = item.resource_name
        // A new formatter is built on each bind. It uses the default locale and time zone, with a
        // 24-hour year/month/day hour:minute pattern.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm");
        tvTime.text = simpleDateFormat.format(item.resource_date)
    }
}
