/*
 * Third registration step, in which the user enters a skill text and three whole-number prices,
 * and every edit is pushed straight into the host RegisterInfoActivity. build() must run first: it
 * binds the host and attaches one watcher per field. initState() then limits the price fields to
 * digits and either blanks them or refills them from the host's cache, depending on
 * showUploadCert(). Prices are stored as the typed number times 100 and shown again divided by
 * 100, so a typed 12 is kept as 1200 and read back as 12.
 */
package com.torvitor.pinsdoctor.component.register

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvitor.base_log.log.PinsLog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_register_step3.*

class RegisterStep3Fragment : BaseFragment() {
    // Assigned in build(), so initState() and initCacheData() fail with an uninitialized-property
    // error if called before build().
    private lateinit var registerInfoActivity: RegisterInfoActivity
    override fun getLayoutId(): Int {
        return R.layout.fragment_register_step3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun build() {
        // The host must be a RegisterInfoActivity, or this cast throws ClassCastException.
        registerInfoActivity = activity as RegisterInfoActivity

        // 添加EditText的输入限制，最大长度为100
        tv_skill.editText.filters = arrayOf(
            InputFilter.LengthFilter(100)
        )
        tv_skill.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires on every change, including the programmatic setText calls in initState() and
            // initCacheData(), so restoring or clearing a field also writes back to the activity.
            override fun afterTextChanged(s: Editable?) {
                // 获取EditText的内容
                registerInfoActivity.setSkill(s.toString())
            }
        })

        et_inquiry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty field stores null rather than 0, so "no price" stays distinct from a
                // price of zero.
                if (s==null||s.isEmpty()){
                    registerInfoActivity.setInquiryCache(null)
                }else{
                    // The text is parsed as an Int and scaled by 100, for example "12" becomes
                    // 1200, so it must hold digits only.
                    registerInfoActivity.setInquiryCache(s.toString().toInt() * 100)
                }
            }
        })

        et_video.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s==null||s.isEmpty()){
                    registerInfoActivity.setVideoCache(null)
                }else{
                    registerInfoActivity.setVideoCache(s.toString().toInt() * 100)
                }
            }
        })

        et_remote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s==null||s.isEmpty()){
                    registerInfoActivity.setRemoteCache(null)
                }else{
                    registerInfoActivity.setRemoteCache(s.toString().toInt() * 100)
                }
            }
        })
    }

    // Sets up the field contents once the host says whether certificate upload applies, and relies
    // on build() having run.
    fun initState(){
        val uploadCert = registerInfoActivity.showUploadCert()

        // Only the ten digits can be typed, which keeps the toInt() parses in the watchers on
        // digit-only text.
        et_inquiry.keyListener = DigitsKeyListener.getInstance("0123456789")
        et_video.keyListener = DigitsKeyListener.getInstance("0123456789")
        et_remote.keyListener = DigitsKeyListener.getInstance("0123456789")
        // Without certificate upload, each setText("") fires its watcher with empty text, which
        // resets that price cache in the activity to null, while a cached skill is still restored.
        if (!uploadCert){
            et_inquiry.setText("")
            et_video.setText("")
            et_remote.setText("")

            val cacheData = registerInfoActivity.getCacheData()
            if (cacheData.skill.isNotEmpty()){
                tv_skill.setTextRight(cacheData.skill)
            }
        }else{
            initCacheData()
        }
    }

    // Clearing focus when the fragment pauses leaves no field focused once it is hidden.
    override fun onPause() {
        super.onPause()
        removeFocus()
    }


    private fun removeFocus() {
        et_inquiry.clearFocus()
        et_video.clearFocus()
        et_remote.clearFocus()
        tv_skill.editText.clearFocus()
    }

    // Refills the skill and the three price fields from the activity cache; any price that is null
    // is left untouched, and any exception is logged instead of thrown.
    private fun initCacheData() {
        val cacheData = registerInfoActivity.getCacheData()
        try {
            if (cacheData.skill.isNotEmpty()){
                tv_skill.setTextRight(cacheData.skill)
            }
            if (cacheData.inquiry_price!=null){
                // Reverses the ×100 scaling with integer division, so 1200 shows "12" and 1250
                // also shows "12".
                et_inquiry.setText((cacheData.inquiry_price?.toInt()?.div(100)).toString())
            }
            if (cacheData.video_price!=null){
                et_video.setText((cacheData.video_price?.toInt()?.div(100)).toString())
            }
            if (cacheData.appointment_price!=null){
                et_remote.setText((cacheData.appointment_price?.toInt()?.div(100)).toString())
            }
        }catch (e:Exception){
            PinsLog.log(e.message)
        }

    }
}
