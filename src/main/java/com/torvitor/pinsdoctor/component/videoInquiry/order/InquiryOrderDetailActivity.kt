/*
 * Shows one video-inquiry order. The order id comes in as an intent extra. Each onResume fetches
 * the order detail from the server, and the success callback stores it in orderBean before
 * redrawing the screen through updateView. The click listeners set up in build read orderBean when
 * they are clicked, not when they are wired, so they act on whatever the latest fetch returned.
 * The order's service_status code decides the status label, icon, colour, visible links and bottom
 * button. The companion starters write the extras that build reads.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast

import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.im.MessageDisplayFragment
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity
import com.torvitor.pinsdoctor.component.prescription.PrescriptionDetailActivity
import com.torvitor.pinsdoctor.component.videoInquiry.business.OrderDetailBean
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import kotlinx.android.synthetic.main.activity_video_order_detail.*

import java.text.SimpleDateFormat
import java.util.Date

class InquiryOrderDetailActivity : BaseActivity() {
    /**
     * Read from the "order_id" extra in build. It is 0 when the extra is missing, and that 0 is
     * still sent in the request.
     */
    private var orderId: Int = 0
    private var service = false
    /**
     * The last order returned by loadData. It is null until the first successful response, and
     * each click handler reads it again on every tap.
     */
    var orderBean: OrderDetailBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_video_order_detail
    }

    /**
     * Only wires listeners and reads extras. Nothing is shown from the order until loadData's
     * callback fills orderBean.
     */
    override fun build() {
        title = "订单详情"
        orderId = intent.getIntExtra("order_id", 0)
        service = intent.getBooleanExtra("service", false)
        mPhoneLl.setOnClickListener {
            // isNullOrEmpty is true both for a null orderBean and for a null or empty number, so
            // the dialer is never opened with an empty tel: URI.
            if (orderBean?.patient_tel.isNullOrEmpty()) {
                UiUtils.showToast(context, "患者暂时没有填写联系方式")
                return@setOnClickListener
            }
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is involved.
            val intent = Intent(
                Intent.ACTION_DIAL, Uri
                    .parse("tel:" + orderBean?.patient_tel)
            )

            //跳转的方法
            try {
                // startActivity throws when no installed app handles the dial intent. The catch
                // turns that into a toast instead of a crash.
                context.startActivity(intent)
            } catch (e: Exception) {
                UiUtils.showToast(context, "无法拨打电话")

            }
        }
        // This row is visible only when updateView found an assistant_id.
        assistant_phone.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_DIAL, Uri
                    .parse("tel:" + orderBean?.assistant_tel)
            )

            //跳转的方法
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                UiUtils.showToast(context, "无法拨打电话")
            }
        }
        check_inquiry_form.setOnClickListener {
            // let skips the launch while orderBean or its id is null, so a tap before the first
            // response does nothing.
            orderBean?.id?.let { VideoInquiryFormDetailActivity.startActivity(context, it) }
        }
        check_detail.setOnClickListener {
            // Both time bounds must be present to open the message history for that range. The !!
            // reads below rely on this check.
            if ((orderBean?.start_time != null) && (orderBean?.end_time != null))
                MessageDisplayFragment.start(
                    context, orderBean!!.patient_id,
                    orderBean!!.start_time!!, orderBean!!.end_time!!
                )
            else showToast("数据异常")
        }
        check_prescription.setOnClickListener {
            PrescriptionDetailActivity.startActivity(context, orderBean?.prescription_id!!)
        }
        mPatientInfoCl.setOnClickListener {
            // The patient screen is opened by database_id, passed as a string, not by patient_id.
            if (orderBean?.database_id != null)
                MyPatientDetailActivity.startActivity(
                    context, orderBean?.database_id.toString()
                )
            else {
                Toast.makeText(context, "数据有误，请联系工作人员", Toast.LENGTH_SHORT).show()
            }
        }
        mButton.setOnClickListener {
            // One button serves 开始接诊, 继续接诊 and 回访, depending on status. Each of them opens the
            // message screen for the order's patient_id.
            InquiryMessageActivity.start(context, orderBean?.patient_id)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes the screen show the server's current state each time the
        // user comes back to it, not only on first open.
        loadData(orderId)
    }

    fun loadData(orderId: Int) {
        val requestMap = ParamMap()
            .addParam("id", orderId)
        // Only onSuccess is overridden, so this code changes the views only when a response
        // arrives.
        ant.run(apiService.getOrderDetail(orderId), object : Callback<OrderDetailBean>() {
            override fun onSuccess(data: OrderDetailBean) {
                orderBean = data
                updateView(data)
            }
        })
    }

    /**
     * Redraws every field from one order. A null order leaves the screen as it was.
     */
    fun updateView(data: OrderDetailBean?) {
        if (data != null) {

            if (data.assistant_id.isNullOrEmpty()) {
                assistant_info_cl.visibility = View.GONE
            } else {
                assistant_info_cl.visibility = View.VISIBLE
            }
            mOrderType.text = "问诊类型：${data?.goods_name}"
            // Gives text such as 2020-01-05  09:30:00, with two spaces between date and time, in
            // the device's default locale and time zone.
            val format = SimpleDateFormat("yyyy-MM-dd" + "  HH:mm:ss")
            // A missing or empty expect_time hides the row. Status 213 also hides it further down,
            // whatever its value.
            if (!data.expect_time.isNullOrEmpty()) {
                mOrderTimeTv.text = "预约时间：${data?.expect_time}"
                mOrderTimeTv.visibility = View.VISIBLE
            } else {
                mOrderTimeTv.visibility = View.GONE
            }
            ImageUtils.displayRound(patient_image, data.patient_face_url, R.drawable.icon_default_patient)
            mPatientName.text = data.patient_name
            // Two trailing spaces separate sex from age, giving text such as 男  35岁. With no sex,
            // only the age part shows.
            val sex = if (!data.patient_sex.isNullOrEmpty()) {
                data.patient_sex + "  "
            } else ""
            // Full years are counted: a birthday in December 1990 shows 29岁 in January 2020, as
            // that birthday has not yet come.
            var age = ""
            if (data.patient_birthday != null) {
                // The Date(Long) constructor takes patient_birthday as milliseconds since the
                // epoch.
                age = SysUtils.getFullAge(Date(data.patient_birthday!!)).toString() + "岁"
            } else {
                // The missing-age text carries its own 年龄 label, unlike the plain number-plus-岁
                // form.
                age = "年龄：无"
            }
            sex_year.text = sex + age
            // Any positive refund_status shows the refund tag. Zero or a negative value hides it.
            if (data.refund_status > 0) {
                mRefundTv.visibility = View.VISIBLE
            } else mRefundTv.visibility = View.GONE
            mOrderNumber.text = data.order_sn
            mCreateTime.text = format.format(data.createdate)
            // The price is converted to Double, passed through fenToYuan, and given the 元 suffix.
            mOrderPrice.text = "${MoneyFormat.fenToYuan(data.goods_total_price.toDouble())}元"
            mAssistantName.text = data.assistant_name
            assistant_phone.text = data.assistant_tel
            check_person.text = data.option_user.toString()
            ImageUtils.displayRound(assistant_image, data.assistant_face_url, R.drawable.icon_default_doctor)
            // The note text is only replaced when the new one is non-empty, so a blank note keeps
            // what an earlier load put there. The note block itself is shown only for 216, 213 and
            // 212.
            if (!data.operation_note.isNullOrEmpty()) {
                mNoteTv.text = data.operation_note
            }
            // Each branch sets the visibility of the same seven views, so the layout does not
            // depend on the previous status. A code that matches no branch leaves those views as
            // the layout or the last load set them.
            when (data.service_status) {
                //待审核
                211 -> {
                    mStatusName.text = "待审核"
                    mStatusImg.setImageResource(R.drawable.icon_order_to_check)
                    mStatusName.setTextColor(Color.parseColor("#18191A"))
                    // Status 211 offers only the inquiry form link, with no bottom button.
                    check_inquiry_form.visibility = View.VISIBLE
                    check_detail.visibility = View.GONE
                    check_prescription.visibility = View.GONE
                    mView2.visibility = View.GONE
                    mView3.visibility = View.GONE
                    note_info_cl.visibility = View.GONE
                    mBottomLl.visibility = View.GONE
                }
                //待接诊
                214 -> {
                    mStatusName.text = "待接诊"
                    mStatusImg.setImageResource(R.drawable.icon_order_to_check)
                    mStatusName.setTextColor(Color.parseColor("#18191A"))
                    check_inquiry_form.visibility = View.VISIBLE
                    check_detail.visibility = View.GONE
                    check_prescription.visibility = View.GONE
                    mView2.visibility = View.GONE
                    mView3.visibility = View.GONE
                    note_info_cl.visibility = View.GONE
                    // Here the bottom button appears as 开始接诊. For 215 below it reads 继续接诊.
                    mBottomLl.visibility = View.VISIBLE
                    mButton.text = "开始接诊"
                }
                //接诊中
                215 -> {
                    mStatusName.text = "接诊中"
                    mStatusImg.setImageResource(R.drawable.icon_order_procession)
                    mStatusName.setTextColor(Color.parseColor("#18191A"))
                    check_inquiry_form.visibility = View.VISIBLE
                    check_detail.visibility = View.GONE
                    check_prescription.visibility = View.GONE
                    mView2.visibility = View.GONE
                    mView3.visibility = View.GONE
                    note_info_cl.visibility = View.GONE
                    mBottomLl.visibility = View.VISIBLE
                    mButton.text = "继续接诊"
                }
                //服务完成
                217 -> {
                    mStatusName.text = "服务完成"
                    mStatusImg.setImageResource(R.drawable.icon_service_compete)
                    mStatusName.setTextColor(Color.parseColor("#18191A"))
                    check_inquiry_form.visibility = View.VISIBLE
                    // Statuses 217 and 218 also show check_detail and mView2. check_detail opens
                    // the message history between start_time and end_time.
                    check_detail.visibility = View.VISIBLE
                    check_prescription.visibility = View.GONE
                    mView3.visibility = View.GONE
                    mView2.visibility = View.VISIBLE
                    note_info_cl.visibility = View.GONE
                    mBottomLl.visibility = View.VISIBLE
                    mButton.text = "回访"
                }
                //未服务
                218 -> {
                    mStatusName.text = "未服务"
                    mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                    // The grey colour is shared by 218, 216, 213 and 212. 211, 214, 215 and 217
                    // use the dark colour.
                    mStatusName.setTextColor(Color.parseColor("#939599"))
                    check_inquiry_form.visibility = View.VISIBLE
                    check_detail.visibility = View.VISIBLE
                    check_prescription.visibility = View.GONE
                    mView2.visibility = View.VISIBLE
                    mView3.visibility = View.GONE
                    note_info_cl.visibility = View.GONE
                    mBottomLl.visibility = View.VISIBLE
                    mButton.text = "回访"
                }
                //服务取消
                216 -> {
                    mStatusName.text = "服务取消"
                    mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                    mStatusName.setTextColor(Color.parseColor("#939599"))
                    check_inquiry_form.visibility = View.VISIBLE
                    check_detail.visibility = View.GONE
                    check_prescription.visibility = View.GONE
                    mView2.visibility = View.GONE
                    mView3.visibility = View.GONE
                    // Statuses 216, 213 and 212 show the note block, which holds operation_note
                    // when the order has one, and hide the bottom button.
                    note_info_cl.visibility = View.VISIBLE
                    mBottomLl.visibility = View.GONE
                }
                //审核不通过
                213 -> {
                    mStatusName.text = "审核不通过"
                    mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                    mStatusName.setTextColor(Color.parseColor("#939599"))
                    check_inquiry_form.visibility = View.VISIBLE
                    check_detail.visibility = View.GONE
                    check_prescription.visibility = View.GONE
                    mView2.visibility = View.GONE
                    mView3.visibility = View.GONE
                    note_info_cl.visibility = View.VISIBLE
                    mBottomLl.visibility = View.GONE
                    // This is the only branch that also overrides the appointment-time row set
                    // earlier in updateView.
                    mOrderTimeTv.visibility = View.GONE
                }
                //审核取消
                212 -> {
                    mStatusName.text = "审核取消"
                    mStatusImg.setImageResource(R.drawable.icon_order_cancel)
                    mStatusName.setTextColor(Color.parseColor("#939599"))
                    check_inquiry_form.visibility = View.VISIBLE
                    check_detail.visibility = View.GONE
                    check_prescription.visibility = View.GONE
                    mView2.visibility = View.GONE
                    mView3.visibility = View.GONE
                    note_info_cl.visibility = View.VISIBLE
                    mBottomLl.visibility = View.GONE
                }
            }
        }

    }

    companion object {
        /**
         * Sends no "service" extra, so build reads it as false.
         */
        fun startActivity(context: Context, orderId: Int) {
            val intent = Intent(context, InquiryOrderDetailActivity::class.java)
            intent.putExtra("order_id", orderId)
            context.startActivity(intent)
        }

        /**
         * Same as the starter above, but also sets the "service" extra that build reads.
         */
        fun startActivity(context: Context, orderId: Int, service: Boolean) {
            val intent = Intent(context, InquiryOrderDetailActivity::class.java)
            intent.putExtra("order_id", orderId)
            intent.putExtra("service", service)
            context.startActivity(intent)
        }
    }
}
