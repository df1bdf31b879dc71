/*
 * Shows the pictures or videos (chosen by resource_type) of one screening or operation record in a
 * two-column grid, and lets the user add, rename, re-date, preview and delete them. In normal mode
 * the record is fetched from the server by operation_id, and after a successful change it is
 * reloaded with initDetail. In refer mode the record is read from ReformUtils, and the selection
 * flags are written back there on leave. New media flow from onActivityResult to addAttribute,
 * then through optional compression to uploadImage, which uploads to OSS on a single-thread
 * executor, and then to submitData, which saves the uploaded paths and reloads or leaves. The
 * worker's posted callbacks, onBackPressed and submitData share isUploading, loadingView, dialog
 * and imageList, which decide which of them may still end a batch.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.base_common.utils.CompressVideoUtils
import com.torvitor.base_oss.oss.OSSBucketFolder
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.cameralibrary.util.FileUtil
import com.torvitor.common.view.AlertDialog
import com.torvitor.imageselector.utils.ImageSelector
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.CameraActivity
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity
import com.torvitor.pinsdoctor.component.patient.business.mOperationPathName
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.business.mediaTypeCode
import com.torvitor.pinsdoctor.component.patient.picture.ScreenPicturePreviewActivity
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.component.patient.screen.business.PicVideoAdd
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.ThreadUtils
import com.torvitor.pinsdoctor.view.MenuWindow
import com.torvitor.pinsdoctor.view.PopWindowAddNoteDialog
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog
import com.torvitor.pinsdoctor.view.codbking.DateType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 手术  检验  病理   检查图片，视频查看页面
 */
class ScreenImageListActivity : BaseActivity() {

    /**
     * Only the second start overload puts this extra, so the first always runs in normal mode. It
     * decides whether the list starts with an add tile, whether names and dates can be edited, and
     * where the data comes from.
     */
    var isRefer = false//是否是转诊模式（传入的bean列表不一样）
    /**
     * Server id of the record, with 0 meaning none is known. It is reset to 0 when the server
     * reports the id as unknown, and it is replaced by the id that imageSave returns.
     */
    var operation_id = 0//手术id
    var module = 0//手术 还是 检验
    /**
     * Picks the operation sub-record. It selects the upload folder through mOperationPathName and
     * is sent with saves only when module is 105.
     */
    var record_type = 0 //手术中某条记录
    var database_id = 0  //病例id
    /**
     * True from the start of an upload batch until it completes, fails or is aborted. The worker's
     * UI-thread posts check it, so an abort from onBackPressed keeps them from adding results or
     * submitting again.
     */
    var isUploading = false
    var patient_id = ""
    var visitPatient: VisitPatient? = null
    /**
     * Created on demand by the upload paths, so every use first checks isInitialized. While it is
     * showing, the back key is routed to onBackPressed.
     */
    lateinit var loadingView: ProgressDialog//上传菊花
    /**
     * A new single-thread executor is made on each uploadImage call. shutdownNow from the back
     * dialog interrupts the running batch.
     */
    var mEvaluatevideoExeutor: ExecutorService? = null
    /**
     * The warning shown on back during an upload. While it is on screen, the worker skips
     * submitData and leaves the choice to the dialog's buttons.
     */
    lateinit var dialog: AlertDialog
    /**
     * 101 lists pictures and any other value lists videos. It filters the server list and picks
     * the title, the camera mode and the picker media type.
     */
    var resource_type: Int = 101

    /**
     * Collects the results of the current upload batch (OSS path, name, date); submitData sends
     * them as image_info_list.
     */
    var imageList = mutableListOf<PicVideoAdd>()//单条上传的图片/视频设置名字或者时间后
    var mScreenMainData: ScreenMainData? = null//单条数据 当前 修改里面图片的名字,时间
    var treatmentAllBean: TreatmentAllBean? = null//单条数据的父类 用来修改整体状态数据 （所有传入的一个ID）

