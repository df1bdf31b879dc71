/*
 * Collects one treatment record for a patient (visit date, two visit-type choices, complaint,
 * details, advice, note and media attachments) and submits it through
 * apiService.addParkinsondbTrmt. Media picked from the camera or gallery is uploaded to OSS at
 * once, and its object path is kept in three shared lists. mediaList holds what the grid shows and
 * what gets saved. willSavedMediaList holds every path uploaded on this screen and is deleted from
 * OSS when the user backs out. deleteMediaList holds paths the user removed, which are deleted
 * only after the save succeeds. Complaint text chosen on TreatmentZhusuActivity comes back as a
 * TreatmentZhusuEvent and is appended in setZhusu.
 */
package com.torvitor.pinsdoctor.component.patient.treatment

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ldf.calendar.model.CalendarDate
import com.torvitor.base_oss.oss.OSSBucketFolder
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.common.view.AlertDialog
import com.torvitor.imageselector.utils.ImageSelector
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.CameraActivity
import com.torvitor.pinsdoctor.component.common.PictureActivity
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import com.torvitor.pinsdoctor.component.patient.business.TreatmentChangeEvent
import com.torvitor.pinsdoctor.component.patient.business.TreatmentZhusuEvent
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.support.SensorData
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.StorageUtil
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.utils.copyVideoToGalleryLegacy
import com.torvitor.pinsdoctor.utils.saveImageToGallery
import com.torvitor.pinsdoctor.utils.saveVideoToGallery
import com.torvitor.pinsdoctor.view.MenuWindow
import com.torvitor.pinsdoctor.view.dialog.OnePickerDialog
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter
import com.torvitor.utils.JsonTools

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class TreatmentAddActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_treatment_edit
    }

    /**
     * Patient id from the "id" extra; when it is 0 or less, the save uses
     * patientPksdbInfo.database_id as user_id instead.
     */
    var id = 0
    var patientPksdbInfo: VisitPatient? = null
    /**
     * Holds the visit date with a 1-based month, unlike DatePicker's 0-based month; the date
     * listener converts between the two.
     */
    var currentDate: CalendarDate? = null
    /**
     * Index into TYPE1_TEXTS of the last wheel choice; it is also used to preselect the wheel when
     * it opens again.
     */
    var type1Position = 0
    var type2Position = 0
    var TYPE1_TEXTS = arrayOf(
        "门诊治疗", "住院治疗", "远程会诊", "其它"
    )
    var TYPE2_TEXTS = arrayOf(
        "首诊", "三个月随访", "半年随访", "一年随访", "一年半随访", "两年随访", "非定期随访", "其他"
    )
    /**
     * Read once when the activity object is constructed; updatePatientInfo shows its name and
     * hospital.
     */
    var doctorDetail: DoctorDetail = SysUtils.getUserDetail()

    override fun build() {
        setTitle("就诊信息详情")
        // Inflates a second, detached copy of the layout; it is used only as the anchor view
        // passed to menuWindow.show from the add tile.
        subFlViewContent =
            LayoutInflater.from(context).inflate(R.layout.activity_treatment_edit, null)
        initImageSelect()
        id = intent.getIntExtra("id", 0)
        // The patient extra is optional; without it, no patient fields are filled and user_id
        // falls back to id.
        if (intent.getSerializableExtra("patient_pksdbinfo") != null) {
            patientPksdbInfo = intent.getSerializableExtra("patient_pksdbinfo") as VisitPatient
            updatePatientInfo(patientPksdbInfo!!)
        }
        currentDate = CalendarDate()
        // setZhusu is an EventBus @Subscribe handler and only receives events after this
        // registration.
        SysUtils.registerEvent(this)
        leftBtn.setOnClickListener { v: View? ->
            backAction()
        }
        findViewById<RelativeLayout>(R.id.mTimeRl).setOnClickListener { v: View? ->
            val datePickerDialog =
                DatePickerDialog(
                    context,
                    0,
                    DatePickerDialog.OnDateSetListener { datePicker: DatePicker?, year: Int, month: Int, day: Int ->
                        currentDate?.setYear(year)
                        // DatePicker reports months from 0, so picking March gives month 2, stored
                        // as 3; the constructor call below subtracts 1 again.
                        currentDate?.setMonth(month + 1)
                        currentDate?.setDay(day)
                        findViewById<TextView>(R.id.mTimeTv).setText(currentDate.toString())
                    },
                    currentDate!!.year,
                    currentDate!!.month - 1,
                    currentDate!!.day
                )
            datePickerDialog.show()
        }
        findViewById<RelativeLayout>(R.id.mTypeOneRl).setOnClickListener { v: View? ->
            val wheelSelector =
                OnePickerDialog(context, TYPE1_TEXTS) { adapter: AbstractWheelTextAdapter?, position: Int ->
                    type1Position = position
                    findViewById<TextView>(R.id.mTypeTv).setText(TYPE1_TEXTS[type1Position])
                }
            wheelSelector.show()
            wheelSelector.setPostion(type1Position)
        }
        // The second type decides which inputs are shown: "首诊" and "其他" show the complaint and
        // advice titles plus the add-complaint row, and every other choice relabels both fields
        // and hides that row.
        findViewById<RelativeLayout>(R.id.mTypeTwoRl).setOnClickListener { v: View? ->
            val wheelSelector =
                OnePickerDialog(context, TYPE2_TEXTS) { adapter: AbstractWheelTextAdapter?, position: Int ->
                    type2Position = position
                    val s = TYPE2_TEXTS[type2Position]
                    findViewById<TextView>(R.id.mTypeTv2).setText(s)

                    // 页面更新
                    if (findViewById<TextView>(R.id.mTypeTv2).text.toString().isNotEmpty()) {
                        if (s == "首诊" || s == "其他") {
                            findViewById<TextView>(R.id.mContentTitle).setText("主诉")
                            findViewById<TextView>(R.id.mYizhuTitle).setText("医嘱")
                            findViewById<RelativeLayout>(R.id.mAddContent).setVisibility(View.VISIBLE)
                        } else {
                            findViewById<TextView>(R.id.mContentTitle).setText("病情变化")
                            findViewById<RelativeLayout>(R.id.mAddContent).setVisibility(View.GONE)
                            findViewById<TextView>(R.id.mYizhuTitle).setText("目前主要解决的问题")
                        }
                        findViewById<ConstraintLayout>(R.id.mInputCl).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<ConstraintLayout>(R.id.mInputCl).setVisibility(View.GONE)
                    }
                }
            wheelSelector.show()
            wheelSelector.setPostion(type2Position)
        }
        // Opens the complaint picker; its choice returns through TreatmentZhusuEvent to setZhusu.
        findViewById<RelativeLayout>(R.id.mAddContent).setOnClickListener { v: View? ->
            UiUtils.openActivity(context, TreatmentZhusuActivity::class.java)
        }
        // Saving needs both types and a non-blank complaint field; only the toast text differs
        // between the two complaint layouts.
        findViewById<TextView>(R.id.mSaveTv).setOnClickListener { v: View? ->
            val type = findViewById<TextView>(R.id.mTypeTv).text.toString()
            if (StringUtils.isBlank(type)) {
                showToast("请输入就诊类型1")
                return@setOnClickListener
            }
            val type2 = findViewById<TextView>(R.id.mTypeTv2).text.toString()
            if (StringUtils.isBlank(type2)) {
                showToast("请输入就诊类型2")
                return@setOnClickListener
            }
            val zhusu = findViewById<EditText>(R.id.mContentTv).text.toString()
            if (type2 == "首诊" || type2 == "其他") {
                if (StringUtils.isBlank(zhusu)) {
                    showToast("请填写主诉")
                    return@setOnClickListener
                }
            } else {
                if (StringUtils.isBlank(zhusu)) {
                    showToast("请填写病情变化")
                    return@setOnClickListener
                }
            }
            val param = ParamMap()
            if (id > 0) {
                param.addParam("user_id", id)
            } else {
                param.addParam("user_id", patientPksdbInfo?.database_id)
            }
            // Each media path becomes a {"url": path} map, so two attachments give a JSON list of
            // two such objects; with no media the resource_path key is left out.
            if (mediaList.isNotEmpty()) {
                val list: MutableList<Map<String, String>> = ArrayList()
                for (media in mediaList) {
                    list.add(
                        mapOf(
                            Pair("url", media)
                        )
                    )
                }
                param.addParam("resource_path", JsonTools.toString(list))
            }
            // currentDate is sent as a Date built from its Calendar, with all text fields read
            // straight from the views.
            param.addParam("trmtchief_date", currentDate!!.getCalendar().getTime())
                .addParam("trmtchief_doctorid", userId)
                .addParam("trmtchief_type", type)
                .addParam("trmtchief_type2", type2)
                .addParam("trmtchief_zhusu", zhusu)
                .addParam(
                    "trmtchief_detail",
                    findViewById<EditText>(R.id.mDetailTv).text.toString()
                )
                .addParam(
                    "trmtchief_yizhu",
                    findViewById<EditText>(R.id.mYizhuTv).text.toString()
                )
                .addParam(
                    "trmtchief_note",
                    findViewById<EditText>(R.id.mNoteTv).text.toString()
                )
            ant.run(apiService.addParkinsondbTrmt(param), object : Callback<Any?>() {
                // On success, listeners are told the treatments changed, and only then are objects
                // the user removed deleted from OSS, since before a save they might still be kept.
                override fun onSuccess(data: Any?) {
                    EventBus.getDefault().post(TreatmentChangeEvent())
                    for (path in deleteMediaList) {
                        deleteRecord(path)
                    }
                    finish()
                }
            })
        }

        findViewById<RecyclerView>(R.id.recyclerImage)
            .setLayoutManager(GridLayoutManager(context, 3))
        adapter.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.recyclerImage).setAdapter(adapter)
    }

    /**
     * Deletion runs on GlobalScope, so it continues after finish(); success and failure are logged
     * with the same message.
     */
    private fun deleteRecord(path: String) {
        GlobalScope.launch {
            PinsOssManager.instance.deleteRecord(path, OSSBucketFolder.PRPicture) { success: Boolean ->
                if (success) {
                    LogUtils.log("deleteRecord：$path")
                } else {
                    LogUtils.log("deleteRecord：$path")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) return
        if (requestCode == IMAGE_SELECT_REQUEST_CODE) {
            if (data != null) {
                val picList = data.getStringArrayListExtra("select_result")
                // A missing or empty list uploads nothing.
                if (!picList.isNullOrEmpty()) compressReturnVideo(picList)
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera returns a single file path; its extension decides whether it is saved to
            // the gallery as an image (1) or a video (2).
            val path = data!!.getStringExtra("path")
            val file = if (path != null) File(path) else null
            val mediaType = if (path != null && isPicture(path)) 1 else 2
            // Below Android Q one legacy copy routine handles both media types; on Q and above
            // images and videos go through separate save functions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // 兼容老版本
                if (file != null) {
                    copyVideoToGalleryLegacy(
                        context,
                        file,
                        file.name,
                        "",
                        mediaType
                    )
                }
            } else {
                if (mediaType == 1) {
                    if (file != null) {
                        saveImageToGallery(context, file, file.name, "")
                    }
                } else {
                    if (file != null) {
                        saveVideoToGallery(context, file, file.name, "")
                    }
                }
            }

            // After the gallery copy, the captured file is uploaded like a gallery pick.
            compressReturnVideo(listOf(path) as List<String>)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backAction()
    }

    /**
     * Fills the doctor and patient header; missing birthday or sex show "暂无".
     */
    private fun updatePatientInfo(patientPksdbInfo: VisitPatient) {
        findViewById<TextView>(R.id.mDoctorNameTv).setText(doctorDetail.name)
        findViewById<TextView>(R.id.mHistoryRv).setText(doctorDetail.hospital_name)

        // 病人信息
        findViewById<TextView>(R.id.mPatientNameTv).setText(patientPksdbInfo.user_name)
        var age = "暂无"
        if (this.patientPksdbInfo!!.user_birthday != null) {
            age = SysUtils.getAge(patientPksdbInfo.user_birthday).toString() + "岁"
        }
        var sex = "暂无"
        if (!patientPksdbInfo.user_sex.isNullOrEmpty()) {
            sex = SysUtils.getSex(patientPksdbInfo.user_sex)
        }
        findViewById<TextView>(R.id.mSex).setText(sex)
        findViewById<TextView>(R.id.mAge).setText(age)
        // With no id type recorded, the label defaults to the identity-card title; otherwise the
        // type name is followed by "号：".
        if (patientPksdbInfo.user_idtype.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mIdCardTitle).setText("身份证号：")
        } else {
            findViewById<TextView>(R.id.mIdCardTitle).setText(patientPksdbInfo.user_idtype + "号：")
        }
        if (StringUtils.isBlank(this.patientPksdbInfo!!.user_idcardnum)) {
            findViewById<TextView>(R.id.mIdCardNumber).setText("暂无")
        } else if (patientPksdbInfo.user_idcardnum.length > 8) {
            findViewById<TextView>(R.id.mIdCardNumber).setText(
                SysUtils.setStar(
                    this.patientPksdbInfo!!.user_idcardnum, 4, 4
                )
            )
        } else {
            findViewById<TextView>(R.id.mIdCardNumber).setText(patientPksdbInfo.user_idcardnum)
        }
    }

    protected var subFlViewContent: View? = null
    /**
     * Checks only the text after the last dot, case-sensitively: "clip.png" is a picture, while
     * "photo.JPG" is not and is treated as a video.
     */
    fun isPicture(path: String): Boolean {
        val ps = path.split(".")
        return ps[ps.size - 1].contains("jpg") || ps[ps.size - 1].contains("jpeg") || ps[ps.size - 1].contains(
            "png"
        )
    }

    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    val REQUEST_CAMERA = 1
    val IMAGE_SELECT_REQUEST_CODE = 20
    var menuWindow: MenuWindow? = null
    /**
     * Set to true by showLoading and back to false when an upload batch ends or fails.
     */
    var isUploading = false
    private fun initImageSelect() {
        menuWindow = MenuWindow(context)
        menuWindow!!.addButton("拍摄") { v: View? ->
            menuWindow!!.dismiss()

            // 在拍摄之前检查剩余可用存储空间，不足200M时先提示
            if (StorageUtil.getAvailableStorage() < 200 * 1024 * 1024) {
                AlertDialog.showDialog(context, "存储空间不足，请清理内存") {
                    val intent = Intent(context, CameraActivity::class.java)
                    intent.putExtra("P_FEATURE", 259)
                    intent.putExtra("P_DURATION", 180)
                    startActivityForResult(intent, REQUEST_CAMERA)
                    true
                }.showCancelButton(false)
            } else {
                val intent = Intent(context, CameraActivity::class.java)
                intent.putExtra("P_FEATURE", 259)
                intent.putExtra("P_DURATION", 180)
                startActivityForResult(intent, REQUEST_CAMERA)
            }
        }
        // The gallery picker allows a single choice, and its result comes back under
        // IMAGE_SELECT_REQUEST_CODE.
        menuWindow!!.addButton("从相册选择") { v: View? ->
            menuWindow!!.dismiss()
            // 相册选择
            ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setMediaType(0)
                .setSingle(true) //设置是否单选
                .start(this, IMAGE_SELECT_REQUEST_CODE, 180)
        }
    }

    /**
     * A new dialog is built only if none exists yet or the old one is hidden, so a visible dialog
     * is reused.
     */
    private fun showLoading() {
        isUploading = true
        if (!::loadingView.isInitialized || !loadingView.isShowing) {
            loadingView = ProgressDialog(context)
            loadingView.setMessage("处理中，请稍后")
            loadingView.setCancelable(false)
            // The dialog cannot be cancelled, but Back is passed to onBackPressed, which runs
            // backAction and leaves, deleting unsaved uploads.
            loadingView.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    context.onBackPressed()
                    true
                } else {
                    false
                }
            }
        }
        loadingView.show()
    }

    /**
     * Uploads each path in turn on Dispatchers.Default; each upload result is handled on the UI
     * thread.
     */
    private fun compressReturnVideo(data: List<String>) {
        showLoading()
        GlobalScope.launch(Dispatchers.Default) {
            // 逐个上传
            var callbakCount = 0
            for (path in data) {
                val parts = path.split(".")
                val begin = System.currentTimeMillis()
                val folderPath = arrayOf(userId.toString(), id.toString())
                val fileType = parts[parts.size - 1]
                // Object name is the current time in milliseconds plus the original extension, so
                // "clip.mp4" uploaded at time 12345 becomes "12345.mp4", placed under the
                // userId/id folders.
                val objectName = begin.toString() + "." + parts[parts.size - 1]

                val url = PinsOssManager.instance.uploadFile(
                    path,
                    OSSBucketFolder.PRPicture,
                    folderPath,
                    arrayOf(),
                    objectName,
                    ""
                )
                runOnUiThread {
                    // A failed upload closes the dialog and shows an error, but the loop goes on
                    // with the remaining paths, and their results still add to the list.
                    if (url.isNullOrEmpty()) {
                        LogUtils.log("上传失败")
                        AlertDialog.showDialog(context, "上传失败,请重新上传")
                        loadingView.dismiss()
                        isUploading = false
                    } else if (isFinishing) {
                        // The screen was left while this file was uploading, so its object is removed.
                        deleteRecord(url)
                    } else {
                        // Successful uploads go to both lists, so they are shown and saved, and
                        // are deleted if the user backs out.
                        mediaList.add(url)
                        willSavedMediaList.add(url)
                        adapter.notifyDataSetChanged()
                        callbakCount += 1
                        if (callbakCount == data.size) {
                            loadingView.dismiss()
                            isUploading = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads a single file with the same folder and naming as compressReturnVideo, recording
     * start and end SensorData events flagged as video when the extension is "mp4" or "MP4".
     */
    private fun uploadMediator(filePath: String): Boolean {
        val parts = filePath.split(".")
        val begin = System.currentTimeMillis()
        val folderPath = arrayOf(userId.toString(), id.toString())
        val fileType = parts[parts.size - 1]
        val objectName = begin.toString() + "." + parts[parts.size - 1]
        try {
            SensorData.SensorUploadMediaEvent(
                "medical_record_start_update",
                userId,
                id,
                begin,
                0,
                parts.last() == "mp4" || parts.last() == "MP4"
            )
            val url =
                PinsOssManager.instance.uploadFile(
                    filePath,
                    OSSBucketFolder.PRPicture,
                    folderPath,
                    arrayOf(),
                    objectName,
                    ""
                )
            SensorData.SensorUploadMediaEvent(
                "medical_record_end_update",
                userId,
                id,
                begin,
                System.currentTimeMillis(),
                parts.last() == "mp4" || parts.last() == "MP4"
            )
            // Returns false on an empty URL or any exception (after a toast), true once the path
            // is queued for adding to the lists on the UI thread.
            if (url.isNullOrEmpty()) {
                return false
            } else {
                runOnUiThread {
                    mediaList.add(url)
                    willSavedMediaList.add(url)
                    adapter.notifyDataSetChanged()
                }
                return true
            }
        } catch (e: java.lang.Exception) {
            runOnUiThread { showToast("上传失败,请重新上传") }
            return false
        }
    }

    /**
     * Leaving without saving deletes every object uploaded on this screen, including ones the user
     * already removed from the grid.
     */
    private fun backAction() {
        if (willSavedMediaList.isNotEmpty()) {
            for (path in willSavedMediaList) {
                deleteRecord(path)
            }
        }
        finish()
    }

    var mediaList = mutableListOf<String>()
    var deleteMediaList = mutableListOf<String>()
    var willSavedMediaList = mutableListOf<String>()
    /**
     * Grid item 0 is always the add tile and item n shows mediaList[n - 1], so the count is one
     * more than the list size.
     */
    var adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.item_treatment_media, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val iv_photo = holder.get<ImageView>(R.id.iv_photo)
            val iv_delete = holder.get<ImageView>(R.id.iv_delete)
            val iv_video = holder.get<ImageView>(R.id.iv_video)

            if (position == 0) {
                // 处理第一张图片（添加图片按钮）
                UiUtils.hide(iv_delete)
                UiUtils.hide(iv_video)
                iv_photo.setImageResource(R.mipmap.ic_add_picture2)
                // The media menu opens only after the audio, camera and storage permission check
                // reports success.
                iv_photo.setOnClickListener { view: View? ->
                    val checker = PermissionUtils()
                    // 设置回调
                    checker.setListener { success: Boolean ->
                        if (success) {
                            UiUtils.hideInputMethod(context, context.currentFocus)
                            menuWindow?.show(subFlViewContent)
                        }
                    }
                    checker.checkPermission((context as FragmentActivity), checker.AUDIO_CAMERA_STORAGE)
                }
            } else {
                // 处理照片预览
                val newPosition = position - 1
                val mediaPath = mediaList[newPosition]

                // The preview and click handler are set only when the signing callback returns at
                // least one URL; otherwise the cell keeps its current image.
                PinsOssManager.instance
                    .signUrl(
                        mediaPath,
                        userId.toString(),
                        3600
                    ) { strings: List<String> ->
                        if (strings.size > 0) {
                            val previewPath = strings[0]
                            ImageUtils.display(iv_photo, previewPath)
                            iv_photo.setOnClickListener { view: View? ->
                                if (mediaPath.contains("mp4")) {
                                    val intent = Intent(context, VideoPlayNewActivity::class.java)
                                    intent.putExtra("path", previewPath)
                                    context.startActivity(intent)
                                } else {
                                    val intent = Intent(context, PictureActivity::class.java)
                                    intent.putExtra("path", previewPath)
                                    context.startActivity(intent)
                                }
                            }
                        }
                    }
                UiUtils.show(iv_delete)
                if (mediaList[newPosition].contains("mp4")) {
                    UiUtils.show(iv_video)
                } else {
                    UiUtils.hide(iv_video)
                }

                // Removing only moves the path from mediaList to deleteMediaList; the OSS object
                // stays until a save succeeds, and a full refresh rebinds the shifted cells.
                iv_delete.setOnClickListener { view: View? ->
                    AlertDialog.showDialog(context, "确定删除吗？") {
                        deleteMediaList.add(mediaList.removeAt(newPosition))
                        notifyDataSetChanged()
                        true
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return mediaList.size + 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    companion object {
        /**
         * Puts in the "id" and "patient_pksdbinfo" extras that build reads.
         */
        fun start(context: Context, id: Int, patientPksdbInfo: VisitPatient) {
            val intent = Intent(context, TreatmentAddActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("patient_pksdbinfo", patientPksdbInfo)
            context.startActivity(intent)
        }
    }

    @Subscribe
    fun setZhusu(event: TreatmentZhusuEvent) {
        // Adds a "；" separator only when the field already has text, so "头痛" plus the event's "发热"
        // becomes "头痛；发热".
        if (StringUtils.isNotBlank(
                findViewById<EditText>(R.id.mContentTv).text.toString()
            )
        ) {
            findViewById<EditText>(R.id.mContentTv).text.append("；")
        }
        findViewById<EditText>(R.id.mContentTv).text.append(event.getZhusu())
    }

    /**
     * Created lazily in showLoading; compressReturnVideo always calls showLoading before it
     * dismisses this.
     */
    lateinit var loadingView: ProgressDialog
}
