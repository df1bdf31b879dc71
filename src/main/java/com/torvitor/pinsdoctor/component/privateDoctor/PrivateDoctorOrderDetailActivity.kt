/*
 * Shows the details of one private-doctor order. build reads the order id from the intent and
 * requests the order detail from the API. On success, onSuccess stores the result in orderBean and
 * updateView fills the layout. The refund-progress text with its clickable dial link is set up
 * separately and does not wait for the request. The patient row reads orderBean when tapped, so it
 * works only after the detail has loaded.
 */
package com.torvitor.pinsdoctor.component.privateDoctor

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.MainApplication
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.PackageIntroduceBean
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.PrivateDoctorOrderDetailBean
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.view.IntroduceView1
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.view.IntroduceView2
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import kotlinx.android.synthetic.main.activity_private_doctor_order_detail.*

val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

class PrivateDoctorOrderDetailActivity : BaseActivity() {


    /**
     * Falls back to 0 when EXTRA_ORDER_ID is absent, and this value is sent as the "id" parameter.
     */
    var orderId: Long = 0
    var orderBean: PrivateDoctorOrderDetailBean? = null
    var introduceList: Array<PackageIntroduceBean>? = null
    /**
     * Shared buffer for updateView's grouping loop; it is reset to "" after each flush so text
     * does not carry into the next group.
     */
    var description: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_private_doctor_order_detail
    }

    override fun build() {
        title = "订单详情"
        orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0)
        getOrderDetail()
        returnMoney()
        patient_info.setOnClickListener {
            // orderBean stays null until onSuccess runs, so a tap before the load finishes shows
            // the toast instead.
            if (orderBean?.database_id != null) {
                MyPatientDetailActivity.startActivity(context, orderBean?.database_id.toString())
            } else { Toast.makeText(context,"数据有误，请联系工作人员",Toast.LENGTH_SHORT).show() }
        }
    }


    private fun getOrderDetail() {
        val params = newParam().addParam("id", orderId)
        // Only onSuccess is overridden, so the views are filled only when the request succeeds.
        ant.run(apiService.getPrivateDoctorDetail(params), object : Callback<PrivateDoctorOrderDetailBean>() {
            override fun onSuccess(data: PrivateDoctorOrderDetailBean) {
                orderBean = data
                updateView()
            }
        })

    }


    private fun returnMoney() {
        val textSpan = findViewById<View>(R.id.text_return_money) as TextView
        val return_money =
            SpannableString("取消 / 退款进度 : 患者已经申请退款 , 平台和您协商同意退款 , 平台退款受理完成 。如有疑问请拨打客服电话 :555-010-0199进行咨询")
        // the phone number starts at index 59 of the text above
        return_money.setSpan(
            Telephone(), 59, 59 + SysUtils.LongTel("555-010-0199"),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the number would not respond.
        textSpan.movementMethod = LinkMovementMethod.getInstance()
        textSpan.text = return_money

    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the activity and
     * reaches a Context through the clicked view or MainApplication.
     */
    class Telephone : ClickableSpan() {
        override fun onClick(view: View) {
            if (view is TextView) {
                // Clears the tap highlight so no coloured background stays on the link after the
                // click.
                view.highlightColor = Color.TRANSPARENT
            }
            //跳转到拨打电话
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "555-010-0199"));
            // ACTION_DIAL only opens the dialer with the number filled in; the catch shows a toast
            // when starting it throws, for example when no app handles the intent.
            try {
                view.context.startActivity(intent)
            } catch (e: Exception) {
                UiUtils.showToast(view.context, "无法拨打电话");
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Reads the colour from the application instance because the span has no Context of
            // its own.
            ds.bgColor = MainApplication.INSTANCE.resources.getColor(R.color.C_1A75D2);
            ds.isUnderlineText = true;
        }
    }


    private fun updateView() {
        orderBean?.let { bean ->
            service_time.text =
                DateFormatUtils.formatDateDot(bean.start_time) + " ~ " + DateFormatUtils.formatDateDot(bean.end_time)
            ImageUtils.displayRound(patient_head_portrait, bean.patient_face_url, R.drawable.icon_default_patient)
            patient_name.text = bean.patient_name
            package_name.text = "私人医生免费诊疗服务（${bean.package_name}）"
            gender.text = bean.patient_sex
            age.text = "${bean.patient_age}岁"
            // When patient_health_note is null, main_appeal keeps whatever text the layout gave
            // it.
            bean.patient_health_note?.let { main_appeal.text = "当前症状：${it}" }
            inquiry_number.text = bean.order_id.toString()
            order_time.text = DateFormatUtils.formatStandard(bean.createdate).toString()
            order_price.text = "${MoneyFormat.fenToYuan(bean.price)}元"
            // The telephone view is shown only when is_refund is exactly 1 and hidden for every
            // other value.
            if(bean.is_refund == 1){
                UiUtils.show(telephone)
            }else{
                UiUtils.hide(telephone)
            }
            introduceList = Gson().fromJson(bean.package_introduce, Array<PackageIntroduceBean>::class.java)
            introduceList?.let {
                for (data in it) {
                    // Type 102 entries become title headings, and every other entry adds its
                    // content plus "，" to description. For example, the entries x, y, then 102 "T"
                    // give description "x，y，"; before T is added it is flushed as the fixed
                    // heading plus body "x，y".
                    when (data.type) {
                        102 -> {
                            if (description.isNotEmpty()) {
                                val introduceView1 = IntroduceView1(context, "线上专家免费问诊")
                                // Drops the trailing "，" added by the else branch.
                                val substring = description.substring(0, description.length - 1)
                                val introduceView2 = IntroduceView2(context, substring)
                                note.addView(introduceView1)
                                note.addView(introduceView2)

                                description = ""
                            }
                            val title = data.title
                            val introduceView1 = IntroduceView1(context, title)
                            note.addView(introduceView1)
                        }
                        else -> {
                            description += data.content + "，"
                        }
                    }
                }
                // Flushes content entries that have no type 102 entry after them, so the last
                // group is not lost.
                if (description.isNotEmpty()) {
                    note.addView(IntroduceView1(context, "线上专家免费问诊"))
                    note.addView(IntroduceView2(context, description.substring(0, description.length - 1)))
                    description = ""
                }
            }
        }
    }


}
