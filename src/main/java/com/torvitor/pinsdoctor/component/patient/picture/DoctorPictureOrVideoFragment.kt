/*
 * Shows a patient's pictures or videos in a two-column grid and lets the doctor add, delete,
 * rename, retime, preview or select them, depending on the mode read from the arguments. build
 * sets the canEdit, canSelect and canUpload flags, wires the adapter callbacks and calls initData.
 * initData fills imageDataList from cached reform data, from a history record looked up by
 * reformId, or from the server for the current patient and databaseId, and keeps only items of the
 * current mediaType. New media arrive in onActivityResult, may be compressed, are uploaded one
 * file at a time in startUpload and are then registered in one request by addPicture. The delete,
 * rename, retime and preview handlers subtract one from the adapter position whenever canUpload is
 * true before indexing imageDataList.
 */
package com.torvitor.pinsdoctor.component.patient.picture

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.torvitor.base_common.utils.CompressVideoUtils
import com.torvitor.base_oss.oss.OSSBucketFolder
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.cameralibrary.util.FileUtil
import com.torvitor.common.view.AlertDialog
import com.torvitor.imageselector.utils.ImageSelector
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.common.CameraActivity
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import com.torvitor.pinsdoctor.component.patient.business.PatientPicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.PatientPicOrVideoUploadBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.mediaTypeCode
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail
import com.torvitor.pinsdoctor.component.patient.picture.business.EventPictureRefresh
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.support.cache.CacheFactory
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.ThreadUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.MenuWindow
import com.torvitor.pinsdoctor.view.PopWindowAddNoteDialog
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog
import com.torvitor.pinsdoctor.view.codbking.DateType
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_pciture_or_video.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * imageDataList is handed to the adapter through setData, and the position callbacks index into
 * it, so a callback position is only meaningful against the list last passed to setData.
 */
class DoctorPictureOrVideoFragment : BaseFragment() {

    /**
     * Assigned only when reformId is 0 and the host's intent carries a PatientDetail under
     * "PATIENT"; the last branch of initData reads patient.user_id, so reaching it without an
     * assignment throws for an uninitialized lateinit property.
     */
    lateinit var patient: PatientDetail
    /**
     * Created in build before initData runs; initData and updateView call setData on it, so this
     * order must hold.
     */
    lateinit var adapter: MyPictureOrVideoAdapter
    /**
     * Decides which resource_type initData and updateView drop, which capture and selector options
     * initImageSelect uses, and the type code that startUpload sends.
     */
    var mediaType: Int = mediaTypeCode.PICTURE
    var imageDataList: MutableList<PatientPicOrVideoBean> = ArrayList()
    var menuWindow: MenuWindow? = null
    /**
     * Request codes that onActivityResult compares to tell a camera result from a gallery
     * selection.
     */
    val REQUEST_CAMERA: Int = 1
    val IMAGE_SELECT_REQUEST_CODE: Int = 20
    /**
     * Selection limit for pictures; video selection is limited to one file.
     */
    private val MAX_SIZE = 9
    /**
     * The three flags are passed to the adapter's constructor in build, so later changes to them
     * do not reach the adapter.
     */
    private var canEdit: Boolean = true
    private var canUpload: Boolean = true
    private var canSelect: Boolean = false
    /**
     * Sent as database_id when listing and stamped into every uploaded bean.
     */
    var databaseId = 0
    var isReform: Boolean = false
    /**
     * Set in showLoading and cleared when an upload fails or when addPicture succeeds or
     * completes.
     */
    var isUploading: Boolean = false
    /**
     * Created on demand in showLoading; startUpload and addPicture dismiss it only after
     * showLoading has run, so by then it is initialized.
     */
    lateinit var loadingView: ProgressDialog
    private var reformId = 0 // 编辑返回进来的，需要根据reformId获取数据
    private var reformType = 0 // 类型，血糖、血压等
    /**
     * Read from the cache once, when the fragment object is constructed, and not refreshed
     * afterwards.
     */
    var doctorDetail: DoctorDetail? = CacheFactory.getObject(
        "CACHE_USER_DETAIL",
        DoctorDetail::class.java
    )