    /**
     * Backing list of the adapter. In normal mode position 0 holds a blank add tile put there by
     * initAdapter, so real items sit one position later.
     */
    val mPictureList = mutableListOf<PicOrVideoBean>()//图片/视频集合
    lateinit var mContentView: View
    lateinit var mImageAdapter: ImageAdapter
    var menuWindow: MenuWindow? = null
    val REQUEST_CAMERA_PICTURE = 1//拍照
    val REQUEST_CAMERA_VIDEO = 2//录视频
    val IMAGE_SELECT_REQUEST_CODE = 20//从相册选择照片
    val VIDEO_SELECT_REQUEST_CODE = 21//从相册中选取视频
    /**
     * Cap for the picture picker; the video picker is limited to one item.
     */
    private val  MAX_SIZE = 9 // 最大数量
    
    companion object {
        /**
         * Normal mode: the record is fetched by id, and visitPatient must be given because
         * submitData dereferences it.
         */
        fun start(context: Context, id: Int, module: Int,record_type:Int, visitPatient: VisitPatient,patient_id:String,resource_type:Int) {
            val starter = Intent(context, ScreenImageListActivity::class.java)
            starter.putExtra("id",id)
            starter.putExtra("module",module)
            starter.putExtra("record_type",record_type)
            starter.putExtra("visit_Patient",visitPatient)
            starter.putExtra("patient_id",patient_id)
            starter.putExtra("resource_type",resource_type)
            context.startActivity(starter)
        }
        /**
         * Refer mode: no id or patient is passed, and onResume reads the record from ReformUtils
         * instead.
         */
        fun start(context: Context, module: Int,record_type:Int,isRefer:Boolean,resource_type:Int) {
            val starter = Intent(context, ScreenImageListActivity::class.java)
            starter.putExtra("module",module)
            starter.putExtra("record_type",record_type)
            starter.putExtra("isRefer",isRefer)
            starter.putExtra("resource_type",resource_type)
            context.startActivity(starter)
        }
    }

