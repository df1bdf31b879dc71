/*
 * Binds PicOrVideoBean items as media cards. An item with neither a path nor a name is drawn as an
 * upload placeholder. isRefer switches between selection mode, which shows only the select icon,
 * and editing mode, which shows the edit and delete icons. Type 101 gets the image wording, and
 * any other type gets the video wording and the video badge. Every view this method touches is set
 * in both branches, so a recycled holder never keeps the previous item's state for those views.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.utils.ImageUtils

import java.text.SimpleDateFormat

class ImageAdapter(type: Int, isRefer: Boolean) :
    BaseQuickAdapter<PicOrVideoBean, BaseViewHolder>(
        R.layout.item_screen_image_list
    ) {
    /**
     * Assigned from the constructor in init and read-only after that.
     */
    val type: Int
    val isRefer: Boolean

    init {
        this.type = type
        this.isRefer = isRefer
    }

    override fun convert(holder: BaseViewHolder, item: PicOrVideoBean) {
        val ic_cover = holder.getView<ImageView>(R.id.ic_cover)
        val iv_select_item = holder.getView<ImageView>(R.id.iv_select_item)
        val iv_delete_item = holder.getView<ImageView>(R.id.iv_delete_item)
        val tv_source = holder.getView<TextView>(R.id.tv_source)
        // tv_title and tv_add_des use ids from a different R class than the other views, so the
        // row layout must contain views with those ids.
        val tv_title = holder.getView<TextView>(com.netease.nim.uikit.R.id.tv_title)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val cl_content = holder.getView<ConstraintLayout>(R.id.cl_content)
        val cl_add = holder.getView<ConstraintLayout>(R.id.cl_add)
        val tv_add_hint = holder.getView<TextView>(R.id.tv_add_hint)
        val tv_add_des = holder.getView<TextView>(com.netease.nim.uikit.R.id.mContent)
        val iv_type_video = holder.getView<ImageView>(R.id.iv_type_video)
        val ic_edit_title = holder.getView<ImageView>(R.id.ic_edit_title)
        val ic_edit_time = holder.getView<ImageView>(R.id.ic_edit_time)
        // A row is a placeholder only when both path and name are null or empty. An item with a
        // name but no path is still drawn as content.
        if (item.resource_path.isNullOrEmpty() && item.resource_name.isNullOrEmpty()) {
            cl_content.visibility = View.GONE
            cl_add.visibility = View.VISIBLE
        } else {
            cl_content.visibility = View.VISIBLE
            cl_add.visibility = View.GONE
        }
        if (isRefer) {
            ic_edit_time.visibility = View.GONE
            ic_edit_title.visibility = View.GONE
            iv_delete_item.visibility = View.GONE
            iv_select_item.visibility = View.VISIBLE
        } else {
            ic_edit_time.visibility = View.VISIBLE
            ic_edit_title.visibility = View.VISIBLE
            iv_delete_item.visibility = View.VISIBLE
            iv_select_item.visibility = View.GONE
        }
        if (item.isSelect) {
            iv_select_item.setImageResource(R.mipmap.icon_radio_selected)
        } else {
            iv_select_item.setImageResource(R.mipmap.ic_item_pic_unselect)
        }
        if (type == 101) {
            tv_add_hint.text = "点击上传图片"
            tv_add_des.text = "请上传/拍摄图片，并为图片添加名称及拍摄时间"
            iv_type_video.visibility = View.GONE
        } else {
            tv_add_hint.text = "点击上传视频"
            tv_add_des.text = "请上传/拍摄视频，并为视频添加名称及拍摄时间"
            iv_type_video.visibility = View.VISIBLE
        }
        // The cover is loaded even for placeholder rows, where cl_content is hidden.
        ImageUtils.displayRound(
            ic_cover,
            item.resource_path,
            com.torvitor.pinsdoctor.R.color.transparent
        )
        tv_source.visibility = View.GONE
        tv_title.text = item.resource_name
        // A new formatter is built on every bind, using the default locale. Month and day are
        // zero-padded and hours use the 24-hour clock, so 2:07 pm prints as 14:07. format accepts
        // a Date or a Number of milliseconds.
        tv_time.text = SimpleDateFormat("yyyy/MM/dd HH:mm").format(item.resource_date)
    }
}
