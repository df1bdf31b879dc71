/*
 * Shows a full-screen popup that asks a doctor to bind a phone number to their account. The bind
 * button is enabled only when the field holds exactly 11 characters. A tap validates the trimmed
 * text with FormatUtils and sends telephone and doctor_id to bindDoctorTelephone through ant.run.
 * A true result closes the popup and then calls mConfirmListener, which callers must set with
 * setConfirmListener before the user taps. A false result opens an AlertDialog with a tappable
 * contact number that launches the dialer.
 */
package com.torvitor.pinsdoctor.component.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIJYService
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.FormatUtils
import com.torvitor.pinsdoctor.utils.UiUtils

class PopupWindowBindTelephone(val context: Activity, val doctorName:String, val doctorId:Int) :
    PopupWindow() {
    /**
     * Built once at construction from doctorName, so changing the name afterwards does not change
     * the greeting.
     */
    val doctorNameShow=doctorName+"医生您好，为方便登录，请绑定手机号，后续可使用该手机号一键登录此账户"
    var ant: Ant = Ant.build(context)
    /**
     * Runs only after a successful bind; if it is null, the success path just shows a toast and
     * dismisses.
     */
    var mConfirmListener: (() -> Unit)? = null
    var apiJyService = RetrofitTools.getRetrofit(APIJYService.baseUrl())
        .create(APIJYService::class.java)
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_bind_telephone, null)
        val layout = contentView.findViewById<ConstraintLayout>(R.id.mBack)
        val tvContent = contentView.findViewById<TextView>(R.id.mTextDoctorName)
        val etPhone = contentView.findViewById<EditText>(R.id.etPhone)
        val mBind = contentView.findViewById<TextView>(R.id.mBind)
        // With MATCH_PARENT in both directions the popup covers the whole window, so the mBack
        // layout works as a backdrop that closes the popup when tapped.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        // The popup must be focusable for etPhone to receive keyboard input.
        isFocusable = true
        isOutsideTouchable = true
        setContentView(contentView)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the raw untrimmed length, so 10 or 12 characters keep the button disabled
                // and 11 enables it; the number's format is checked only on click.
                mBind.isEnabled=etPhone.text.length==11


            }

        })
        tvContent.text=doctorNameShow

        mBind.setOnClickListener {
            // Invalid input shows a toast and sends no request.
            if (!FormatUtils.checkTelephoneNumber(etPhone.text.toString().trim())){
                UiUtils.showToast(context,"请输入正确的手机号!")
            }else{
                val paramMap = ParamMap().addParam("telephone",etPhone.text.toString().trim()).addParam("doctor_id",doctorId)
                // Only onSuccess is handled here; true means the number was bound, and false leads
                // to the already-bound dialog.
                ant.run(apiJyService.bindDoctorTelephone(paramMap),object : Callback<Boolean>() {
                    override fun onSuccess(data: Boolean) {
                        if (data){
                            UiUtils.showToast(context,"绑定成功")
                            // Dismisses before invoking the listener, so the listener runs after
                            // the popup has closed.
                            dismiss()
                            mConfirmListener?.invoke()



                        }else{
                            val dialogContent = SpannableStringBuilder("此手机号已被绑定！" + "\n\n"+"请联系工作人员为您处理：\n")
                            val contactPhone = SpannableString("400-0000000")
                            // startActivity is wrapped in try/catch because the device may have no
                            // app that handles ACTION_DIAL; the popup is dismissed whether or not
                            // dialing starts.
                            val contactSpan: ClickableSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    val intent = Intent(Intent.ACTION_DIAL,Uri.parse("tel:400-0000000"))
                                    try {
                                        context.startActivity(intent)
                                    } catch (e: Exception) {
                                        UiUtils.showToast(context,"无法拨打电话")
                                    }
                                    dismiss()
                                }

                                // Keeps the default link styling but removes the underline; the
                                // ForegroundColorSpan below sets the color.
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }
                            }
                            // Both spans cover the whole number string, so the entire number is
                            // clickable and colored.
                            contactPhone.setSpan(
                                contactSpan,
                                0,
                                contactPhone.length,
                                0
                            )
                            contactPhone.setSpan(
                                ForegroundColorSpan(
                                    Color.parseColor("#4F86F8")
                                ),
                                0,
                                contactPhone.length,
                                0
                            )
                            dialogContent.append(contactPhone)

                            // Both lambdas dismiss the popup; the trailing one also dials the same
                            // number, with the same guard as the span.
                            AlertDialog.showDialog(context, dialogContent,{
                                dismiss()
                                true
                            }, false
                            ){
                                dismiss()
                                val intent = Intent(Intent.ACTION_DIAL,Uri.parse("tel:400-0000000"))
                                try {
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    UiUtils.showToast(context,"无法拨打电话")
                                }
                            }.setOkLabel("好的")



                        }
                    }


                })
            }
        }
        layout.setOnClickListener {
            dismiss()
        }
    }

    fun show(contentView: View) {
        // Only contentView's window is used for anchoring; because the popup fills the window, the
        // offsets of 0 place it over the full screen.
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }



    fun setConfirmListener(listener: () -> Unit) {
        mConfirmListener = listener
    }
}
