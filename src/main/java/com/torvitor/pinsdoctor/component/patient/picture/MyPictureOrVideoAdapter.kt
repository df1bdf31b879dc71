/*
 * Feeds a RecyclerView of patient picture or video records, optionally preceded by an upload
 * placeholder row at position 0 when canUpload is set. Each bind maps the adapter position to a
 * list index and stores that record in the shared patientPicOrVideoBean field. It then shows or
 * hides the edit, delete, select, video-badge and source views from the constructor flags and the
 * record's fields. User actions are forwarded through nullable callback properties that callers
 * assign after construction.
 */
package com.torvitor.pinsdoctor.component.patient.picture

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.PatientPicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.mediaTypeCode
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.utils.UiUtils
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * The flags are fixed for the adapter's lifetime, so turning the placeholder on or off needs a new
 * adapter, since item count and index mapping both depend on canUpload.
 */
class MyPictureOrVideoAdapter(
    val context: Context,
    var list: MutableList<PatientPicOrVideoBean>,
    val canEdit:Boolean,
    val canSelsct:Boolean,
    val  canUpload:Boolean,
    val type: Int//图片或者视频
) : RecyclerView.Adapter<MyPicOrVideoViewHolder>() {

    /**
     * Receives only Unit, because the placeholder row carries no record.
     */
    var addItemCallback: ((Unit) -> Unit)? = null // 回调函数，当点击add时调用
    /**
     * This and the callbacks below receive the adapter position, so with canUpload set it is one
     * higher than the list index, e.g. position 3 refers to list[2].
     */
    var clickItemCallback: ((index: Int) -> Unit)? = null // 回调函数，当点击item时调用
    var selectItemCallback: ((index: Int) -> Unit)? = null // 回调函数，当选择是item时调用
    var editNameCallback: ((index: Int) -> Unit)? = null
    var editTimeCallback: ((index: Int) -> Unit)? = null
    var deleteItemCallback: ((index: Int) -> Unit)? = null

    /**
     * Holds the record of the most recently bound content row; binding the placeholder row leaves
     * it unchanged.
     */
    lateinit var patientPicOrVideoBean: PatientPicOrVideoBean

    /**
     * Clears the old list object first when it is not the new one, which empties it for anything
     * else holding that reference, then rebinds every row.
     */
    fun setData(nweList: MutableList<PatientPicOrVideoBean>){
        if (list !== nweList) list.clear()
        list = nweList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPicOrVideoViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_patient_pic_video,
            parent, false
        )
        return MyPicOrVideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyPicOrVideoViewHolder, position: Int) {
        if (canUpload && position == 0){//必须第0个是占位符
            UiUtils.show(holder.cl_add)
            UiUtils.hide(holder.cl_content)
            if (type == mediaTypeCode.PICTURE){
                holder.tv_des_1.text = "点击上传图片"
                holder.tv_des_2.text = "请上传/拍摄图片，并为图片添加名称及拍摄时间"
            }else{
                holder.tv_des_1.text = "点击上传视频"
                holder.tv_des_2.text = "请上传/拍摄视频，并为视频添加名称及拍摄时间"
            }
            holder.cl_add.setOnClickListener {
                addItemCallback?.invoke(Unit)
            }
        }else{
            if (canUpload) {
                // Skip past the placeholder: with canUpload and a list of 3, positions 1 to 3 map
                // to list indices 0 to 2.
                patientPicOrVideoBean = list[position - 1]
            }else{
                patientPicOrVideoBean = list[position]
            }

            UiUtils.hide(holder.cl_add)
            UiUtils.show(holder.cl_content)
        }

        // Set for every row, including the placeholder, whose content area is hidden.
        holder.cl_content.setOnClickListener {
            clickItemCallback?.invoke(position)
        }

        // Returns early only when no content row has been bound yet, for example when the
        // placeholder is the first row bound.
        if (!::patientPicOrVideoBean.isInitialized) return

        // A record counts as the user's own when from_doctor_id is 0 or null; only then, and only
        // with canEdit, are edit and delete controls shown and wired.
        if (canEdit && (patientPicOrVideoBean.from_doctor_id == 0 || patientPicOrVideoBean.from_doctor_id == null)){
            UiUtils.show(holder.iv_edit_time)
            UiUtils.show(holder.iv_edit_name)
            UiUtils.show(holder.iv_delete_item)
            holder.iv_delete_item.setOnClickListener {
                deleteItemCallback?.invoke(position)
            }
            holder.tv_time.setOnClickListener {
                editTimeCallback?.invoke(position)
            }
            holder.tv_title.setOnClickListener {
                editNameCallback?.invoke(position)
            }
            holder.iv_edit_time.setOnClickListener {
                editTimeCallback?.invoke(position)
            }
            holder.iv_edit_name.setOnClickListener {
                editNameCallback?.invoke(position)
            }
        }else{//不能编辑则 隐藏删除、编辑icon
            UiUtils.hide(holder.iv_edit_time)
            UiUtils.hide(holder.iv_edit_name)
            UiUtils.hide(holder.iv_delete_item)
        }

        if (type == mediaTypeCode.PICTURE){
            UiUtils.hide(holder.iv_type_video)
        }else{
            UiUtils.show(holder.iv_type_video)
        }

        //是否可选择
        if (canSelsct){
            UiUtils.show(holder.iv_select_item)
            if (patientPicOrVideoBean.isSelect){
                holder.iv_select_item.setImageResource(R.mipmap.icon_radio_selected)
            }else{
                holder.iv_select_item.setImageResource(R.mipmap.ic_item_pic_unselect)
            }

            holder.iv_select_item.setOnClickListener {
                selectItemCallback?.invoke(position)
            }
        }else{
            UiUtils.hide(holder.iv_select_item)
        }

        // Crops the image to fill the cover, then rounds only the top corners by 8 dp.
        Glide.with(context)
            .load(patientPicOrVideoBean.resource_path)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(dpToPx(8), 0, RoundedCornersTransformation.CornerType.TOP)
            )
            .into(holder.iv_cover)

        holder.tv_title.text = patientPicOrVideoBean.resource_name
        holder.tv_time.text = patientPicOrVideoBean.photograph_time

        println("retrofitBack"+patientPicOrVideoBean.resource_id)
        //报告来源姓名
        if (patientPicOrVideoBean.from_doctor_id != 0 &&  !TextUtils.isEmpty(patientPicOrVideoBean.from_doctor_name)){
            UiUtils.show(holder.tv_source)
            holder.tv_source.text = ReformUtils.getReformText(patientPicOrVideoBean.from_doctor_name!!)
        }else{
            UiUtils.hide(holder.tv_source)
        }
    }

    override fun getItemCount(): Int {
        // Adds one item for the placeholder when uploading is allowed.
        return if (canUpload) list.size + 1 else list.size
    }




}
