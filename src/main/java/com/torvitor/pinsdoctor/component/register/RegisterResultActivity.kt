/*
 * Shows the outcome of a registration review, chosen by the REGISTER_STATE extra, and then loads
 * service contact details for the help area. build reads the intent extras, wires the bottom
 * button, and sets the texts, icon and visibility for the state. It then sends a service-tel
 * request whose callback fills tv_3 with a tappable number and lets the QR image be saved on long
 * press. Only the rejected state (103) also calls initData, which fetches the earlier sign-up and
 * stores it locally. In that state the button reopens RegisterInfoActivity with the same phone and
 * registerId.
 */
package com.torvitor.pinsdoctor.component.register

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.torvitor.base_common.utils.SpTools
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.data.response.RegisterBean
import com.torvitor.pinsdoctor.data.response.serviceTelBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.DownloadUtils
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.utils.JsonTools

class RegisterResultActivity : BaseActivity() {

    /**
     * Registration id from the REGISTER_GET_SIGN extra, 0 when absent; forwarded to
     * RegisterInfoActivity when a rejected applicant taps the button.
     */
    var registerId = 0

    override fun getLayoutId() = R.layout.activity_register_result

    override fun build() {
        title = "信息审核"
        // A missing REGISTER_STATE yields 0, which falls into the else branch below and shows the
        // under-review texts.
        var mState = intent.getIntExtra("REGISTER_STATE", 0)
        var mInfo = intent.getStringExtra("REGISTER_REASON")
        var phone = intent.getStringExtra("REGISTER_PHONE")
        registerId = intent.getIntExtra("REGISTER_GET_SIGN", 0)
        // The listener uses mState as read here, so it acts on the state the screen opened with:
        // for 103 it replaces this screen with the info form, otherwise it just closes.
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            //审核不通过-提交过审
            if (mState == 103) {
                val intent = Intent(context, RegisterInfoActivity::class.java)
                intent.putExtra("REGISTER_PHONE", phone)
                intent.putExtra("REGISTER_GET_SIGN", registerId)
                startActivity(intent)
                // Finishing after startActivity means Back from the form does not return to this
                // result page.
                finish()
            } else {
               finish()
            }
        }
        when (mState) {
            //正在审核
            101 -> {
                findViewById<TextView>(R.id.tv_next).text = "回到登录页"
                findViewById<TextView>(R.id.tv_1).text = "审核中..."
                findViewById<TextView>(R.id.tv_2).text = "预计1～3个工作日内完成审核"
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.ic_refister_checking)
                findViewById<LinearLayout>(R.id.ll_button).visibility = View.GONE
                findViewById<TextView>(R.id.mTitleTv).visibility = View.GONE
            }
            //过审-审核成功
            102 -> {
                findViewById<TextView>(R.id.tv_next).text = "回到登录页"
                findViewById<TextView>(R.id.tv_1).text = "恭喜，审核已通过!"
                findViewById<TextView>(R.id.tv_2).text = "工作人员会在稍后联系您，并告知您用户名和密码"
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.ic_refister_success)
                findViewById<LinearLayout>(R.id.ll_button).visibility = View.GONE
                findViewById<TextView>(R.id.mTitleTv).visibility = View.GONE

            }
            //审核失败
            103 -> {
                findViewById<TextView>(R.id.tv_next).text = "去修改"
                findViewById<TextView>(R.id.tv_1).text = "抱歉！审核未通过"
                findViewById<TextView>(R.id.tv_2).text = "${mInfo}"
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.ic_refister_fail)
                // Only the rejected state shows ll_button and mTitleTv; states 101 and 102 hide
                // both.
                findViewById<LinearLayout>(R.id.ll_button).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTitleTv).visibility = View.VISIBLE
                // Without a phone extra the earlier sign-up cannot be looked up, so nothing is
                // prefetched.
                if (phone != null) {
                    initData(phone)
                }
            }

            //审核
            else -> {
                // Any other state, including the default 0, reuses the under-review texts, hides
                // ll_button, and leaves mTitleTv at its layout visibility.
                findViewById<TextView>(R.id.tv_next).text = "回到登录页"
                findViewById<TextView>(R.id.tv_1).text = "审核中..."
                findViewById<TextView>(R.id.tv_2).text = "预计1～3个工作日内完成审核"
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.ic_refister_checking)
                findViewById<LinearLayout>(R.id.ll_button).visibility = View.GONE
            }
        }
        val map = ParamMap()
        map.put("", "")
        // This request runs for every state, independently of the branch chosen above.
        Ant.fly(this, apiService.getServiceTel(map), object : Callback<serviceTelBean>() {
            override fun onSuccess(data: serviceTelBean?) {
                val tel =data?.service_tel
                // The QR image is loaded only when the response carries service_we_cart.
                data?.service_we_cart?.let {
                    ImageUtils.display(findViewById(R.id.iv_wechat), it)
                }
                val builder = SpannableStringBuilder("长按保存下方二维码，微信扫码添加，咨询相关问题。\n或拨打：")
                //设置可点击
                val spannableString = SpannableString(tel)
                // The click span covers the whole number. onClick opens the dialer prefilled with
                // tel, and a toast is shown if starting the activity throws.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${tel}"))
                        try {
                            context?.startActivity(intent)
                        } catch (e: Exception) {
                            UiUtils.showToast(context, "无法拨打电话")
                        }
                    }
                    // Keeps super's link styling but turns the underline off; the colour comes
                    // from the foreground span added next.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false //下划线设置为false
                    }
                }, 0, spannableString.length, 0)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#3072f6")),
                    0,
                    spannableString.length,
                    0
                )
                // The final text is the prefix, then the coloured tappable number, then 咨询.
                builder.append(spannableString)
                builder.append("咨询")
                findViewById<TextView>(R.id.tv_3).text = builder
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                findViewById<TextView>(R.id.tv_3).movementMethod = LinkMovementMethod.getInstance()
                // A long press opens a one-item dialog. Choosing save asks for storage permission,
                // and only on grant starts the QR download and shows a toast. Returning true
                // consumes the long press.
                findViewById<ImageView>(R.id.iv_wechat).setOnLongClickListener {
                    val alert=CustomAlertDialog(context)
                  alert.addItem("保存"){
                         val permissionUtils = PermissionUtils()
                      permissionUtils.setListener{isPass->
                          if (isPass) {
                              DownloadUtils.save(context,data?.service_we_cart)
                              UiUtils.showToast(context, "保存中，请稍候...")
                          }
                      }
                      permissionUtils.checkPermission(this@RegisterResultActivity,permissionUtils.STORAGE)
                  }
                    alert.show()
                    return@setOnLongClickListener true
                }
            }
        })
    }

    /**
     * Fetches the earlier sign-up for phone. Only when the response reports status 103 does it
     * copy the photo lists into the numbered uploadImage slots, set isagree, and save the bean as
     * JSON. Null data or any other status stores nothing.
     */
    private fun initData(phone:String) {
        ant.run(apiService.getSignUpInfo(phone), object : Callback<RegisterBean>() {
            override fun onSuccess(data: RegisterBean?) {
                if (data != null) {
                    if(data.status==103){
                        data.uploadImage_0 = data.doc_photo_list
                        // Each two-image list is one comma-joined string, and only its first two
                        // parts are used: "a,b,c" gives uploadImage_1 = a and uploadImage_2 = b,
                        // and drops c. The contains check makes split return at least two parts,
                        // so urls[1] exists. A single value without a comma fills neither slot.
                        if (!data.id_card_list.isEmpty()) {
                            if (data.id_card_list.contains(",")) {
                                val urls = data.id_card_list.split(",")
                                data.uploadImage_1 = urls[0]
                                data.uploadImage_2 = urls[1]
                            }
                        }
                        if (!data.cert_doc_prac_list.isEmpty()) {
                            if (data.cert_doc_prac_list.contains(",")) {
                                val urls = data.cert_doc_prac_list.split(",")
                                data.uploadImage_3 = urls[0]
                                data.uploadImage_4 = urls[1]
                            }
                        }
                        if (!data.doc_cert_list.isEmpty()) {
                            if (data.doc_cert_list.contains(",")) {
                                val urls = data.doc_cert_list.split(",")
                                data.uploadImage_5 = urls[0]
                                data.uploadImage_6 = urls[1]
                            }
                        }
                        // Unlike the lists above, a title certificate without a comma is kept
                        // whole in uploadImage_7, and slot 8 stays unset.
                        if (!data.title_cert_list.isEmpty()) {
                            if (data.title_cert_list.contains(",")) {
                                val urls = data.title_cert_list.split(",")
                                data.uploadImage_7 = urls[0]
                                data.uploadImage_8 = urls[1]
                            } else {
                                data.uploadImage_7 = data.title_cert_list
                            }
                        }

                        data.uploadImage_9 = data.digital_sign_list
                        data.isagree = true
                        // The storage key is built from user_tel in the response, not from the
                        // phone argument.
                        SpTools.saveProp("REGISTER_DOCTOR" + data.user_tel, JsonTools.toString(data))


                    }
                }


            }


        })


    }


}