    override fun build() {
        isRefer = intent.getBooleanExtra("isRefer", false)
        operation_id = intent.getIntExtra("id", 0)
        // A missing module extra falls back to 104, the preoperative-screening branch.
        module = intent.getIntExtra("module", 104)
        record_type = intent.getIntExtra("record_type", 0)
        database_id = intent.getIntExtra("database_id", 0)
        resource_type = intent.getIntExtra("resource_type", 101)
        // Inflated without a parent and used only as the anchor view when the add menu is shown.
        mContentView = LayoutInflater.from(context).inflate(R.layout.activity_screen_main, null)
        if(!isRefer){
            patient_id = intent.getStringExtra("patient_id") ?: ""
            // The cast throws if the extra is absent; the normal-mode start overload always puts
            // it.
            visitPatient = intent.getSerializableExtra("visit_Patient") as VisitPatient
        }
        setTitle(if(resource_type==101) "图片" else "视频")
        setTitleBack { onBackPressed() }
        initImageSelect()
        mImageAdapter = ImageAdapter(resource_type,isRefer)
        findViewById<RecyclerView>(R.id.mPictureRv).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.mPictureRv).adapter = mImageAdapter
        mImageAdapter.run {
            addChildClickViewIds(R.id.iv_delete_item)
            addChildClickViewIds(R.id.mEditNameRl)
            addChildClickViewIds(R.id.mEditDateCl)
            addChildClickViewIds(R.id.cl_add)
            addChildClickViewIds(R.id.ic_cover)
            addChildClickViewIds(R.id.iv_select_item)
            // The position is the adapter position, so in normal mode it counts the add tile at
            // index 0.
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.data[position] as PicOrVideoBean
                when (view.id) {
                    R.id.iv_delete_item -> { deleteImage(bean)}
                    R.id.mEditNameRl -> { if (!isRefer) showPop(bean) }
                    R.id.mEditDateCl -> { if (!isRefer) selectTime(bean) }
                    R.id.cl_add -> {
                        val permissionUtils = PermissionUtils()
                        permissionUtils.setListener {
                            if (it) {
                                if (menuWindow == null) {
                                } else {
                                    menuWindow!!.show(mContentView)
                                }
                            }
                        }
                        // The add menu opens only when the camera, audio and storage permission
                        // check reports success.
                        permissionUtils.checkPermission(this@ScreenImageListActivity, permissionUtils.AUDIO_CAMERA_STORAGE)
                    }
                    R.id.ic_cover -> {
                        // In refer mode the current selection flags are written back to
                        // ReformUtils before the preview opens.
                        if (isRefer){ savSelect()}
                        // Pictures open in the preview. In normal mode the add tile is removed
                        // from the copied list, so the index passed is position-1: tapping
                        // position 3 opens image 2.
                        if(resource_type == 101){
                            val imageList = ArrayList<PicOrVideoBean>()
                            imageList.addAll(adapter.data as MutableList<PicOrVideoBean>)
                            if (!isRefer){ //列表首项是添加框
                                imageList.removeAt(0)
                                ScreenPicturePreviewActivity.start(context, operation_id, module,!isRefer, imageList, position-1,true)
                            }else{
                                ScreenPicturePreviewActivity.start(context, operation_id, module,!isRefer, imageList, position,true)
                            }
                        }else{
                            // Videos are played directly from the bean's resource_path.
                            val intent = Intent(context, VideoPlayNewActivity::class.java)
                            intent.putExtra("path", bean.resource_path)
                            context.startActivity(intent)
                        }
                    }
                    R.id.iv_select_item -> {
                        // The selection flag changes only in memory; savSelect persists it in
                        // refer mode.
                        bean.isSelect = !bean.isSelect
                        mImageAdapter.setData(position, bean)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Runs on every return to the front, for example after the camera, the picker or the preview,
     * so the grid is always rebuilt from the current source.
     */
    override fun onResume() {
        super.onResume()
        if (isRefer) {
            treatmentAllBean = ReformUtils.getAllReformData()
            if (module == 104) {//术前筛查
                // Screening data uses the last preoperative screening entry; last() throws if that
                // list is empty.
                mScreenMainData = treatmentAllBean!!.preoperative_screening_list.last()
                updateView(mScreenMainData!!)
            } else {//手术记录
                // Only the last operation-record group is searched. Each entry with the matching
                // record_type redraws the grid, so the last match wins, and with no match the grid
                // keeps its previous contents.
                for (data in treatmentAllBean!!.operation_records.lastOrNull().orEmpty()) {
                    if (data.record_type == record_type) {
                        mScreenMainData = data
                        updateView(mScreenMainData!!)
                    }
                }
            }
        } else {
            initDetail(operation_id)
        }
    }

    /**
     * 初始化统一的图片选择器
     */
    private fun initImageSelect(){
        // The menu has two entries: capture with CameraActivity, or pick from the gallery through
        // ImageSelector. Each result returns to onActivityResult under its own request code.
        menuWindow = MenuWindow(context as Activity)
        menuWindow!!.addButton("拍摄") {
            menuWindow!!.dismiss()
            val intent = Intent(this@ScreenImageListActivity.context, CameraActivity::class.java)
            if(resource_type==101){
                intent.putExtra("P_FEATURE", 257)
                // A captured picture returns under REQUEST_CAMERA_PICTURE and a recorded video
                // under REQUEST_CAMERA_VIDEO.
                context?.startActivityForResult(intent, REQUEST_CAMERA_PICTURE)
            }else{
                intent.putExtra("P_FEATURE", 258)
                intent.putExtra("P_DURATION", 2147483)
                context?.startActivityForResult(intent, REQUEST_CAMERA_VIDEO)
            }
        }
        menuWindow!!.addButton("从相册选择") {
            menuWindow!!.dismiss()
            val builder = ImageSelector.builder()
            builder.useCamera(false)
            if(resource_type==101){
                // Pictures may be picked up to MAX_SIZE at once, and videos one at a time.
                builder.setMediaType(1).setMaxSelectCount(MAX_SIZE)
                        .start(context as Activity, IMAGE_SELECT_REQUEST_CODE)
            }else{
                builder.setMediaType(2).setMaxSelectCount(1)
                        .start(context as Activity, VIDEO_SELECT_REQUEST_CODE,2147483)
            }
        }
    }

    /**
     * 初始化详情
     */
    fun initDetail(operationId: Int) {
        val mMap = HashMap<String?, Any?>()
        mMap["id"] = operationId
        // Screening records (module 104) and operation records are read from different endpoints
        // with the same id parameter.
        val observable = if (module == 104) apiService.getScreenDetail(mMap) else apiService.getOperationDetail(mMap)
        ant.run(observable, object : Callback<ScreenMainData?>() {
            override fun onSuccess(data: ScreenMainData?) {
                data?.let {
                    mPictureList.clear()
                    updateView(it)
                }
            }

            override fun onAppError(response: HttpResponse<ScreenMainData?>?): Boolean {
                if (response != null) {
                    // A 500 whose message carries the no-result text means the id is unknown. The
                    // grid is reset to only the add tile, and operation_id drops to 0 so the next
                    // save is sent without an id.
                    if (response.error_code == 500 && response.message.contains("无查询结果，id传入有误")) {
                        updateView(null)
                        operation_id = 0
                        return true
                    }
                }
                // Returns true only for the matched error; other app errors get the default handling.
                return false
            }
        })
    }

    /**展示数据=
     *
     * @param data
     */
    fun updateView(data: ScreenMainData?){
        // Rebuilds the list, keeping only items whose resource_type matches this screen. For
        // example, two pictures and one video on a 101 screen give two entries plus the add tile
        // in normal mode. Null data gives an empty grid apart from the tile.
        mPictureList.clear()
        if (data != null) {
            data.image_list!!.forEach {
                if(it.resource_type==resource_type){
                    mPictureList.add(it)
                }
            }
        }
        initAdapter(mPictureList)
    }

    /**
     * 调取时间选择器界面，修改拍摄照片时间
     */
    private fun selectTime(mPicOrVideoBean: PicOrVideoBean) {
        val dialog = DatePickDialog(context)
        dialog.setMessageFormat("yyyy-MM-dd HH:mm:ss")
        dialog.setType(DateType.TYPE_YMDHM)
        // The picker opens at the bean's stored resource_date, read as epoch milliseconds.
        dialog.setStartDate(Date(mPicOrVideoBean.resource_date))
        dialog.setNowToMiniYear(102)
        // A date change passes an empty name, which saveNote ignores because a date is given.
        dialog.setOnSureLisener { result -> saveNote("", result?.time, mPicOrVideoBean) }
        dialog.show()
    }

    /**
     * 修改图标名字
     */
    private fun showPop(mPicOrVideoBean: PicOrVideoBean) {
        PopWindowAddNoteDialog(context, mPicOrVideoBean.resource_name).show(context as FragmentActivity?) { note ->
            if (!note.isNullOrEmpty()) {
                saveNote(note, null, mPicOrVideoBean)
            }
        }
    }

    /**
     * 保存详情
     *
     * @param resource_name
     * @param resource_date
     * @param mPicOrVideoBean
     */
    private fun saveNote(resource_name: String?, resource_date: Long?, mPicOrVideoBean: PicOrVideoBean) {
        val params = ParamMap()
        // Each call changes one field and resends the other from the bean. Renaming to "X" sends
        // resource_name "X" with the stored date, and a new date is sent with the stored name.
        if (resource_date == null) {
            params.addParam("resource_name", resource_name)
            params.addParam("resource_date", mPicOrVideoBean.resource_date)
        } else {
            params.addParam("resource_date", resource_date)
            params.addParam("resource_name", mPicOrVideoBean.resource_name)
        }
        params.addParam("id", mPicOrVideoBean.id).addParam("doctor_id", userId)
        ant.run(apiService.updateImageDetail(params), object : Callback<Int?>() {
            override fun onSuccess(data: Int?) {
                // A count above zero reloads the record. Any other result is treated as the record
                // being gone, so the grid is cleared.
                if (data != null && data > 0) {//修改成功后重新获取详情
                    initDetail(operation_id)
                } else {
                    operation_id = 0
                    updateView(null)
                }
            }
        })
    }

    /**
     * 删除图片
     * 详情也要传id  但是删除图片要传 图片ID列表
     *
     * @param mPicOrVideoBean
     */
    private fun deleteImage(mPicOrVideoBean: PicOrVideoBean) {
        val dialog = AlertDialog.showDialog(context as Activity, "确认删除吗？")
        dialog.showCancelButton(true)
        dialog.setOnOkListener{
            // The OSS file removal starts only after the server-side delete succeeds; its result
            // is only logged.
            val params = ParamMap()
                .addParam("module", module)
                .addParam("id", operation_id)
            // The endpoint takes a list of image ids, and only the tapped image is sent here.
            params.addParam("delete_images", listOf(mPicOrVideoBean.id))
            ant.run(apiService.imageDelete(params), object : Callback<Int?>() {
                override fun onSuccess(data: Int?) {
                    // A non-zero count means the row was removed, so the stored file is deleted
                    // and the detail is reloaded.
                    if (data != null && data != 0) {
                        deleteRecord(mPicOrVideoBean)
                        initDetail(operation_id)
                    } else {
                        operation_id = 0
                        updateView(null)
                    }
                }

                // Every app error is reported as handled, so none gets the default handling. Only
                // the unknown-id case also resets the grid.
                override fun onAppError(response: HttpResponse<Int?>?): Boolean {
                    if (response != null) {
                        if (response.error_code == 500 && response.message.contains("无查询结果，id传入有误")) {
                            updateView(null)
                            operation_id = 0
                        }
                    }
                    return true
                }
            })
            true
        }
    }

    private fun deleteRecord(item: PicOrVideoBean) {
        // GlobalScope is not bound to this activity, so the OSS removal can go on after the screen
        // is finished.
        GlobalScope.launch {
            PinsOssManager.instance.deleteRecord(item.resource_path, OSSBucketFolder.PRPatientData) { isSuccess ->
                if (isSuccess) {
                    LogUtils.log("删除成功")
                } else {
                    LogUtils.log("删除失败")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. Picker results carry a "select_result" path list, and camera
        // results carry a single "path".
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==IMAGE_SELECT_REQUEST_CODE){//照片
                if(data!=null){
                    val select = data.getStringArrayListExtra("select_result")
                    addAttribute(101,select ?: ArrayList<String>())
                }
            }else if(requestCode==VIDEO_SELECT_REQUEST_CODE){
                if(data!=null){
                    val select = data.getStringArrayListExtra("select_result")
                    addAttribute(102,select ?: ArrayList<String>())
                }
            }else if(requestCode==REQUEST_CAMERA_PICTURE){//拍摄照
                // A missing path becomes an empty string, which uploadImage then finds does not
                // exist.
                addAttribute(101,listOf(data!!.getStringExtra("path") ?: ""))
            }else if(requestCode==REQUEST_CAMERA_VIDEO){//拍摄视频
                addAttribute(102,listOf(data!!.getStringExtra("path") ?: ""))
            }
        }
    }

    /**
     * 添加属性 选择框 以及加载条结束
     */
    private fun addAttribute(type:Int,datas:List<String>){
        val list = mutableListOf<PicVideoAdd>()
        // The add tile is taken out before new items are inserted at the front, and initAdapter
        // puts it back. A grid of tile, A, B plus picks P, Q becomes tile, Q, P, A, B.
        if (!isRefer && mPictureList.isNotEmpty()) mPictureList.removeAt(0) //移除已有的添加框
        datas.forEach {
            // The capture time is read from the file itself and becomes the item's resource_date.
            val picOrVideoTime =  FileUtil.getVideoOrPicTime(it, type==mediaTypeCode.PICTURE)
            val attr = PicVideoAdd(type,it,"添加名称",picOrVideoTime.time)
            // Id 0 marks a local item that is not stored on the server yet.
            val bean = PicOrVideoBean(0,type,it,"添加名称",picOrVideoTime.time,false)
            mPictureList.add(0, bean)
            list.add(attr)
        }
        initAdapter(mPictureList)
        // Videos first ask whether to compress, while pictures upload at once.
        if (type==102){
            showVideoDiaolog(type,list)
        }else{
            uploadImage(type,list)
        }
    }

    /**
     * 初始化adapter
     */
    private fun initAdapter(dataList: MutableList<PicOrVideoBean>) {
        if (!isRefer) { //非转诊
            // The blank tile has id 0 and an empty path. It is inserted into the passed list
            // itself, so mPictureList holds it as well.
            dataList.add(0, PicOrVideoBean(0, resource_type, "", "", 0, false))
        }
        mImageAdapter.setList(dataList)
    }

    /**
     * 视频上传对话框
     */
    private fun showVideoDiaolog(type:Int,datas:List<PicVideoAdd>){
        // OK compresses before uploading, and cancel uploads the original files.
        val dialog = AlertDialog.showDialog(context as Activity, "是否压缩视频上传")
        dialog.setOkLabel("压缩")
        dialog.showCancelButton(true)
        dialog.setCancelBtnLabel("不压缩")
        dialog.setOnOkListener{
            isUploading=true
            // An already showing loading view is kept rather than replaced.
            if (!::loadingView.isInitialized || !loadingView.isShowing) {
                loadingView = ProgressDialog(context)
                loadingView.setMessage("处理中，请稍后")
                loadingView.setOnKeyListener { dialog, keyCode, event ->
                    if (KeyEvent.KEYCODE_BACK == keyCode) { //拦截手机back按键逻辑
                        onBackPressed()
                        return@setOnKeyListener true
                    }
                    false
                }
                loadingView.show()
            }
            // Compression runs on a new thread, and uploadImage is then called on the UI thread.
            // It finds the loading view still showing and reuses it.
            compressReturnVideo(type,datas)
            true
        }
        dialog.setOnCancelListener(View.OnClickListener {
            uploadImage(type,datas)
        })
    }

    /**
     * 上传图片或视频
     */
    private fun uploadImage(type:Int,datas:List<PicVideoAdd>){
        mEvaluatevideoExeutor = Executors.newSingleThreadExecutor()
        isUploading = true
        if (!::loadingView.isInitialized || !loadingView.isShowing) {
            loadingView = ProgressDialog(context)
            loadingView.setMessage("处理中，请稍后")
            loadingView.setOnKeyListener { dialog, keyCode, event ->
                if (KeyEvent.KEYCODE_BACK == keyCode) { //拦截手机back按键逻辑
                    onBackPressed()
                    return@setOnKeyListener true
                }
                false
            }
            loadingView.show()
        }
        // imageList gathers the uploaded results for this batch. It is filled and read on the UI
        // thread, the reads being done by submitData.
        imageList.clear()
        // Files upload one after another. A missing file before the last is skipped, and a missing
        // last file ends the batch with what was uploaded so far. With three files where the
        // second is missing, two results are submitted.
        mEvaluatevideoExeutor?.submit {
            for ((index,item) in datas.withIndex()) {
                val src = File(item.resource_path)
                if (!src.exists()) {
                    if (index != datas.size - 1){
                        continue
                    }
                    runOnUiThread {
                        // A batch aborted from the back dialog has already cleared isUploading, so
                        // this post does nothing.
                        if (!isUploading) return@runOnUiThread
                        isUploading = false
                        if (::loadingView.isInitialized && loadingView.isShowing) {
                            loadingView.dismiss()
                        }
                        // While the back warning is showing, submitting is left to its buttons.
                        if (::dialog.isInitialized) {
                            if (!dialog.isShowing) {
                                submitData(type,imageList,false)
                            }
                        } else {
                            submitData(type,imageList,false)
                        }
                    }
                    return@submit
                }
                val format = SimpleDateFormat("yyyy-MM-dd")
                val date = format.format(System.currentTimeMillis())
                val fileName: String = if (module != 104) {
                    mOperationPathName.get(record_type)+System.currentTimeMillis()+src.name
                } else {
                    "术前筛查"+System.currentTimeMillis()+src.name
                }
                val uploadPath: Array<String>?
                uploadPath = if (module == 104) {
                    arrayOf("ElectronicMedicalRecord", "PreoperativeScreening")
                } else {
                    arrayOf("ElectronicMedicalRecord", "SurgicalRecords", mOperationPathName.get(record_type))
                }

                val fileL = src.name.substringAfterLast(".")
                // The stored name is the current millisecond count plus the source extension, so
                // a.jpg is stored as that number followed by .jpg.
                val fileName1: String = System.currentTimeMillis().toString() + "." + fileL
                // A blocking call on this worker thread. A null or empty response means the upload
                // failed.
                val response: String? = PinsOssManager.instance.uploadFile(src.path, OSSBucketFolder.PRPatientData, uploadPath, arrayOf(), fileName1, "")

                // A failure stops the whole batch. Results collected so far stay in imageList but
                // are not submitted on this path.
                if (response.isNullOrEmpty()){
                    context.runOnUiThread {
                        LogUtils.log("上传失败")
                        AlertDialog.showDialog(context as Activity, "上传失败,请重新上传")
                        if (::loadingView.isInitialized && loadingView.isShowing) {
                            loadingView.dismiss()
                        }
                        isUploading = false
                    }
                    return@submit
                }
                // The stored result keeps the user's name and date, and uses the OSS response as
                // its path.
                val uploadVideo = PicVideoAdd(type,response, datas[index].resource_name, datas[index].resource_date)
                // Results are added on the UI thread and dropped once the batch has been aborted.
                runOnUiThread { if (isUploading) imageList.add(uploadVideo) }
                // Posts from this thread run in order, so every add above reaches imageList before
                // this final submit.
                if (index == datas.size - 1){
                    runOnUiThread {
                        if (!isUploading) return@runOnUiThread
                        isUploading = false
                        if (::loadingView.isInitialized && loadingView.isShowing) {
                            loadingView.dismiss()
                        }
                        if (::dialog.isInitialized) {
                            if (!dialog.isShowing) {
                                submitData(type,imageList,false)
                            }
                        } else {
                            submitData(type,imageList,false)
                        }
                    }
                }
            }
        }
        // shutdown lets the submitted batch finish but accepts no new tasks.
        mEvaluatevideoExeutor?.shutdown()
    }

    /**
     * 上传所有数据 附带新增的图片
     * 详情也要传id  但是上传图片要传 图片列表 所以先上传图片再传病例参数
     */
    private fun submitData(type:Int,mImageList: List<PicVideoAdd>, onBack: Boolean) {
        // Nothing uploaded means there is nothing to save, so the screen goes straight to
        // reloading or leaving.
        if ((mImageList == null || mImageList.isEmpty())) {
            uploadOrBack(onBack)
            return
        }
        val params = ParamMap()
        // The id is sent only when known, and record_type only for module 105.
        if (operation_id > 0) {
            params.addParam("id", operation_id)
        }
        if (module == 105) {
            params.addParam("record_type", record_type);
        }
        // visitPatient is set only in normal mode, so this path requires it.
        params.addParam("database_id", visitPatient!!.database_id)
                .addParam("module", module)
                .addParam("userid", userId)
        params.addParam("image_info_list", imageList)
        Ant.fly(context as Activity,apiService.imageSave(params), object : Callback<Int?>() {
            override fun onSuccess(data: Int?) {
                imageList.clear()
                // The returned id is kept so later reloads and saves refer to the saved record.
                data?.let { operation_id = it }
                imageList.clear()
                uploadOrBack(onBack)
            }
        })
    }

    /**保存后on back还是处理
     *
     */
    private fun uploadOrBack(onBack: Boolean){
        // Ends the upload state. Then it either opens ScreenMainActivity with the id and finishes,
        // or reloads the detail.
        isUploading = false
        if (::loadingView.isInitialized && loadingView.isShowing) {
            loadingView.dismiss()
        }
        if (onBack) {
            val intent = Intent(context, ScreenMainActivity::class.java)
            intent.putExtra("operation_id", operation_id)
            startActivity(intent)
            finish()
        }else {
            initDetail(operation_id)
        }
    }

    /**
     * 视频压缩后上传
     */
    private fun compressReturnVideo(type:Int,data:List<PicVideoAdd>){
        ThreadUtils.runOnNewThread {
            for(item in data){
                // Each item's path is replaced in place by the compressed file's path before
                // uploading.
                item.resource_path = CompressVideoUtils.compressVideo(context, item.resource_path)
            }
            context?.runOnUiThread {  uploadImage(type,data) }
        }
    }

    /**
     * 返回或者按钮时
     */
    override fun onBackPressed() {
        // Refer mode writes the selection back to ReformUtils and closes without any server call.
        if (isRefer) {
            savSelect()
            finish()
        } else {
            if (isUploading) {
                // The warning is not stacked: a second back press while it is showing does
                // nothing.
                if (::dialog.isInitialized && dialog.isShowing) {
                    return
                }
                dialog = AlertDialog.showDialog(this@ScreenImageListActivity, "有正在上传的图片/视频，请等待上传完成。")
                dialog.setOkLabel("等待")
                dialog.setCancelBtnLabel("终止上传并返回")
                dialog.showCancelButton(true)
                // Abort: shutdownNow interrupts the worker, and clearing isUploading drops its
                // pending posts. The partial results in imageList are then saved, and the screen
                // leaves.
                dialog.setOnCancelListener(View.OnClickListener {
                    mEvaluatevideoExeutor?.shutdownNow()
                    isUploading = false
                    if (::loadingView.isInitialized && loadingView.isShowing) {
                        loadingView.dismiss()
                    }
                    //不等放弃保存后退出
                    submitData(resource_type,imageList,true)
                })
                // Wait: if the upload ended while the warning was open, the worker skipped
                // submitting, so the results are saved here and the detail is reloaded.
                dialog.setOnOkListener {
                    if (!isUploading) {
                        mEvaluatevideoExeutor?.shutdownNow()
                        if (::loadingView.isInitialized && loadingView.isShowing) {
                            loadingView.dismiss()
                        }
                        //上传已结束则保存
                        submitData(resource_type,imageList,false)
                    }
                    true
                }
            } else {
                //不保存退出
                val intent = Intent(context, ScreenMainActivity::class.java)
                intent.putExtra("operation_id", operation_id)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * 保存选择
     */
    private fun savSelect() {
        if (module == 104) {
            // Works on a copy of the screening list and replaces its last entry with the edited
            // record. datas[datas.size - 1] throws if the list is empty.
            val datas: MutableList<ScreenMainData> = ArrayList()
            datas.addAll(treatmentAllBean!!.preoperative_screening_list)
            if (mScreenMainData != null) {
                datas[datas.size - 1] = mScreenMainData!!
            }
            ReformUtils.savePartReformData(datas, ReformUtils.PREOPERATIVE_SCREENING_LIST, record_type)
        } else {
            val operationRecords = treatmentAllBean?.operation_records
            if (operationRecords !=null && operationRecords.isNotEmpty()) {
                // Matching entries in the last group are replaced in place, so treatmentAllBean's
                // own list changes before it is saved.
                for (i in operationRecords.last().indices) {
                    if (operationRecords.last()[i].record_type == record_type) {
                        if (mScreenMainData != null) {
                            operationRecords.last()[i] = mScreenMainData!!
                        }
                    }
                }
            }
            ReformUtils.savePartReformData(operationRecords, ReformUtils.OPERATION_RECORDS, record_type)
        }
    }

    /**
     * The screen's layout; the grid is looked up in it by mPictureRv.
     */
    override fun getLayoutId(): Int = R.layout.activity_image_list_detail
}
