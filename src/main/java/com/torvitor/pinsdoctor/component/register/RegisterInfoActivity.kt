/*
 * Runs a two-page doctor certification wizard whose pages are two fragments in a ViewPager that
 * only the buttons can move. The fragments call the public setters, and each setter reads, updates
 * and rewrites one RegisterBean stored as JSON in preferences under a key built from the phone
 * number. The next button checks the first page before moving on, and on the second page it
 * submits. Submitting uploads local image paths to OSS on a background thread, builds the request
 * parameters and sends them. On success it clears the stored JSON and opens the result screen.
 */
package com.torvitor.pinsdoctor.component.register

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvitor.base_common.utils.SpTools
import com.torvitor.base_log.log.PinsLog
import com.torvitor.base_oss.oss.OSSBucketFolder
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.data.response.RegisterBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.utils.JsonTools
import kotlinx.android.synthetic.main.activity_register_info.*
import java.io.File

class RegisterInfoActivity : BaseActivity() {
    /**
     * Mirrors the ViewPager page and is set only in onPageSelected: 0 is the step-2 fragment and 1
     * is the step-3 fragment; the back button moves to currentIndex - 1.
     */
    var currentIndex = 0
    /**
     * Taken from the launching intent (default 0) and sent as the "id" parameter on submit.
     */
    var registerId = 0

    /**
     * Created lazily by showLoading, which submitAction calls before any background code dismisses
     * it.
     */
    lateinit var loadingView: ProgressDialog

    /**
     * Suffix of the preferences key "REGISTER_DOCTOR$phone", so each phone number has its own
     * cached form; it is empty until build reads the intent.
     */
    var phone: String = ""

    /**
     * Read once when the activity is constructed; showUploadCert decides from its position every
     * time it is called.
     */
    val doctorDetail = SysUtils.getUserDetail()

    /**
     * Created eagerly and returned by the adapter, so the activity can call into both fragments
     * directly (initCacheData, initState, view lookups).
     */
    var registerStep2Fragment = RegisterStep2Fragment()
    var registerStep3Fragment = RegisterStep3Fragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun getLayoutId() = R.layout.activity_register_info

    override fun build() {
        title = "认证"
        initViewPager()

        phone = intent.getStringExtra("REGISTER_PHONE") ?: ""
        registerId = intent.getIntExtra("REGISTER_GET_SIGN", 0)

        // Hides the keyboard before validating, so alerts and page changes are not covered by it.
        tv_next.setOnClickListener {
            UiUtils.hideInputMethod(this, currentFocus)
            checkInputStateAndToNext()
        }
        tv_last.setOnClickListener {
            UiUtils.hideInputMethod(this, currentFocus)
            vp_content.currentItem = currentIndex - 1
        }
    }

