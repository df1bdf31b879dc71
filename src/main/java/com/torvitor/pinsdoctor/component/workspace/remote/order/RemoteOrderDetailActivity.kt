/*
 * Shows one remote programming reservation order and lets the doctor act on it. The order id
 * arrives as an Intent extra. onResume passes it to loadData, which stores the server's
 * OrderDetailBean in orderBean and hands it to updateView. updateView fills the fields and picks
 * the status banner and bottom buttons from service_status. The click handlers set up in build
 * read orderBean only when tapped, so they act on whatever the last successful load returned, and
 * onPassClick reloads once the server answers.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast

import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity
import com.torvitor.pinsdoctor.component.videoInquiry.business.OrderDetailBean
import com.torvitor.pinsdoctor.component.videoInquiry.order.VideoInquiryFormDetailActivity
import com.torvitor.pinsdoctor.component.workspace.remote.ReserveCancelActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import kotlinx.android.synthetic.main.activity_remote_order_detail.*

import java.text.SimpleDateFormat
import java.util.Date

class RemoteOrderDetailActivity : BaseActivity() {

    companion object {
        /**
         * Puts the order id under the key "orderId", which build reads back with getIntExtra.
         */
        fun startActivity(context: Context,orderId:Int) {
            val starter = Intent(context, RemoteOrderDetailActivity::class.java)
            starter.putExtra("orderId", orderId)
            context.startActivity(starter)
        }
    }

    /**
     * Id of the order shown; build sets it to -1 when the launching Intent has no "orderId" extra,
     * and loadData uses it on every resume.
     */
    var orderId = 0
    /**
     * Last detail returned by loadData; it stays null until the first successful load, so the
     * handlers use safe calls on it.
     */
    var orderBean: OrderDetailBean? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_remote_order_detail
    }

    override fun build() {
        title = "订单详情"
        orderId = intent.getIntExtra("orderId", -1)

        // Dials only when a patient number is present; ACTION_DIAL opens the dialer with the
        // number filled in rather than placing the call, and the catch turns a failed start into a
        // toast.
        mPhoneLl.setOnClickListener {
            if (orderBean?.patient_tel.isNullOrEmpty()) {
                UiUtils.showToast(context, "患者暂时没有填写联系方式")
                return@setOnClickListener
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${orderBean?.patient_tel}"))
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                UiUtils.showToast(context, "无法拨打电话")
            }
        }
        // Opens the dialer with assistant_tel as it stands; a failed start shows the same toast as
        // the patient number.
        assistant_phone.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${orderBean?.assistant_tel}"))
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                UiUtils.showToast(context, "无法拨打电话")
            }
        }

        // Does nothing until orderBean is loaded, and passes the order id, not relation_id, to the
        // inquiry form screen.
        check_inquiry_form.setOnClickListener {
            orderBean?.let { it1 ->
                VideoInquiryFormDetailActivity.startActivity(context, it1.id)
            }
        }

        // Only status 211 asks for confirmation and then calls onPassClick. updateView leaves this
        // button visible only for 211 and 214, so the else branch is reached mainly in 214, where
        // the button reads 取消订单; it opens ReserveCancelActivity with relation_id and true.
        mConfirmBtn.setOnClickListener {
            if (orderBean != null && orderBean?.service_status == 211){
                val ad = AlertDialog.showDialog((context as Activity), "确认通过该患者的远程程控预约"){onPassClick();true}
                ad.apply {
                    showCancelButton(true)
                    setOkLabel("确认")
                }
            }else{
                ReserveCancelActivity.startActivity(context,orderBean?.relation_id!!,true)
            }
        }
        // Opens the refusal reason screen for relation_id; updateView shows this button only in
        // status 211, where it is labelled 不通过.
        mCancelBtn.setOnClickListener {
            RefuseReasonActivity.start(context,orderBean?.relation_id!!)
        }

        // Opens the patient record only when database_id is known, passing it as a string;
        // otherwise only a toast is shown.
        mPatientInfoCl.setOnClickListener {
            if (orderBean?.database_id != null){
                MyPatientDetailActivity.startActivity(context,orderBean?.database_id.toString())
            }else{
                Toast.makeText(context, "数据有误，请联系工作人员",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Approves the reservation by sending relation_id as id and the base class's userId to
     * remoteConfirm. A reply with success false only shows the server message. A successful reply
     * or an app error reloads the page so the buttons follow the new status.
     */
    private fun onPassClick(){
        var map = ParamMap()
            .addParam("id",orderBean?.relation_id)
            .addParam("user_id",userId)
        ant.runForWholeResponse(apiService.remoteConfirm(map),object :Callback<HttpResponse<Any>>(){
            override fun onSuccess(data: HttpResponse<Any>) {
                if (!data.success){
                    showToast(data.message)
                }else{
                    loadData(orderId)
                    showToast("已通过")
                }
            }

            // Returning true marks the error as handled here, after the message is shown and the
            // page refreshed.
            override fun onAppError(data: HttpResponse<HttpResponse<Any>>): Boolean {
                showToast(data.message)
                loadData(orderId)
                return true

            }

        })
    }

    /**
     * Because the page reloads on every resume, it also refreshes after returning from the cancel
     * or refuse screens.
     */
    override fun onResume() {
        super.onResume()
        loadData(orderId)
    }

    /**
     * Fetches the detail by id and caches it in orderBean before calling updateView, so later
     * clicks use the same data that is on screen.
     */
    fun loadData(orderId: Int) {
        newParam()
            .addParam("id", orderId)
        ant.run(apiService.getOrderDetail(orderId), object : Callback<OrderDetailBean>() {
            override fun onSuccess(data: OrderDetailBean) {

                orderBean = data

                updateView(data)

            }

            override fun onAppError(data: HttpResponse<OrderDetailBean>): Boolean {
                // Error code 506 goes to the base handling without its own toast; any other code
                // shows the server message first.
                if (data.error_code != 506) {
                    showToast(data.message)
                }
                return super.onAppError(data)
            }

        })

    }

    /**
     * Fills every field from data and picks the status layout. Views that a branch does not touch
     * keep their earlier state, so each branch sets mBottomLl and note_info_cl itself.
     */
    fun updateView(data: OrderDetailBean) {

        //待审核时有通过和不通过两个按钮，待程控时只有取消订单按钮，其余状态不显示按钮


        if ((data.assistant_id.isNullOrEmpty())) assistant_info_cl.visibility = View.GONE else assistant_info_cl.visibility = View.VISIBLE


        //时间格式 年-月-日  时:分:秒
        val format = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
        mOrderType.text = "问诊类型：${data.goods_name}"
        mOrderTimeTv.text = "预约时间：${data.expect_time}"
        ImageUtils.displayRound(patient_image,data.patient_face_url,R.drawable.icon_default_patient)
        mPatientName.text = data.patient_name

        val sex = if (!data.patient_sex.isNullOrEmpty()) "${data.patient_sex}  " else ""
        // patient_birthday becomes a Long and is read as milliseconds since the epoch. For
        // example, sex 男 with an age of 35 gives "男  35岁", while an empty sex and no birthday give
        // "年龄：无".
        val age = if (data.patient_birthday != null) {
            "${SysUtils.getFullAge(Date(data.patient_birthday!!.toLong()))}岁"
        } else {
            "年龄：无"
        }

        sex_year.text = "$sex$age"
        // The refund label shows for any refund_status above zero.
        if (data.refund_status > 0) mRefundTv.visibility = View.VISIBLE else mRefundTv.visibility = View.GONE


        mOrderNumber.text = data.order_sn
        // createdate uses the pattern above, with two spaces between the date and the time.
        mCreateTime.text = format.format(data.createdate)
        // The total price goes through MoneyFormat.fenToYuan, and 元 is appended.
        mOrderPrice.text = "${MoneyFormat.fenToYuan(data.goods_total_price)}元"
        mAssistantName.text = data.assistant_name
        assistant_phone.text = data.assistant_tel
        check_person.text = "${data.option_user}"

        ImageUtils.displayRound(assistant_image,data.assistant_face_url,R.drawable.icon_default_doctor)

        // An empty note leaves mNoteTv with whatever text it already had.
        if (!data.operation_note.isNullOrEmpty()) mNoteTv.text = data.operation_note

        // Only 212, 213 and 216 show the note block, and only 211 and 214 show the bottom bar; any
        // other value leaves the status views as they were.
        when (data.service_status) {
            211 -> {         //待审核
                mStatusImg.setImageResource(R.drawable.icon_order_to_check)
                mStatusName.setTextColor(Color.parseColor("#18191A"))
                mStatusName.text = "待审核"
                mBottomLl.visibility = View.VISIBLE
                // Both buttons are made visible here because the 214 branch hides mCancelBtn, and
                // a later reload may land in either state.
                mConfirmBtn.visibility = View.VISIBLE
                mCancelBtn.visibility = View.VISIBLE
                mConfirmBtn.text = "通过"
                mCancelBtn.text = "不通过"
                mView2.visibility = View.VISIBLE
                note_info_cl.visibility = View.GONE
            }


            212 -> {                       //审核取消
                mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                mStatusName.setTextColor(Color.parseColor("#939599"))
                mStatusName.text = "审核取消"
                mBottomLl.visibility = View.GONE
                note_info_cl.visibility = View.VISIBLE
            }
            213 -> {         //审核不通过
                mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                mStatusName.setTextColor(Color.parseColor("#939599"))
                mStatusName.text = "审核不通过"
                mBottomLl.visibility = View.GONE
                note_info_cl.visibility = View.VISIBLE
            }
            214 -> {    //待程控

                mStatusImg.setImageResource(R.drawable.icon_order_to_check)
                mStatusName.setTextColor(Color.parseColor("#18191A"))
                mStatusName.text = "待程控"
                mBottomLl.visibility = View.VISIBLE
                mConfirmBtn.visibility = View.VISIBLE
                mConfirmBtn.text = "取消订单"
                mCancelBtn.visibility = View.GONE
                mView2.visibility = View.GONE
                note_info_cl.visibility = View.GONE
            }
            215 -> {

                mStatusImg.setImageResource(R.drawable.icon_order_procession)
                mStatusName.setTextColor(Color.parseColor("#18191A"))
                mStatusName.text = "程控当天"
                mBottomLl.visibility = View.GONE
                note_info_cl.visibility = View.GONE

            }
            216 -> {         //服务取消

                mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                mStatusName.setTextColor(Color.parseColor("#939599"))
                mStatusName.text = "服务取消"
                mBottomLl.visibility = View.GONE
                note_info_cl.visibility = View.VISIBLE


            }
            217 -> {          //服务完成

                mStatusImg.setImageResource(R.drawable.icon_service_compete)
                mStatusName.setTextColor(Color.parseColor("#18191A"))
                mStatusName.text = "服务完成"
                mBottomLl.visibility = View.GONE
                note_info_cl.visibility = View.GONE

            }
            218 -> {          //未服务

                mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                mStatusName.setTextColor(Color.parseColor("#939599"))
                mStatusName.text = "未服务"
                mBottomLl.visibility = View.GONE
                note_info_cl.visibility = View.GONE

            }
        }
    }
}