    override fun getLayoutId() = R.layout.fragment_pciture_or_video

    /**
     * Steps run in order: arguments, then flags, then the adapter built with those flags, then
     * data loading, the picker menu and event registration.
     */
    override fun build() {
        arguments?.apply {
            reformId = getInt("REFORM_RECORD_ID", 0)
            reformType = getInt("REFORM_TYPE", 0)
            mediaType = getInt(mediaTypeCode.TYPE, mediaTypeCode.PICTURE)
            databaseId = getInt("DATABASE_ID", 0)
            isReform = getBoolean(ReformUtils.ISREFORM, false)
            if (reformId == 0) { // 来自患者详情，应该拿到当前patient
                // Only the plain patient-detail entry has reformId 0; the safe cast skips the
                // assignment when the extra is missing or of another type.
                context.intent.getSerializableExtra("PATIENT")?.let {
                    (it as? PatientDetail)?.let { item ->
                        patient = item
                    }
                }

            }

        }
        // Reform mode allows selection only, with no editing and no uploading.
        if (isReform) {
            canEdit = false
            canSelect = true
            canUpload = false
        }
        // Checked after isReform, so view-only wins when both hold: isReform true with reformId 5
        // ends with all three flags false.
        if (reformId > 0) {// 说明是编辑跳转进来的，单纯查看，不可编辑
            canEdit = false
            canSelect = false
            canUpload = false
        }
        // recyclerview
        recyclerview.layoutManager = GridLayoutManager(
            activity,
            2
        )
        // Uses the activity's application context with a non-null assertion, so build must run
        // while the fragment is attached.
        adapter = MyPictureOrVideoAdapter(
            activity?.applicationContext!!,
            imageDataList,
            canEdit,
            canSelect,
            canUpload,
            mediaType
        )
        recyclerview.adapter = adapter
        adapter.addItemCallback = { addItem(it) } // 只是显示pop，不需要pos
        adapter.deleteItemCallback = { deleteItem(it) }
        adapter.editNameCallback = { editName(it) }
        adapter.editTimeCallback = { editTime(it) }
        adapter.clickItemCallback = { clickItem(it) }
        adapter.selectItemCallback = { selectItem(it) }
        // Both branches call initData, which picks its source from isReform and reformId itself.
        if (reformId == 0) {
            initData()
        } else {
            initData() // 病例，根据id加载历史数据
        }
        // 初始化进入添加状态
        initImageSelect()
        // Registers this fragment with the event bus, which delivers EventPictureRefresh to
        // onUpload.
        SysUtils.registerEvent(this)
    }

    /**
     * Any EventPictureRefresh reloads from whichever source the current mode uses.
     */
    @Subscribe
    fun onUpload(info: EventPictureRefresh) {
        initData()
    }

