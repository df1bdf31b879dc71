/*
 * Lets the user pick one or more preset reasons for refusing an order and send them to the server.
 * The order is identified by an id passed in the intent. build reads the id, fills reasonList from
 * arrayReason through initList, and hands that list to RefuseAdapter. Tapping a row toggles its
 * mSelect flag and redraws the list. Save joins the selected reasons with commas, may append the
 * typed note, posts id, note and userId through remoteRefuse, and closes the screen on success.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.workspace.remote.business.RefuseBean
import com.torvitor.pinsdoctor.utils.UiUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RefuseReasonActivity : BaseActivity() {

    private var arrayReason = arrayOf(
        "医生没时间/已另约时间",
        "预约人数已满/无法安排预约",
        "建议配合手术医院进行调整",
        "病情不合适线上问诊/建议面诊",
        "暂未开通外院治疗/建议面诊",
        "其他"
    )

    var orderId = 0
    lateinit var mAdapter: RefuseAdapter
    private var reasonList = mutableListOf<RefuseBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_refuse_reason
    }

    override fun build() {
        setTitle("审核不通过的原因")

        orderId = intent.getIntExtra("order_id", 0)
        // The adapter must exist before initList runs, because initList assigns the adapter's
        // data.
        mAdapter = RefuseAdapter()

        initList()

        findViewById<RecyclerView>(R.id.mRefuseRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mRefuseRv).adapter = mAdapter

        // The bean is changed in place and notifyDataSetChanged redraws every row, so convert
        // repaints each row's colours from mSelect.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            var bean = reasonList[i]
            bean = reasonList[i]
            bean.mSelect = !bean.mSelect
            reasonList[i] = bean
            mAdapter.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.mSaveBtn).setOnClickListener {
            mSaveNote()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Each preset reason becomes a RefuseBean that starts unselected, in the same order as
     * arrayReason.
     */
    private fun initList() {
        for (s in arrayReason) {
            val temp = RefuseBean(null, false)
            temp.reason = s
            reasonList.add(temp)
        }

        mAdapter.data = reasonList
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Picking reasons A and B gives "A,B,". A typed note N is appended, giving "A,B,N". With no
     * note the trailing comma is cut, giving "A,B".
     */
    private fun mSaveNote(){
        var note = ""
        for (index in reasonList.indices){
            if(reasonList[index].mSelect){
                note = note.plus(reasonList[index].reason).plus(",")
            }
        }
        // Each selected reason adds at least a comma, so an empty note means nothing was selected.
        if(note.isEmpty()){
            UiUtils.showToast(context, "请选择至少一个拒绝原因")
            return
        }
        if(findViewById<EditText>(R.id.mNoteEt).text.toString().isNotEmpty()){
            note = note.plus(findViewById<EditText>(R.id.mNoteEt).text)
        } else {
            // "其他" needs a written note
            if(note.contains("其他")){
                UiUtils.showToast(context, "请填写其他拒绝原因内容")
                return
            }
            // drop the trailing comma
            note = note.substring(0, note.length - 1)
        }
        val param = newParam()
            .addParam("id", orderId)
            .addParam("operation_note", note)
            .addParam("user_id", userId)
        // On success the screen closes. On an app error the server message is shown for any code
        // except 506, and then the base handling runs.
        ant.run(apiService.remoteRefuse(param), object : Callback<Any>() {
            override fun onSuccess(data: Any) {
                finish()
            }

            override fun onAppError(response: HttpResponse<Any>): Boolean {
                if (response.error_code != 506) showToast(response.message)
                return super.onAppError(response)
            }
        })
    }

    companion object {
        /**
         * Puts the id under "order_id", the same key build reads it back from.
         */
        fun start(context: Context, orderId: Int) {
            val intent = Intent(context, RefuseReasonActivity::class.java)
            intent.putExtra("order_id", orderId)
            context.startActivity(intent)
        }
    }

    class RefuseAdapter :
        BaseQuickAdapter<RefuseBean, BaseViewHolder>(R.layout.item_refuse_reason) {

        /**
         * Both branches set the background and the text colour because rows are reused, so an
         * unselected row must not keep a selected row's look.
         */
        override fun convert(holder: BaseViewHolder, item: RefuseBean) {
            val view = holder.getView<TextView>(R.id.mChooseTv)
            if (item.mSelect) {
                view.setBackgroundResource(R.drawable.corner_26_3072f6)
                view.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                view.setBackgroundResource(R.drawable.corner_26_f7f7f7)
                view.setTextColor(Color.parseColor("#313233"))
            }

            holder.setText(R.id.mChooseTv, item.reason)
        }
    }
}