    /**
     * Installs the adapter and the page listener that keeps currentIndex and the button labels in
     * step with the visible page.
     */
    private fun initViewPager() {
        // Swiping is disabled; pages change only through the buttons
        vp_content.setOnTouchListener { _, _ ->
            true
        }
        // A limit of 2 keeps both pages alive, so the step-2 fragment's view, which checkPage2
        // reads with view!!, still exists while page 1 is shown.
        vp_content.offscreenPageLimit = 2
        vp_content.adapter = adapter
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Page 0 hides the back button and shows "next"; page 1 shows back and the finish
            // label. Both reset the scroll view to the top.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                if (position == 0) {
                    UiUtils.hide(tv_last)
                    tv_next.text = "下一步"
                    ll_tab.setBackgroundResource(R.mipmap.ic_register_index1)
                }
                else {
                    UiUtils.show(tv_last)
                    tv_next.text = "完成认证"
                    ll_tab.setBackgroundResource(R.mipmap.ic_register_index2)
                }
                ScrollView.scrollTo(0,0)
            }
        })
    }

    /**
     * Exactly two pages; any position outside 0..1 falls back to the step-3 fragment.
     */
    var adapter: FragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> registerStep2Fragment
                1 -> registerStep3Fragment
                else -> registerStep3Fragment
            }
        }
        override fun getCount(): Int {
            return 2
        }
    }

    private fun checkInputStateAndToNext() {
        if (currentIndex == 0) {
            checkPage2()
        }
        else {
            checkPage3()
        }
    }

    /**
     * The OK action always returns to page 0 and makes the step-2 fragment reload from the cache,
     * whichever check failed.
     */
    private fun showAlertDialog(title: String) {
        AlertDialog.showDialog(context, title, {
            vp_content.currentItem = 0
            registerStep2Fragment.initCacheData()
            true
        }, false).setOkLabel("知道了")
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one missing item
     * at a time. Images 0–6 are always required. Title certificates 7/8 are required only when
     * showUploadCert is true, and either one is enough. The signature (9) and the agreement
     * checkbox come last. The checkbox is read from the fragment's view, not from the cached
     * isagree flag.
     */
    private fun checkPage2() {
        val registerBean = getCacheData()
        if (registerBean.uploadImage_0.isEmpty()) {
            showAlertDialog("您未上传个人照片，请上传")
            return
        }
        if (registerBean.uploadImage_1.isEmpty()) {
            showAlertDialog("您未上传身份证正面照片，请上传")
            return
        }
        if (registerBean.uploadImage_2.isEmpty()) {
            showAlertDialog("您未上传身份证反面照片，请上传")
            return
        }
        if(registerBean.uploadImage_3.isEmpty()) {
            showAlertDialog("您未上传执业证第一页照片，请上传")
            return
        }
        if(registerBean.uploadImage_4.isEmpty()) {
            showAlertDialog("您未上传执业证第二页照片，请上传")
            return
        }
        if(registerBean.uploadImage_5.isEmpty()) {
            showAlertDialog("您未上传资格证第一页照片，请上传")
            return
        }
        if(registerBean.uploadImage_6.isNullOrEmpty()) {
            showAlertDialog("您未上传资格证第二页照片，请上传")
            return
        }

        // Example: with position "主治医师", uploadImage_7 empty and uploadImage_8 set, the && is
        // false, so the check passes.
        if (showUploadCert()) {
            if(registerBean.uploadImage_7.isEmpty() && registerBean.uploadImage_8.isEmpty()) {
                showAlertDialog("您未上传职称证照片，请上传")
                return
            }
        }
        if (registerBean.uploadImage_9.isEmpty()) {
            showAlertDialog("请完成电子签名")
            return
        }

        if (!registerStep2Fragment.view!!.findViewById<CheckBox>(R.id.mCheckBox).isChecked) {
            showToast("请勾选医生协议")
            return
        }

        // Prepares the step-3 fragment before it is shown, then moves to page 1.
        registerStep3Fragment.initState()
        vp_content.currentItem = 1
    }

    /**
     * Doctors whose position passes showUploadCert submit straight away; everyone else must first
     * confirm the notice dialog, whose OK action submits.
     */
    private fun checkPage3() {
        if (showUploadCert()) {
            submitAction()
            return
        }
        AlertDialog.showDialog(context, "根据互联网医院法规要求，您的职称本平台可支持患者电子病历库管理，暂时不支持图文问诊、视频问诊、远程程控线上诊疗项目，如有疑问请加客服微信或致电。", {
            submitAction()
            true
        }, false).setOkLabel("知道了")
    }

    /**
     * Locals start empty and are filled inside the background lambda; an empty value afterwards
     * means the image was missing or its upload failed.
     */
    private fun submitAction() {
        showLoading()
        var uploadImage0 = ""
        var uploadImage1 = ""
        var uploadImage2 = ""
        var uploadImage3 = ""
        var uploadImage4 = ""
        var uploadImage5 = ""
        var uploadImage6 = ""
        var uploadImage7 = ""
        var uploadImage8 = ""
        // Local images are uploaded in the background; entries that already are URLs are kept
        SysUtils.runOnNewThread {
            val registerBean = getCacheData()
            if(registerBean.uploadImage_0.isNotEmpty()) {
                uploadImage0 = if (!registerBean.uploadImage_0.contains("http")) {
                    upLoadOss(registerBean.uploadImage_0) ?: ""
                } else {
                    registerBean.uploadImage_0
                }
            }
            if(registerBean.uploadImage_1.isNotEmpty()) {
                uploadImage1 = if (!registerBean.uploadImage_1.contains("http")) {
                    upLoadOss(registerBean.uploadImage_1) ?: ""
                } else {
                    registerBean.uploadImage_1
                }
            }
            if(registerBean.uploadImage_2.isNotEmpty()) {
                uploadImage2 = if (!registerBean.uploadImage_2.contains("http")) {
                    upLoadOss(registerBean.uploadImage_2) ?: ""
                } else {
                    registerBean.uploadImage_2
                }
            }
            if(registerBean.uploadImage_3.isNotEmpty()) {
                uploadImage3 = if (!registerBean.uploadImage_3.contains("http")) {
                    upLoadOss(registerBean.uploadImage_3) ?: ""
                } else {
                    registerBean.uploadImage_3
                }
            }
            if(registerBean.uploadImage_4.isNotEmpty()) {
                uploadImage4 = if (!registerBean.uploadImage_4.contains("http")) {
                    upLoadOss(registerBean.uploadImage_4) ?: ""
                } else {
                    registerBean.uploadImage_4
                }
            }
            if(registerBean.uploadImage_5.isNotEmpty()) {
                uploadImage5 = if (!registerBean.uploadImage_5.contains("http")) {
                    upLoadOss(registerBean.uploadImage_5) ?: ""
                } else {
                    registerBean.uploadImage_5
                }
            }
            if(registerBean.uploadImage_6.isNotEmpty()) {
                uploadImage6 = if (!registerBean.uploadImage_6.contains("http")) {
                    upLoadOss(registerBean.uploadImage_6) ?: ""
                } else {
                    registerBean.uploadImage_6
                }
            }
            if(registerBean.uploadImage_7.isNotEmpty()) {
                uploadImage7 = if (!registerBean.uploadImage_7.contains("http")) {
                    upLoadOss(registerBean.uploadImage_7) ?: ""
                } else {
                    registerBean.uploadImage_7
                }
            }
            if(registerBean.uploadImage_8.isNotEmpty()) {
                uploadImage8 = if (!registerBean.uploadImage_8.contains("http")) {
                    upLoadOss(registerBean.uploadImage_8) ?: ""
                } else {
                    registerBean.uploadImage_8
                }
            }
            if(registerBean.uploadImage_9.isNotEmpty()) {
                // The signature's uploaded URL goes straight into the bean's digital_sign_list
                // rather than into a local.
                registerBean.digital_sign_list = if (!registerBean.uploadImage_9.contains("http")) {
                    upLoadOss(registerBean.uploadImage_9) ?: ""
                } else {
                    registerBean.uploadImage_9
                }
            }
            // Images 0–6 and the signature must all have a URL after the upload pass; otherwise
            // the loading dialog is dismissed, an alert is shown on the UI thread, and nothing is
            // submitted.
            if (uploadImage0.isEmpty() || uploadImage1.isEmpty() || uploadImage2.isEmpty() || uploadImage3.isEmpty()
                || uploadImage4.isEmpty() || uploadImage5.isEmpty() || uploadImage6.isEmpty() || registerBean.digital_sign_list.isEmpty()
            ) {
                loadingView.dismiss()
                context.runOnUiThread { AlertDialog.showDialog(context, "图片上传失败，请重新上传") }
                return@runOnNewThread
            }

            // Same rule as checkPage2: at least one of the title certificate images must have
            // uploaded.
            if (showUploadCert()) {
                if(uploadImage7.isEmpty() && uploadImage8.isEmpty()) {
                    loadingView.dismiss()
                    context.runOnUiThread { AlertDialog.showDialog(context, "图片上传失败，请重新上传") }
                    return@runOnNewThread
                }
            }

            // Paired images are joined with a comma, e.g. front "a" and back "b" give id_card_list
            // "a,b".
            registerBean.doc_photo_list = uploadImage0
            registerBean.id_card_list = "$uploadImage1,$uploadImage2"
            registerBean.cert_doc_prac_list = "$uploadImage3,$uploadImage4"
            registerBean.doc_cert_list = "$uploadImage5,$uploadImage6"

            val para = newParam()
            para.addParam("id_card_list", registerBean.id_card_list)
            para.addParam("cert_doc_prac_list", registerBean.cert_doc_prac_list)
            para.addParam("doc_cert_list", registerBean.doc_cert_list)
            para.addParam("digital_sign_list", registerBean.digital_sign_list)
            para.addParam("doc_photo_list", registerBean.doc_photo_list)
            para.addParam("skill", registerBean.skill)
            para.addParam("id", registerId)

            // Prices and title certificates are sent only for positions that pass showUploadCert.
            // A single title image keeps its slot through the comma, e.g. only image 8 "u8" gives
            // ",u8".
            if (showUploadCert()) {
                if (uploadImage7.isNotEmpty() && uploadImage8.isNotEmpty()) {
                    registerBean.title_cert_list = "$uploadImage7,$uploadImage8"
                }
                else if(uploadImage7.isNotEmpty()) {
                    registerBean.title_cert_list = "$uploadImage7,"
                }
                else if(uploadImage8.isNotEmpty()) {
                    registerBean.title_cert_list = ",$uploadImage8"
                }
                para.addParam("inquiry_price", registerBean.inquiry_price)
                para.addParam("video_price", registerBean.video_price)
                para.addParam("appointment_price", registerBean.appointment_price)
                para.addParam("title_cert_list", registerBean.title_cert_list)
                LogUtils.log(" cacheData.title_cert_list" + registerBean.title_cert_list)
            }
            PinsLog.log("隐藏loading")
            // The request is started on the UI thread after the dialog is dismissed. The updated
            // bean is passed on but is not written back to the cache.
            runOnUiThread {
                loadingView.dismiss()
                submitData(para, registerBean)
            }
        }
    }

    /**
     * On success the stored JSON for this phone is overwritten with an empty string before the
     * result screen opens; a failure leaves the cache intact for a retry.
     */
    private fun submitData(para: ParamMap, registerBean: RegisterBean) {
        ant.run(apiService.submitAuth(para), object : Callback<Any>() {
            override fun onSuccess(o: Any) {
                SpTools.saveProp("REGISTER_DOCTOR$phone", "")
                toResultActivity(registerBean)
            }
        })
    }

    /**
     * Finishing the activity removes the wizard from the back stack, so back from the result
     * screen does not return here.
     */
    private fun toResultActivity(registerBean: RegisterBean) {
        startActivity(Intent(this, RegisterResultActivity::class.java).apply {
            putExtra("REGISTER_STATE", 101)
        })
        finish()
    }

    /**
     * Each call reads and parses the preferences again and returns a new object, so changes must
     * be passed to saveCacheData to persist. Any parse exception yields an empty RegisterBean.
     */
    fun getCacheData(): RegisterBean {
        return try {
            JsonTools.fromJson(SpTools.getString("REGISTER_DOCTOR$phone"), RegisterBean::class.java)
        } catch (exception: Exception) {
            RegisterBean()
        }
    }

    /**
     * Replaces the whole stored JSON; fields not set on the passed bean are overwritten too.
     */
    private fun saveCacheData(registerBean: RegisterBean) {
        SpTools.saveProp("REGISTER_DOCTOR$phone", JsonTools.toString(registerBean))
    }

    /**
     * A new dialog is built only when none exists or the current one is not showing, so a visible
     * dialog is reused. Back while it shows calls onBackPressed and consumes the key.
     */
    private fun showLoading() {
        if (!this::loadingView.isInitialized || !loadingView.isShowing) {
            loadingView = ProgressDialog(this)
            loadingView.setMessage("处理中，请稍后")
            loadingView.setCancelable(false)
            loadingView.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    onBackPressed()
                    return@OnKeyListener true
                }
                false
            })
        }
        loadingView.show()
    }

    /**
     * Like the other setters below, this is one read-modify-write of the whole cached bean for a
     * single field.
     */
    fun setName(string: String) {
        val cacheData = getCacheData()
        cacheData.name = string
        saveCacheData(cacheData)
    }

    fun setICard(string: String) {
        val cacheData = getCacheData()
        cacheData.id_card = string
        saveCacheData(cacheData)
    }

    fun setSex(string: String) {
        val cacheData = getCacheData()
        cacheData.sex = string
        saveCacheData(cacheData)
    }

    fun setTitle(string: String) {
        val cacheData = getCacheData()
        cacheData.title = string
        saveCacheData(cacheData)
    }

    fun setHospital(string: String) {
        val cacheData = getCacheData()
        cacheData.hospital_name = string
        saveCacheData(cacheData)
    }

    fun setOffice(string: String) {
        val cacheData = getCacheData()
        cacheData.office = string
        saveCacheData(cacheData)
    }

    fun setSkill(string: String) {
        val cacheData = getCacheData()
        cacheData.skill = string
        saveCacheData(cacheData)
    }

    /**
     * Indexes 0–8 map to the document images; any other index changes nothing, though the bean is
     * still rewritten. The signature uses setSighCache (uploadImage_9).
     */
    fun setImageCache(index: Int, path: String) {
        val cacheData = getCacheData()
        when (index) {
            0 -> cacheData.uploadImage_0 = path
            1 -> cacheData.uploadImage_1 = path
            2 -> cacheData.uploadImage_2 = path
            3 -> cacheData.uploadImage_3 = path
            4 -> cacheData.uploadImage_4 = path
            5 -> cacheData.uploadImage_5 = path
            6 -> cacheData.uploadImage_6 = path
            7 -> cacheData.uploadImage_7 = path
            8 -> cacheData.uploadImage_8 = path
            else -> {}
        }
        saveCacheData(cacheData)
    }

    fun setSighCache(path: String) {
        val cacheData = getCacheData()
        cacheData.uploadImage_9 = path
        saveCacheData(cacheData)
    }

    fun setAgreeCache(boolean: Boolean) {
        val cacheData = getCacheData()
        cacheData.isagree = boolean
        saveCacheData(cacheData)
    }

    /**
     * A null price is stored as the string "null", because Int?.toString() gives that for null;
     * the video and remote setters below do the same.
     */
    fun setInquiryCache(append: Int?) {
        val cacheData = getCacheData()
        cacheData.inquiry_price = append.toString()
        saveCacheData(cacheData)
    }

    fun setVideoCache(append: Int?) {
        val cacheData = getCacheData()
        cacheData.video_price = append.toString()
        saveCacheData(cacheData)
    }

    fun setRemoteCache(append: Int?) {
        val cacheData = getCacheData()
        cacheData.appointment_price = append.toString()
        saveCacheData(cacheData)
    }

    /**
     * True only for three exact position titles; a null position is compared as "" and gives
     * false.
     */
    fun showUploadCert(): Boolean {
        val position = doctorDetail.position ?: ""
        return TextUtils.equals(position, "主任医师") || TextUtils.equals(position, "副主任医师") || TextUtils.equals(position, "主治医师")
    }

    /**
     * Passes every result on to the step-2 fragment, which handles the activity results it
     * receives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        registerStep2Fragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns "" when the file does not exist or the upload throws; otherwise it returns
     * uploadFile's result, which may be null. Callers turn null into "". The target folder is
     * PDRegulation, with the name parts "doctor_info" and the phone.
     */
    private fun upLoadOss(url: String): String? {
        PinsLog.log("开始上传$url")
        var realUrl: String? = ""
        try {
            val updateFile = File(url)
            val names = arrayOf("doctor_info", phone)
            val folders = arrayOf<String>()
            if (updateFile.exists()) {
                realUrl = PinsOssManager.instance.uploadFile(updateFile.getPath(), OSSBucketFolder.PDRegulation, names, folders, updateFile.name, "")
            }
        } catch (exception: Exception) {}
        return realUrl
    }
}
