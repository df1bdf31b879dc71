/*
 * Shows a popup listing patient tags, marking the one whose id matches searchTagInfo as selected.
 * Results go through callbackAction as (Boolean, PatientTagData?). Tapping the area around the
 * list sends (true, null), and tapping a tag row sends (false, that tag); both then dismiss the
 * popup. The callback is read at click time, so setActionListener only needs to run before the
 * user taps.
 */
package com.torvitor.pinsdoctor.component.patient

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.PatientTagData
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

class MyPatientTagPopupWindow (
    val context: Activity,
    val tagList: List<PatientTagData>,
    val searchTagInfo: PatientTagData?
) : PopupWindow() {

    /**
     * Nullable, so a tap made before any listener is set just dismisses the popup without
     * reporting anything.
     */
    var callbackAction: ((Boolean, PatientTagData?)->Unit)? = null

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popupwindow_my_patient_tag_list, null)
        //内容
        val mMyPatientTagRv = contentView.findViewById<RecyclerView>(R.id.mMyPatientTagRv)
        //点击位置外围部分close
        contentView.findViewById<ConstraintLayout>(R.id.content_cl)
            .setOnClickListener {
                callbackAction?.invoke(true, null)
                dismiss() }
        //屏蔽点击事件，防止点击内容部分会close popupwindow
        mMyPatientTagRv.setOnClickListener {  }

        // Rows are inflated from item_my_patient_tag and bound by position from tagList, whose
        // size is read directly as the item count.
        mMyPatientTagRv.layoutManager = LinearLayoutManager(context)
        mMyPatientTagRv.addItemDecoration(RecycleViewDivider(context))
        val adapter = object : RecyclerView.Adapter<ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(context)
                    .inflate(R.layout.item_my_patient_tag, parent, false))
            }

            override fun getItemCount(): Int = tagList.size

            override fun onBindViewHolder(holderV: ViewHolder, position: Int) {
                val item = tagList[position]
                val contentCl: ConstraintLayout = holderV.get(R.id.contentCl)
                val pointView: View = holderV.get(R.id.point_view)
                val tagTv: TextView = holderV.get(R.id.tag_tv)
                val selectIv: ImageView = holderV.get(R.id.select_iv)
                tagTv.text = item.name

                // A row is selected only when searchTagInfo is non-null and its id equals the
                // item's id. Every other row is explicitly given the unselected dot, colour and
                // hidden check, so recycled rows do not keep the selected look.
                if(searchTagInfo != null){
                    if(searchTagInfo?.id == item.id){
                        //选中状态
                        pointView.background = context.resources.getDrawable(R.drawable.round_2_3072f6)
                        tagTv.setTextColor(context.resources.getColor(R.color.C_3072F6))
                        selectIv.visibility = View.VISIBLE
                    }else{
                        //非选中状态
                        pointView.background = context.resources.getDrawable(R.drawable.round_2_939599)
                        tagTv.setTextColor(context.resources.getColor(R.color.C_313233))
                        selectIv.visibility = View.GONE
                    }
                }else{
                    //非选中状态
                    pointView.background = context.resources.getDrawable(R.drawable.round_2_939599)
                    tagTv.setTextColor(context.resources.getColor(R.color.C_313233))
                    selectIv.visibility = View.GONE
                }

                // The false first argument marks a tag choice, as distinct from the outside-area
                // tap that sends true.
                contentCl.setOnClickListener {
                    callbackAction?.invoke(false, item)
                    dismiss()
                }
            }
        }

        mMyPatientTagRv.adapter = adapter

        //设置弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        height = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体可点击
        isTouchable = true
        //弹出窗体不获取焦点
        isFocusable = false
        //设置弹出窗体外部可点击
        isOutsideTouchable = true
        // With MATCH_PARENT width and height, the popup fills the area it is shown in. The space
        // around the list therefore belongs to content_cl, whose click listener serves as the
        // close-on-outside tap.
        setContentView(contentView)
    }


    /**
     * Does the same as assigning callbackAction directly; a later call replaces any earlier
     * listener.
     */
    fun setActionListener(listener:((Boolean, PatientTagData?)->Unit)){
        callbackAction = listener
    }

}