    fun initData() {
        // The list is cleared first; in the two server branches a replacement arrives only in
        // onSuccess, so a failed request leaves it empty.
        imageDataList.clear()
        if (isReform) {
            // When no reform data is cached, apply is skipped and the list stays empty.
            ReformUtils.getAllReformData()?.apply {
                imageDataList = image_data_list_v2.toMutableList()
                // Picture mode drops "V" items and video mode drops "P" items; other resource
                // types stay in both, so P, V, P in picture mode leaves P, P.
                val iterator = imageDataList.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (mediaType == mediaTypeCode.PICTURE) {
                        if (next.resource_type == "V") {
                            iterator.remove()
                        }
                    } else {
                        if (next.resource_type == "P") {
                            iterator.remove()
                        }
                    }
                }
                adapter.setData(imageDataList)
            }
        } else if (reformId > 0) {
            // Loads one history record by its id and reform type for view-only display.
            val map = ParamMap().addParam("id", reformId).addParam("type", reformType)
            ant.run(apiService.getReformHistoryDetail(map), object : Callback<TreatmentAllBean>() {
                override fun onSuccess(treatmentAllBean: TreatmentAllBean) {
                    updateView(treatmentAllBean)
                }
            })
        } else {
            // Requests every picture and video for this doctor, patient and databaseId; the
            // mediaType filter is applied afterwards in updateView.
            val map = ParamMap().addParam("database_id", databaseId)   // 取全部图片视频
                .addParam("doctor_id", userId).addParam("patient_id", patient.user_id)
            ant.run(apiService.getAllTreatmentDetail(map), object : Callback<TreatmentAllBean>() {
                override fun onSuccess(data: TreatmentAllBean?) {
                    data?.apply {
                        updateView(this)
                    }
                }
            })
        }
    }

    /**
     * Replaces imageDataList with a new mutable copy of the server list, filters it the same way
     * as the reform branch, and passes it to the adapter.
     */
    private fun updateView(data: TreatmentAllBean) {
        imageDataList = data.image_data_list_v2.toMutableList()
        val iterator = imageDataList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (mediaType == mediaTypeCode.PICTURE) {
                if (next.resource_type == "V") {
                    iterator.remove()
                }
            } else {
                if (next.resource_type == "P") {
                    iterator.remove()
                }
            }
        }
        adapter.setData(imageDataList)
    }

    /**
     * The Unit parameter is unused; the picker menu opens only when the audio, camera and storage
     * permissions are granted.
     */
    fun addItem(index: Unit) {
        // 检查录音、相机权限
        val utils = PermissionUtils()
        utils.setListener { flag: Boolean ->
            if (flag) {
                UiUtils.hideInputMethod(
                    context, activity?.currentFocus
                )
                // menuWindow is created in initImageSelect at the end of build; the safe call does
                // nothing if it is still null.
                menuWindow?.show(contentView)
            }
        }
        utils.checkPermission(
            requireActivity(),
            utils.AUDIO_CAMERA_STORAGE
        )
    }

    /**
     * With canUpload true, adapter position 3 becomes index 2 in imageDataList.
     */
    fun deleteItem(pos: Int) {
        var pos = pos
        if (canUpload) { // 兼容添加item
            pos -= 1
        }
        // The bean is captured before the dialog opens, so confirming deletes that item even if
        // the list is reloaded in between.
        val item = imageDataList[pos]
        val dialog = AlertDialog.showDialog(context as Activity?, "确认删除吗？")
        dialog.showCancelButton(true)
        dialog.setOnOkListener {
            val map = ParamMap()
            // The stored file is deleted in the background after the server record, and its
            // result is only logged. The list reloads only after the server delete succeeds.
            map.addParam("resource_id", item.resource_id)
            ant.run(apiService.deleteImageOrVideo(map), object : Callback<Any>() {
                override fun onSuccess(data: Any?) {
                    deleteRecord(item)
                    initData()
                }
            })
            true
        }
    }

    /**
     * Runs in GlobalScope, so the storage delete is not tied to the fragment's lifecycle, and its
     * outcome is only logged.
     */
    private fun deleteRecord(item: PatientPicOrVideoBean) {
        GlobalScope.launch {
            PinsOssManager.instance
                .deleteRecord(
                    item.resource_path,
                    OSSBucketFolder.PRRemotepc
                ) { isSuccess: Boolean ->
                    if (isSuccess) {
                        LogUtils.log("删除成功")
                    } else {
                        LogUtils.log("删除失败")
                    }
                }
        }
    }

    /**
     * A null or empty input leaves the name unchanged; otherwise the bean is changed in place and
     * sent through updateItem.
     */
    fun editName(pos: Int) {
        var pos = pos
        if (canUpload) {
            pos -= 1
        }
        val item = imageDataList[pos]
        PopWindowAddNoteDialog(context, item.resource_name).show(
            context as FragmentActivity
        ) { inputString: String? ->
            if (!inputString.isNullOrEmpty()) {  // 更新
                item.resource_name = inputString
                updateItem(item)
            }
        }
    }

    /**
     * Presets the picker with the item's stored time when it has one; confirming writes the
     * formatted time back to the bean and sends it through updateItem.
     */
    fun editTime(pos: Int) {
        val selectedDate = Calendar.getInstance()
        selectedDate[Calendar.YEAR]

        var pos = pos
        if (canUpload) {
            pos -= 1
        }
        val item = imageDataList[pos]
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val myChooseDateDialog = DatePickDialog(context)
        //设置上下年分限制
        myChooseDateDialog.setNowToMiniYear(102)
        //设置日期格式
        myChooseDateDialog.setMessageFormat("yyyy-MM-dd HH:mm")
        //设置选择类型
        myChooseDateDialog.setType(DateType.TYPE_YMDHM) // 年月日时分
        // Only non-empty times are parsed; SimpleDateFormat.parse throws ParseException on text
        // that does not match the pattern.
        if (item.photograph_time != null && item.photograph_time!!
                .length > 0
        ) {
            myChooseDateDialog.setStartDate(sdf.parse(item.photograph_time))
        }
        myChooseDateDialog.setOnSureLisener { date ->
            val showTime = sdf.format(date)
            item.photograph_time = showTime
            updateItem(item)
        }
        myChooseDateDialog.show()
    }

    /**
     * Sends the id, description, name and, when present, the photograph time, then reloads the
     * list on success.
     */
    private fun updateItem(item: PatientPicOrVideoBean) {
        // 更新
        val map = ParamMap()
        map.addParam("resource_id", item.resource_id)
        map.addParam("resource_description", item.resource_description)
        map.addParam("resource_name", item.resource_name)
        if (!item.photograph_time.isNullOrEmpty()) {
            // Sent as epoch milliseconds from Date.time, parsed in the default time zone at minute
            // precision, so seconds are always zero.
            map.addParam("photograph_time", SimpleDateFormat("yyyy-MM-dd HH:mm").parse(item.photograph_time).time)
        }
        ant.run(apiService.updateImageOrVideo(map), object : Callback<Any>() {
            override fun onSuccess(data: Any?) {
                initData()
            }
        })
    }

    /**
     * Pictures open the preview with the whole list and the start index; videos open the player
     * with only that item's path.
     */
    fun clickItem(pos: Int) {
        var pos = pos
        if (canUpload) {
            pos -= 1
        }

        // 图片视频预览
        if (mediaType == mediaTypeCode.PICTURE) {
            val intent = Intent(context, DoctorPicturePreviewActivity::class.java)
            // Copied into an ArrayList so the list can be put into the intent as Serializable.
            val tempList = ArrayList<PatientPicOrVideoBean>()
            tempList.addAll(imageDataList)
            intent.putExtra("P_PICTURE", tempList as Serializable)
            intent.putExtra("P_POSITION", pos)
            intent.putExtra("P_EDIT", canEdit)
            //start the activity
            startActivity(intent)
        } else {
            val intent = Intent(context, VideoPlayNewActivity::class.java)
            intent.putExtra("path", imageDataList[pos].resource_path)
            context.startActivity(intent)
        }
    }

    /**
     * Uses pos without the minus-one shift; canSelect is true only in the reform branch of build,
     * which also sets canUpload false.
     */
    fun selectItem(pos: Int) { // 获取到当前位置，适配器在做，只需更新内存
        val bean = ReformUtils.getAllReformData()
        // The non-null assertion throws when no reform data is cached.
        val list = bean?.image_data_list_v2!!
        for (i in list.indices) { // 遍历对应的resource_id，变更isSelect，保存在本地
            // Matches by resource_id, toggles isSelect on the cached copy, saves the whole list
            // under IMAGE_DATA_LIST and stops at the first match.
            if (list[i].resource_id == imageDataList[pos].resource_id) { // 注意判空
                list[i].isSelect = !list[i].isSelect
                ReformUtils.savePartReformData(
                    list,
                    ReformUtils.Companion.IMAGE_DATA_LIST
                )
                break
            }
        }
        // The displayed bean is toggled as well, and only its row is redrawn.
        imageDataList[pos].isSelect = !imageDataList[pos].isSelect // 同样更新当前界面
        adapter.notifyItemChanged(pos)
    }

    /**
     * 初始化拍摄、相册选择菜单
     */
    private fun initImageSelect() {
        // Builds a two-button menu: capture with the camera, or pick from the gallery.
        menuWindow = MenuWindow(context as Activity)
        menuWindow!!.addButton("拍摄") {
            menuWindow!!.dismiss()
            val intent = Intent(activity, CameraActivity::class.java)
            // Video and picture capture pass different P_FEATURE values, and only video passes a
            // duration.
            if (mediaType == mediaTypeCode.VIDEO) {
                intent.putExtra("P_FEATURE", 258)
                intent.putExtra("P_DURATION", 2147483) // 这里不限制
            } else {
                intent.putExtra("P_FEATURE", 257)
            }
            // Started through the host activity with REQUEST_CAMERA.
            activity?.startActivityForResult(intent, REQUEST_CAMERA)
        }
        menuWindow!!.addButton("从相册选择") {
            menuWindow!!.dismiss()
            // The selector's own camera is turned off because capture is the menu's other button.
            val builder = ImageSelector.builder()
                .useCamera(false)
            if (mediaType == mediaTypeCode.VIDEO) {
                builder.setMaxSelectCount(1)
                builder.setMediaType(2)
            } else {
                builder.setMaxSelectCount(MAX_SIZE)
                builder.setMediaType(1)
            }
            builder.start(
                context as Activity?,
                IMAGE_SELECT_REQUEST_CODE,
                2147483
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == IMAGE_SELECT_REQUEST_CODE) {
            if (data != null) {
                // A missing selection extra becomes an empty list.
                val dataList = data.getStringArrayListExtra("select_result")
                    ?: ArrayList()
                if (mediaType == mediaTypeCode.PICTURE) {
                    startUpload(dataList)
                } else {
                    showVideoDialog(dataList)
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // A missing path becomes an empty string before it is handed on.
            val path = data?.getStringExtra("path") ?: ""
            // Pictures go straight to upload; videos first go through the compression prompt.
            if (mediaType == mediaTypeCode.PICTURE) {
                startUpload(listOf(path))
            } else {
                showVideoDialog(mutableListOf(path))
            }
        }
    }


    // region 需要压缩的话，压缩直接替换路径就可以
    private fun showVideoDialog(datas: List<String>) {
        // "压缩" compresses the files before upload; "不压缩" uploads the original paths.
        val dialog = AlertDialog.showDialog(context as Activity?, "是否压缩视频上传")
        dialog.setOkLabel("压缩")
        dialog.showCancelButton(true)
        dialog.setCancelBtnLabel("不压缩")
        dialog.setOnOkListener {
            showLoading()
            compressReturnVideo(datas)
            true
        }
        dialog.setOnCancelListener { v: View? -> startUpload(datas) }
    }

    private fun compressReturnVideo(data: List<String>) {
        // Compresses each path in turn on a new thread and starts a separate upload on the UI
        // thread for each result, so N videos make N upload batches.
        ThreadUtils.runOnNewThread {
            for (path in data) {
                val newPath = CompressVideoUtils.compressVideo(
                    context, path
                )
                context?.runOnUiThread { startUpload(listOf(newPath)) }
            }
        }
    }

    private fun showLoading() {
        isUploading = true
        // Reuses the dialog while it is showing and builds a new one otherwise.
        if (!::loadingView.isInitialized || !loadingView.isShowing) {
            loadingView = ProgressDialog(activity)
            loadingView.setMessage("处理中，请稍后")
            loadingView.setCancelable(false) //网络请求过慢时，按返回键取消框体 按了取消按钮, 这里取消不了。一点击按钮，立即返回
            // Because the dialog cannot be cancelled, the back key is passed to the host's
            // onBackPressed; the cast requires a PictureAndVideoMainActivity host.
            loadingView.setOnKeyListener { dialog, keyCode, event ->
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    (activity as PictureAndVideoMainActivity).onBackPressed()
                    true
                } else {
                    false
                }
            }
        }
        loadingView.show()
    }

    // 没有地址时直接返回
    private fun startUpload(dataList: List<String>) {
        showLoading()
        GlobalScope.launch(Dispatchers.Default) {
            val list: MutableList<PatientPicOrVideoUploadBean> =
                ArrayList<PatientPicOrVideoUploadBean>()
            var index = 0
            for (path in dataList) {
                // Takes the text after the last dot, so "clip.mp4" gives "mp4"; a path with no dot
                // gives lastIndexOf -1, and the whole path becomes the format.
                val format =
                    path.substring(path.lastIndexOf(".") + 1)
                val url = PinsOssManager.instance.uploadFile(
                    path,
                    OSSBucketFolder.PRRemotepc,
                    arrayOf(),
                    arrayOf(),
                    "",
                    format
                )
                // A result that is empty or lacks "http" counts as a failure: an error dialog
                // shows, loading stops and the loop ends, so addPicture is not called and files
                // already uploaded in this batch are not registered.
                if (url.isEmpty() || !url.contains("http")) {
                    context.runOnUiThread {
                        AlertDialog.showDialog(
                            context as Activity?, "上传失败，请重试"
                        )
                        loadingView.dismiss()
                        isUploading = false
                    }
                    break
                }
                val type =
                    if (mediaType == mediaTypeCode.PICTURE) 101 else 102
                // The capture time comes from the file itself and is sent as epoch milliseconds.
                val photoTime = FileUtil.getVideoOrPicTime(
                    path,
                    mediaType == mediaTypeCode.PICTURE
                )
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val photoTimeStr = sdf.format(photoTime)
                list.add(
                    PatientPicOrVideoUploadBean(
                        url, type, "", "添加名称",
                        databaseId, photoTime.time, userId
                    )
                )
                // index counts only successful uploads, because a failure breaks the loop; with 3
                // paths, addPicture runs after the third success. An empty dataList never enters
                // the loop, so neither addPicture nor the dismiss is reached.
                if (++index == dataList.size) {
                    addPicture(list)
                }
            }
        }
    }

    /**
     * Registers all uploaded files in one request under "datas"; it is called from the background
     * coroutine in startUpload.
     */
    fun addPicture(list: List<PatientPicOrVideoUploadBean>) {
        val map = ParamMap()
        map.addParam("datas", list)
        Ant.fly(
            requireActivity(),
            apiService.uploadImageOrVideo(map),
            object : Callback<Any?>() {
                override fun onSuccess(data: Any?) {
                    // Moves to the UI thread, reloads the list unless the host's dialog exists and
                    // is showing, then stops loading.
                    requireActivity().runOnUiThread {
                        val activity =
                            activity as PictureAndVideoMainActivity
                        if (!activity.dialogInitialized() || !activity.dialog.isShowing) {
                            initData()
                        }
                        loadingView.dismiss()
                        isUploading = false
                    }
                }

                override fun onError(t: Throwable?): Boolean {

                    return super.onError(t)
                }

                // Also stops loading on completion, which covers the error path; dismissing a
                // dialog that is not showing has no effect.
                override fun onComplete() {
                    activity?.runOnUiThread {
                        loadingView.dismiss()
                        isUploading = false
                    }
                }
            })
    }
    //  endregion

}
