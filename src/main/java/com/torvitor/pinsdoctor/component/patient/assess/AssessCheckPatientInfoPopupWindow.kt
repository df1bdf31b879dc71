/*
 * A full-screen popup shows a patient's name, sex, age and phone, lets the user edit them, and
 * saves them through myPatientUpdate. All setup happens in the constructor: it inflates the
 * layout, fills the fields from the constructor arguments, and installs the input filters and the
 * confirm handler. Confirm validates the fields, turns the age back into a birthday, and posts the
 * update. On success it passes user_id and the entered name to the listener from
 * setConfirmListener, then dismisses. show() displays it over the window of the given view.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.app.Activity
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_common.utils.SpTools
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIService
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils

import java.text.SimpleDateFormat
import java.util.Date

class AssessCheckPatientInfoPopupWindow(
    val context: Activity,
    val user_name: String?,
    val user_sex: String?,
    val user_birthday: Long?,
    val user_tel: String?,
    val user_id: Int?
) :
    PopupWindow() {

    /**
     * Accepts an edit only if the text it would produce parses as an Int within min..max. That
     * text is rebuilt from dest before dstart, the inserted source, and dest after dend. With
     * 0..150 and "15" present, typing "1" gives 151, so returning "" discards the keystroke. A
     * deletion has an empty source, so returning "" still lets it through, which is how the field
     * can be emptied.
     */
    class RangeInputFilter(private val min: Int, private val max: Int) : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val input = (dest?.subSequence(0, dstart).toString() +
                    source?.subSequence(start, end) +
                    dest?.subSequence(dend, dest.length)).toIntOrNull()
            return if (input != null && input in min..max) null else ""
        }
    }

    /**
     * Age text shown when the popup opens, derived from user_birthday; confirm compares against it
     * to decide whether to keep the exact birthday. It stays null when no birthday was given and
     * is "" when the computed age is negative.
     */
    var originalAge: String? = null
    private var radio: RadioButton? = null
    var ant: Ant = Ant.build(context)
    var apiService = RetrofitTools.createApi(APIService::class.java)
    /**
     * Receives user_id and the entered name after a successful save; it is set through
     * setConfirmListener.
     */
    var mConfirmListener: ((Int, String) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.popupwindow_scale_check_patient_info,
            null
        ).apply {
            val popupScaleCheckPatientInfo =
                findViewById<ConstraintLayout>(R.id.popupScaleCheckPatientInfo)
            val mContent =
                findViewById<ConstraintLayout>(R.id.mContent)
            val mConfirm = findViewById<TextView>(R.id.mConfirm)
            val mName = findViewById<TextView>(R.id.mName)
            val mAge = findViewById<TextView>(R.id.mAge)
            val mMale = findViewById<RadioButton>(R.id.mMale)
            val mFemale = findViewById<RadioButton>(R.id.mFemale)
            val mTel = findViewById<TextView>(R.id.mTel)
            val mSex = findViewById<RadioGroup>(R.id.mSex)
            // Typing is capped at 11 characters here, and confirm separately requires exactly 11.
            mTel.filters = arrayOf(InputFilter.LengthFilter(11))
            mAge.filters = arrayOf(RangeInputFilter(0, 150))
            // The empty handler consumes taps on the card so they don't reach
            // popupScaleCheckPatientInfo, whose click dismisses the popup.
            mContent.setOnClickListener { }
            this@AssessCheckPatientInfoPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            this@AssessCheckPatientInfoPopupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
            this@AssessCheckPatientInfoPopupWindow.isTouchable = true
            // Focusable so the text fields inside the popup can receive keyboard input.
            this@AssessCheckPatientInfoPopupWindow.isFocusable = true
            this@AssessCheckPatientInfoPopupWindow.isOutsideTouchable = true
            setContentView(this)
            if (!user_name.isNullOrEmpty()) {
                mName.text = user_name
            }
            // Any sex value other than the two handled strings leaves both buttons as the layout
            // sets them.
            if (user_sex != null) {
                if (user_sex == "男") {
                    mMale.isChecked = true
                    mFemale.isChecked = false
                }
                if (user_sex == "女") {
                    mFemale.isChecked = true
                    mMale.isChecked = false
                }
            }
            if (user_birthday != null) {
                val age = SysUtils.getAge(Date(user_birthday))
                originalAge = if (age >= 0) {
                    age.toString()
                } else {
                    ""
                }
                mAge.text = originalAge
            }

            if (!user_tel.isNullOrEmpty()) {
                mTel.text = user_tel
            }

            // Checks run in order and stop at the first failure: name, checked sex, age, phone
            // present, then phone length. The first four share one toast, and the length check has
            // its own.
            mConfirm.setOnClickListener {
                if (mName.text.toString().isEmpty()) {
                    UiUtils.showToast(this@AssessCheckPatientInfoPopupWindow.context, "请将信息填写完整")
                    return@setOnClickListener
                }

                // With no button checked, checkedRadioButtonId is -1, so findViewById returns
                // null.
                if (mSex.findViewById<RadioButton>(mSex.checkedRadioButtonId) == null) {
                    UiUtils.showToast(this@AssessCheckPatientInfoPopupWindow.context, "请将信息填写完整")
                    return@setOnClickListener
                }

                if (mAge.text.toString().isEmpty()) {
                    UiUtils.showToast(this@AssessCheckPatientInfoPopupWindow.context, "请将信息填写完整")
                    return@setOnClickListener
                }

                if (mTel.text.toString().isEmpty()) {
                    UiUtils.showToast(this@AssessCheckPatientInfoPopupWindow.context, "请将信息填写完整")
                    return@setOnClickListener
                }

                if (mTel.text.toString().length != 11) {
                    UiUtils.showToast(this@AssessCheckPatientInfoPopupWindow.context, "联系方式位数有误")
                    return@setOnClickListener
                }

                radio = mSex.findViewById(mSex.checkedRadioButtonId)

                // The sex sent is the checked button's label text, and createuserid comes from the
                // stored KEY_USER_ID.
                val map = ParamMap()
                    .addParam("user_name", mName.text.toString())
                    .addParam("user_sex", radio!!.text.toString())
                    .addParam("user_tel", mTel.text.toString())
                    .addParam("createuserid", SpTools.getInt("KEY_USER_ID"))
                    .addParam("user_id", user_id)

                // An unchanged age keeps the exact original birthday. Otherwise the birthday
                // becomes January 1st of the current year minus the entered age, so entering 40
                // gives January 1st forty years back.
                if(mAge.text.toString() == originalAge){
                    map.addParam("user_birthday", user_birthday)
                }else{
                    val date1 = Date(System.currentTimeMillis())
                    val format1 =  DateFormatUtils.STANDED_YEAR
                    val dateString1 = format1.format(date1)
                    map.addParam("user_birthday",  SimpleDateFormat("yyyy-MM-dd").parse((dateString1.toInt() - mAge.text.toString().toInt()).toString() + "-01-01").time)
                }

                ant.run(
                    apiService.myPatientUpdate(
                        map
                    ),
                    object : Callback<Any?>() {
                        override fun onSuccess(data: Any?) {
                            // Only a successful save reports back to the listener and closes the
                            // popup.
                            mConfirmListener?.let { it(user_id!!, mName.text.toString()) }
                            dismiss()
                        }
                    }
                )

            }
            popupScaleCheckPatientInfo.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Shown at the bottom centre of the window holding contentView; with width and height set to
     * MATCH_PARENT, it covers that whole window.
     */
    fun show(contentView: View) {
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    fun setConfirmListener(listener: (Int, String) -> Unit) {
        this.mConfirmListener = listener
    }
}
