/*
 * Shows operation records grouped under headers with GroupedRecyclerViewAdapter. Each
 * OperationGroup becomes one header showing its name, followed by one child row for each entry in
 * operation_record, with no footers. A child row shows a title looked up by record_type and a
 * status link whose text and colours depend on the referring doctor and the record id. It also
 * shows a summary line chosen by record_type.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.ImageView

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.OperationGroup
import com.torvitor.pinsdoctor.component.patient.business.mOperationTitle

class OperationHeaderAdapter : GroupedRecyclerViewAdapter {
    val context: Context
    /**
     * Replaced by the second constructor, which then notifies. Assigning this var from outside
     * does not notify the adapter.
     */
    var mGroupList: List<OperationGroup> = ArrayList()

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, mGroupList: List<OperationGroup>) : this(context) {
        this.mGroupList = mGroupList
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int {
        return mGroupList.size
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // operation_record is forced non-null with !!, so a group whose list is null throws here
        // and again in onBindChildViewHolder.
        return mGroupList[groupPosition].operation_record!!.size
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.item_operation_record_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        // Returns 0 because hasFooter is false for every group, so this layout is never used.
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_operation_record_list
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = mGroupList[groupPosition]
        // holder is nullable in the library signature. Every access uses ?., so a null holder
        // binds nothing.
        val tv_asses_type = holder?.get<TextView>(R.id.mAssesTypeTv)
        tv_asses_type?.setText(group.name)
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {

    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        val operation_record = mGroupList[groupPosition].operation_record!!
        val curMainData = operation_record[childPosition]
        val mFromDoctor = holder?.get<TextView>(R.id.mFromDoctor)
        val mContent = holder?.get<TextView>(R.id.mContent)
        val mToCheckPicture = holder?.get<TextView>(R.id.mToCheckPicture)
        val mArrow1 = holder?.get<ImageView>(R.id.mArrow1)
        val mTitle = holder?.get<TextView>(R.id.mTitle)
        // The title comes from mOperationTitle, looked up with the record's record_type.
        mTitle?.text = mOperationTitle.get(curMainData.record_type)
        // There are three states. A positive from_doctor_id shows the doctor line and the blue
        // link. Otherwise id 0 gets the blue link and any other id gets the gray one, so
        // from_doctor_id 0 with id 15 renders gray.
        if (curMainData.from_doctor_id > 0) {
            mFromDoctor?.visibility = View.VISIBLE
            mToCheckPicture?.text = "去查看"
            mFromDoctor?.text = "来自于" + curMainData.from_doctor_name + "医生"
            mToCheckPicture?.setTextColor(Color.parseColor("#3072F6"))
            mArrow1?.setImageResource(R.drawable.icon_arrow_40_right_blue)
        } else {
            mFromDoctor?.visibility = View.GONE
            if (curMainData.id == 0) {
                     mToCheckPicture?.text = "去记录"
                    mToCheckPicture?.setTextColor(Color.parseColor("#3072F6"))
                    mArrow1?.setImageResource(R.drawable.icon_arrow_40_right_blue)
            } else {
                    mToCheckPicture?.text = "有记录"
                    mToCheckPicture?.setTextColor(Color.parseColor("#919499"))
                    mArrow1?.setImageResource(R.drawable.icon_arrow_40_right_gray)
            }
        }
        // record_type 101 gets the longer summary text, and every other type gets the shorter one.
        if (curMainData.record_type == 101) {
            mContent?.text = "量表评估、图片上传、视频上传、附言"
        } else {
            mContent?.text = "图片上传、视频上传、附言"
        }
    }
}
