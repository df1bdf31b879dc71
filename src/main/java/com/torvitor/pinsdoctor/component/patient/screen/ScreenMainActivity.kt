/*
 * Edits one patient record made of scale assessments, pictures, videos and a remark, in one of two
 * modes: in normal mode it loads and saves through the server API, and with isRefer it reads and
 * writes the cached reform data in ReformUtils so the user can tick which items to carry over.
 * build wires the views and adapters, and onResume and onNewIntent call updateAll, which picks the
 * data source and feeds updateView or updateRefer. New media goes from the MenuWindow through
 * onActivityResult and addAttribute, then optional compression, then uploadImage on a
 * single-thread executor, then submitData, which calls updateAll again. operation_id, database_id,
 * visitPatient, the media lists and the isUploading flag are shared by these steps and by back
 * handling. build must run before updateAll because the adapters are lateinit.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.torvitor.pinsdoctor.component.patient.assess.AssesInfoCollectActivity
import com.torvitor.pinsdoctor.component.patient.assess.AssesSelectPatientFragment
import com.torvitor.pinsdoctor.component.patient.assess.AssesSelectPatientFragmentCallback
import com.torvitor.pinsdoctor.component.patient.assess.AssessCheckPatientInfoPopupWindow
import com.torvitor.pinsdoctor.component.patient.assess.AssessResultDetailActivity
import com.torvitor.pinsdoctor.component.patient.assess.AssessSelectTabActivity
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.mOperationPathName
import com.torvitor.pinsdoctor.component.patient.business.mOperationTitle
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.business.mediaTypeCode
import com.torvitor.pinsdoctor.component.patient.picture.ScreenPicturePreviewActivity
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.component.patient.screen.business.PicVideoAdd
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData
import com.torvitor.pinsdoctor.component.patient.treatment.CreateNewTreatmentActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.ThreadUtils
import com.torvitor.pinsdoctor.view.MenuWindow
import com.torvitor.pinsdoctor.view.PopWindowAddNoteDialog
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog
import com.torvitor.pinsdoctor.view.codbking.DateType
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools

import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScreenMainActivity : BaseActivity() {
    /**
     * Each start overload puts a different set of extras; build reads any missing one with a
     * default (module 104, the ids 0, isRefer false, type_entry 0), so the overload chosen decides
     * the mode.
     */
    companion object {
        /**
         * Opens an existing record: "id" becomes operation_id in build. The cast to Serializable
         * makes putExtra pick the Serializable overload for the patient.
         */
        fun start(context: Context, id: Int, module: Int, record_type: Int, visitPatient: VisitPatient, patient_id: String) {
            val intent = Intent(context, ScreenMainActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("module", module)
            intent.putExtra("record_type", record_type)
            intent.putExtra("visit_Patient", visitPatient as Serializable)
            intent.putExtra("patient_id", patient_id)
            context.startActivity(intent)
        }

        /**
         * Opens by database id with no "id", so operation_id starts at 0 and the record is looked
         * up through database_id.
         */
        fun start(context: Context, module: Int, database_id: Int, patient_id: String, visitPatient: VisitPatient) {
            val intent = Intent(context, ScreenMainActivity::class.java)
            intent.putExtra("module", module)
            intent.putExtra("database_id", database_id)
            intent.putExtra("patient_id", patient_id)
            intent.putExtra("visit_Patient", visitPatient as Serializable)
            context.startActivity(intent)
        }

        /**
         * Refer mode: no patient extras are passed, and build skips reading them, so all data
         * comes from the ReformUtils cache.
         */
        fun start(context: Context, module: Int, record_type: Int, isRefer: Boolean) {
            val intent = Intent(context, ScreenMainActivity::class.java)
            intent.putExtra("module", module)
            intent.putExtra("record_type", record_type)
            intent.putExtra("isRefer", isRefer)
            context.startActivity(intent)
        }

        /**
         * With type_entry 1, build shows the patient search area and attaches the search fragment;
         * no patient is passed, so visitPatient stays null until one is picked.
         */
        fun start(context: Context, module: Int, record_type: Int, type_entry: Int) {
            val intent = Intent(context, ScreenMainActivity::class.java)
            intent.putExtra("module", module)
            intent.putExtra("record_type", record_type)
            intent.putExtra("type_entry", type_entry)
            context.startActivity(intent)
        }
    }

    lateinit var mAssesSelectAdapter: AssesSelectAdapter
    lateinit var mAssesDetailAdapter: AssesDetailAdapter
    lateinit var mPictureAdapter: PictureAdapter
    lateinit var mVideoAdapter: VideoAdapter
    private lateinit var assesSelectPatientFragment: AssesSelectPatientFragment
    /**
     * Null means no patient is chosen yet; most click handlers check this and only show an alert
     * instead of acting.
     */
    var visitPatient: VisitPatient? = null
    var patient_id = ""
    /**
     * operation_id is the server id of the record, 0 while none exists; submitData and saveRark
     * send it only when above 0, and submitData adopts the id the server returns when it is 0.
     */
    var operation_id = 0; var module = 0; var record_type = 0; var database_id = 0
    /**
     * The record last passed to updateView; the remark checkbox toggles its remarkIsSelect, and
     * saveData writes it back into the reform cache.
     */
    var mScreenMainData: ScreenMainData? = null
    var isRefer = false
    var typeEntry = 0
    /**
     * Scratch list that the delete-scale click rebuilds from the selected rows each time.
     */
    var mAssesIds: MutableList<Int> = ArrayList()
    /**
     * Filled by updateAll in refer mode; saveData for modules other than 104 writes the current
     * record back into its last operation_records group.
     */
    var treatmentAllBean: TreatmentAllBean?=null
    var menuWindow: MenuWindow? = null
    /**
     * Upload results gathered on the UI thread while uploadImage runs; submitData sends them when
     * the batch ends or the user aborts on back.
     */
    var imageList: MutableList<PicVideoAdd> = ArrayList()
    var videoLIst: MutableList<PicVideoAdd> = ArrayList()
    lateinit var loadingView: ProgressDialog
    /**
     * Set when compression or upload starts and cleared on completion, failure or abort; the
     * UI-thread blocks posted by the upload check it so that results arriving after an abort are
     * dropped.
     */
    var isUploading = false
    /**
     * The back-press wait dialog; while it is showing, upload completion does not submit and
     * leaves that to the dialog's buttons.
     */
    lateinit var dialog: AlertDialog
    /**
     * Created anew by each uploadImage call; back-press abort calls shutdownNow on it to interrupt
     * the running task.
     */
    var mEvaluatevideoExeutor: ExecutorService? = null
    lateinit var mContentView: View
    /**
     * Request codes matched in onActivityResult; the create-patient flow uses the literal 1101
     * instead.
     */
    val REQUEST_CAMERA_PICTURE = 1
    val REQUEST_CAMERA_VIDEO = 2
    val IMAGE_SELECT_REQUEST_CODE = 20
    val VIDEO_SELECT_REQUEST_CODE = 21
    /**
     * Upper limit on pictures picked from the gallery in one go.
     */
    private val MAX_SIZE = 9
    /**
     * Starts at 101; the capture menu reads it at click time, so its value then decides picture or
     * video capture, and abort submits under this type.
     */
    var image_type = 101
    /**
     * Full picture and video lists of the shown record; the cards show only their first two items
     * through initAdapter.
     */
    val mPictureList: MutableList<PicOrVideoBean> = ArrayList()
    val mVideList: MutableList<PicOrVideoBean> = ArrayList()

    /**
     * A relaunch carries the record id under "operation_id" (not "id" as in start), and the intent
     * is assumed non-null; the screen then reloads for that id.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        operation_id = intent!!.getIntExtra("operation_id", 0)
        updateAll()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_screen_main
    }

    /**
     * Runs the setup: reads extras into fields, builds the adapters and lists, and registers every
     * click, touch and text listener.
     */
    override fun build() {
        // The search fragment is created only on this path, and the name TextWatcher and onStop
        // use it.
        if (intent.getIntExtra("type_entry", 0) == 1) {
            findViewById<ConstraintLayout>(R.id.mPatientInput_cl).visibility = View.VISIBLE
            applyFragment()
        } else {
            findViewById<ConstraintLayout>(R.id.mPatientInput_cl).visibility = View.GONE
        }

        typeEntry = intent.getIntExtra("type_entry", 0)
        isRefer = intent.getBooleanExtra("isRefer", false)
        operation_id = intent.getIntExtra("id", 0)
        // With no "module" extra the screen behaves as module 104.
        module = intent.getIntExtra("module", 104)
        record_type = intent.getIntExtra("record_type", 0)
        database_id = intent.getIntExtra("database_id", 0)
        // Caps the remark at 300 characters, matching the "/300" counter.
        findViewById<EditText>(R.id.mContentEt).filters = arrayOf(InputFilter.LengthFilter(300))
        // Only outside refer mode: type_entry 0 reads the patient from extras, then takes
        // database_id from the patient when none was passed, e.g. the first start overload passes
        // no database_id, so it comes from visitPatient.
        if (!isRefer) {
            if(0==typeEntry) {
                patient_id = intent.getStringExtra("patient_id") ?: ""
                visitPatient = intent.getSerializableExtra("visit_Patient") as VisitPatient
            }
            if (database_id == 0) visitPatient?.database_id?.let { database_id = it }
        }

        // Refer mode adds a selection prefix; with record_type above 0 the title comes from
        // mOperationTitle, otherwise a fixed title is used.
        title = if (isRefer) {
            if (record_type > 0)
                "选择${mOperationTitle.get(record_type)}"
            else "选择术前筛查"
        } else {
            if (record_type > 0) mOperationTitle.get(record_type).toString() else "术前筛查"
        }

        mContentView = LayoutInflater.from(context).inflate(R.layout.activity_screen_main, null)

        // This adapter lists the earlier records in the top area, which is shown in refer mode and
        // after initData.
        mAssesDetailAdapter = AssesDetailAdapter(isRefer)

        // The top area stays hidden until updateRefer finds at least one earlier record.
        findViewById<ConstraintLayout>(R.id.mTopCl).visibility = View.GONE
        findViewById<View>(R.id.mTopView).visibility = View.GONE
        // Both media adapters get image_type and isRefer once here; a later change to image_type
        // does not reach them.
        mAssesSelectAdapter = AssesSelectAdapter(type = image_type, isRefer = isRefer)

        mPictureAdapter = PictureAdapter(type = image_type, isRefer = isRefer)
        mVideoAdapter = VideoAdapter(type = image_type, isRefer = isRefer)

        findViewById<RecyclerView>(R.id.mScreenDetailRv).also { it.setLayoutManager(LinearLayoutManager(context)) }
            .adapter = mAssesDetailAdapter

        findViewById<RecyclerView>(R.id.mAssessRv).also { it.setLayoutManager(LinearLayoutManager(context)) }
            .addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL))
        findViewById<RecyclerView>(R.id.mAssessRv).adapter = mAssesSelectAdapter

        // Two-column grids; since initAdapter passes at most two items, each grid shows one row.
        findViewById<RecyclerView>(R.id.mPictureRv).also { it.setLayoutManager(GridLayoutManager(context, 2)) }.setAdapter(
            mPictureAdapter
        )
        findViewById<RecyclerView>(R.id.mVideoRv).also { it.setLayoutManager(GridLayoutManager(context, 2)) }.setAdapter(
            mVideoAdapter
        )
        initImageSelect()
        setTitleBack { v: View? ->
            onBackPressed()
        }
        //选择患者
        findViewById<NestedScrollView>(R.id.screen_main_nsv).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (intent.getIntExtra("type_entry", 0) == 1) {
                    if (findViewById<LinearLayout>(R.id.screen_main_fragment_content).visibility == View.VISIBLE) {
                        return true
                    }
                }
                return false
            }
        })
        //检测输文字数限制
        findViewById<EditText>(R.id.mContentEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                findViewById<TextView>(R.id.mEditNumber).setText("(" + findViewById<EditText>(R.id.mContentEt).text.toString().length + "/300)")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        //选择患者
        findViewById<EditText>(R.id.mContentEt).setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus && null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)
                findViewById<EditText>(R.id.mContentEt).clearFocus()
            }
        }
        //选择量表
        findViewById<RelativeLayout>(R.id.mSelectAssesRl).setOnClickListener { v: View? ->
            if (null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                ScreenAssesListActivity.start(
                    context,
                    operation_id,
                    database_id,
                    module
                )
            }
        }
        //选择
        findViewById<RelativeLayout>(R.id.mAssesQuoteRl).setOnClickListener { v: View? ->
            if (null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                AssessSelectTabActivity.start(
                    context, patient_id, database_id, 102, operation_id, module
                )
            }
        }
        //删除量表
        findViewById<RelativeLayout>(R.id.mDeleteAsses).setOnClickListener { v: View? ->
            if (null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                mAssesIds.clear()
                for (asses in mAssesSelectAdapter.data) {
                    if (asses.isSelect) mAssesIds.add(asses.id)
                }
                if (mAssesIds.isEmpty()) {
                    showToast("请选中要删除的量表")
                    return@setOnClickListener
                }
                val dialog = AlertDialog.showDialog(context, "确认删除吗？")
                dialog.showCancelButton(true)
                dialog.setOnOkListener {

                    var param = ParamMap().addParam("id", operation_id).addParam("module", module)
                        .addParam("updateuserid", userId).addParam("scale_evaluate_ids", mAssesIds)
                    ant.run(apiService.deleteScaleEvaluate(param), object : Callback<Any>() {
                        override fun onSuccess(data: Any?) {
                            //更新所有接口
                            updateAll()
                        }

                    })

                    true

                }
            }
        }
        // Checks the AUDIO_CAMERA_STORAGE permissions; what follows is left to
        // PictureMenuListener, which receives the result.
        findViewById<LinearLayout>(R.id.mAddPictureRl).setOnClickListener { v: View? ->
            if (null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                val permissionUtils = PermissionUtils()
                permissionUtils.setListener(PictureMenuListener(this))
                permissionUtils.checkPermission(this as FragmentActivity, permissionUtils.AUDIO_CAMERA_STORAGE)
            }
        }
        findViewById<LinearLayout>(R.id.mAddVideoRl).setOnClickListener { v: View? ->
            if (null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                val permissionUtils = PermissionUtils()
                permissionUtils.setListener(VideoMenuListener(this@ScreenMainActivity))
                permissionUtils.checkPermission(
                    this as FragmentActivity, permissionUtils.AUDIO_CAMERA_STORAGE
                )
            }
        }
        // In refer mode saveData runs first so the current ticks are stored in the reform cache
        // before the full list opens; otherwise the list opens with the patient and record ids.
        findViewById<RelativeLayout>(R.id.mCheckPictureRl).setOnClickListener { v: View? ->
            if (!isRefer && null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                if (isRefer) {
                    saveData()
                    ScreenImageListActivity.start(
                        context, module, record_type, isRefer, 101
                    )
                } else
                    ScreenImageListActivity.start(
                        context, operation_id, module, record_type, visitPatient!!, patient_id, 101
                    )
            }
        }
        findViewById<RelativeLayout>(R.id.mCheckVideoRl).setOnClickListener { v: View? ->
            if (!isRefer && null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                if (isRefer) {
                    saveData()
                    ScreenImageListActivity.start(
                        context,
                        module,
                        record_type,
                        isRefer,
                        102
                    )
                } else ScreenImageListActivity.start(
                    context,
                    operation_id,
                    module,
                    record_type,
                    visitPatient!!,
                    patient_id,
                    102
                )
            }
        }
        (findViewById<View>(R.id.mCheckBox) as ImageView).setOnClickListener { v: View? ->
            if (!isRefer && null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                mScreenMainData!!.remarkIsSelect = !mScreenMainData!!.remarkIsSelect
                if (mScreenMainData!!.remarkIsSelect) (findViewById<View>(R.id.mCheckBox) as ImageView).setImageResource(R.drawable.ic_reform_select) else (findViewById<View>(
                    R.id.mCheckBox
                ) as ImageView).setImageResource(R.drawable.ic_reform_unselect)
            }
        }
        mAssesDetailAdapter.addChildClickViewIds(R.id.mCheckBox)
        // Opening an earlier record saves current ticks first, then passes a JSON copy, so edits
        // on the detail screen do not touch this adapter's object.
        mAssesDetailAdapter.setOnItemClickListener { adapter, view, position ->
            saveData()
            val mScreenMainData = adapter.data[position] as ScreenMainData
            val json = JsonTools.toString(mScreenMainData)
            ScreenDetailActivity.start(context, json, module, record_type, false)
        }
        // The checkbox in an earlier-record row toggles its isSelect, which saveData later passes
        // to ReformUtils.changeScreenData.
        mAssesDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mScreenMainData = adapter.data[position] as ScreenMainData
            mScreenMainData.isSelect = !mScreenMainData.isSelect
            mAssesDetailAdapter.setData(position, mScreenMainData)
        }
        //进入评估信息收集
        mAssesSelectAdapter.setOnItemClickListener { adapter, view, position ->
            val asses = adapter.data[position] as TreatmentAsses
            if (asses.is_complete_evaluate == 1) {
                AssessResultDetailActivity.start(
                    context, asses.module, asses.scale_result_id, 1
                )
            } else if (!isRefer) {
                AssesInfoCollectActivity.start(
                    context, operation_id,
                    visitPatient!!, patient_id, JsonTools.toString(asses), asses.module
                )
            }
        }
        mAssesSelectAdapter.addChildClickViewIds(R.id.mCheckBox)
        // In refer mode only completed scales can be ticked and others raise an alert; outside
        // refer mode any scale can be ticked, which feeds the delete action.
        mAssesSelectAdapter.setOnItemChildClickListener { adapter, view, position ->
            val asses = adapter.data[position] as TreatmentAsses
            if (isRefer) {
                if (asses.is_complete_evaluate == 1) {
                    asses.isSelect = !asses.isSelect
                    mAssesSelectAdapter.setData(position, asses)
                } else {
                    AlertDialog.showDialog(context, "该量表未完成，无法转诊。").setOkLabel("知道了").showCancelButton(false)
                }
            } else {
                asses.isSelect = !asses.isSelect
                mAssesSelectAdapter.setData(position, asses)
            }
        }
        // Child ids must be registered for clicks on them to reach setOnItemChildClickListener.
        mPictureAdapter.addChildClickViewIds(R.id.iv_delete_item)
        mPictureAdapter.addChildClickViewIds(R.id.mEditNameRl)
        mPictureAdapter.addChildClickViewIds(R.id.mEditDateCl)
        mPictureAdapter.addChildClickViewIds(R.id.ic_cover)
        mPictureAdapter.addChildClickViewIds(R.id.iv_select_item)
        mVideoAdapter.addChildClickViewIds(R.id.iv_delete_item)
        mVideoAdapter.addChildClickViewIds(R.id.mEditNameRl)
        mVideoAdapter.addChildClickViewIds(R.id.mEditDateCl)
        mVideoAdapter.addChildClickViewIds(R.id.ic_cover)
        mVideoAdapter.addChildClickViewIds(R.id.iv_select_item)
        // Editing name or date and deleting are ignored in refer mode. The cover opens a preview
        // of a copy of the full mPictureList at the tapped position; since the card holds the
        // first two items, position equals the list index, e.g. the second card opens at
        // mPictureList[1].
        mPictureAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!isRefer && null == visitPatient) {
                AlertDialog.showDialog(context, "请先输入患者！").setOkLabel("确定").showCancelButton(false)
            } else {
                val bean = adapter.data[position] as PicOrVideoBean
                when (view.id) {
                    R.id.mEditNameRl -> {
                        if (!isRefer) {
                            showPop(bean)
                        }
                    }
                    R.id.mEditDateCl -> {
                        if (!isRefer) {
                            selectTime(bean)
                        }
                    }
                    R.id.iv_delete_item -> if (!isRefer) deleteImage(bean)
                    R.id.ic_cover -> {
                        if (isRefer) saveData()
                        val mBigVideList: MutableList<PicOrVideoBean> = ArrayList()
                        mBigVideList.addAll(mPictureList)
                        ScreenPicturePreviewActivity.start(
                            context,
                            operation_id,
                            module,
                            !isRefer,
                            mBigVideList as ArrayList<PicOrVideoBean>,
                            position,
                            isRefer
                        )
                    }
                    R.id.iv_select_item -> {
                        bean.isSelect = !bean.isSelect
                        mPictureAdapter.setData(position, bean)
                    }
                }
            }
        }
        // Same actions as the picture listener, without the missing-patient check; the cover plays
        // the video from its resource_path.
        mVideoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as PicOrVideoBean
            when (view.id) {
                R.id.mEditNameRl -> {
                    if (!isRefer) {
                        showPop(bean)
                    }
                }
                R.id.mEditDateCl -> {
                    if (!isRefer) {
                        selectTime(bean)
                    }
                }
                R.id.iv_delete_item -> if (!isRefer) deleteImage(bean)
                R.id.ic_cover -> {
                    if (isRefer) saveData()
                    val intent = Intent(context, VideoPlayNewActivity::class.java)
                    intent.putExtra("path", bean.resource_path)
                    context.startActivity(intent)
                }
                R.id.iv_select_item -> {
                    bean.isSelect = !bean.isSelect
                    mVideoAdapter.setData(position, bean)
                }
            }
        }

        findViewById<EditText>(R.id.inputName_et).setMaxLines(1)
        findViewById<EditText>(R.id.inputName_et).setSingleLine()
        findViewById<EditText>(R.id.inputName_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Text equal to the current patient's name is ignored, which happens when initData
            // fills the field; any other edit drops the chosen patient and its state. Empty text
            // hides the results, other text scrolls to the top and shows them, then the fragment
            // searches with the text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //有选择患者将已选择置为未选择
                if (s.toString() == visitPatient?.name) {
                    return
                } else if (null != visitPatient) {
                    removeCachePatientData()
                }

                if (s.toString().length == 0) {
                    findViewById<LinearLayout>(R.id.screen_main_fragment_content).visibility = View.GONE
                } else {
                    findViewById<NestedScrollView>(R.id.screen_main_nsv).scrollY = 0
                    findViewById<LinearLayout>(R.id.screen_main_fragment_content).visibility = View.VISIBLE
                }
                assesSelectPatientFragment.searchPatients(s.toString(), true, null)
            }
        })
    }

    /**
     * saveRark(false) runs first because it reads the remark and ids into its request
     * synchronously; clearing the fields first would lose the record the remark belongs to. The
     * screen is then reset to an empty module 104 view.
     */
    private fun removeCachePatientData() {
        saveRark(false)
        visitPatient = null
        database_id = 0
        patient_id = ""
        operation_id = 0
        mScreenMainData = null
        findViewById<EditText>(R.id.mContentEt).setText("")
        updateView(null, 104)
        mAssesDetailAdapter.setList(ArrayList())
    }

    /**
     * Adds the search fragment and handles its three outcomes: "create" opens the new-patient
     * screen for result 1101, "assess" shows the patient info popup, and otherwise the chosen
     * user_id becomes database_id and initData loads that patient.
     */
    private fun applyFragment() {
        assesSelectPatientFragment = AssesSelectPatientFragment()
        val fm = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.add(R.id.screen_main_fragment_container, (assesSelectPatientFragment as Fragment))
        transaction.commit()
        //获取选中的患者信息
        assesSelectPatientFragment.addCallbackListener(object : AssesSelectPatientFragmentCallback {
            override fun sendMessageToAcivity(data: Bundle) {
                val user_id = data.getInt("user_id")
                val create = data.getBoolean("create", false)
                val assess = data.getBoolean("assess", false)
                if (create) {
                    //新建
                    val toIntent = Intent(context, CreateNewTreatmentActivity::class.java)
                    toIntent.putExtra("sourceType", CreateNewTreatmentActivity.ONLYCREATE)
                    toIntent.putExtra("retrievalData", true)
                    // FLAG_ACTIVITY_NEW_TASK is added only when context is not an Activity.
                    if (context !is Activity) {
                        toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivityForResult(toIntent, 1101)
                } else if (assess) {
                    //评估
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(context.currentFocus?.windowToken ?: null, 0)
                    val mAssessCheckPatientInfoPopupWindow = AssessCheckPatientInfoPopupWindow(
                        (context as Activity),
                        data.getString("user_name"),
                        data.getString("user_sex"),
                        data.getLong("user_birthday"),
                        data.getString("user_tel"),
                        user_id
                    )
                    mAssessCheckPatientInfoPopupWindow.show(flViewContent)
                    mAssessCheckPatientInfoPopupWindow.setConfirmListener(ScreenMainActivityMessageListener(this@ScreenMainActivity))
                } else {
                    //搜索选中的患者
                    database_id = user_id
                    initData()
                    findViewById<LinearLayout>(R.id.screen_main_fragment_content).visibility = View.GONE
                    //收起键盘
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(context.currentFocus?.windowToken ?: null, 0)
                }
            }
        }
        )
    }


    /**
     * Writes current selections into the ReformUtils cache. For module 104 every earlier record is
     * converted through changeScreenData, and the current record is appended; setting its isSelect
     * after appending still counts, since the list holds the same object. Other modules replace
     * the entry with the matching record_type in the last operation_records group.
     */
    private fun saveData() {
        if (104 == module) {
            val mList: MutableList<ScreenMainData> = ArrayList()
            for (data in mAssesDetailAdapter.data) {
                mList.add(ReformUtils.changeScreenData(data.isSelect, data, module))
            }
            if (null != mScreenMainData) mList.add(mScreenMainData!!)
            mScreenMainData?.isSelect = checkOperation(mScreenMainData,module)

            ReformUtils.savePartReformData(
                mList as MutableList<Any>,
                ReformUtils.PREOPERATIVE_SCREENING_LIST,
                record_type
            )
        } else {
            val mList = treatmentAllBean?.operation_records
            if(mList?.isNotEmpty()==true){
                for (i in mList.last().indices) {
                    if (mList.last().get(i)?.record_type == this.record_type) {
                        mScreenMainData?.isSelect = checkOperation(mScreenMainData,module)
                        mScreenMainData?.let { mList.last().set(i, it) }
                    }
                }
            }

            ReformUtils.savePartReformData(
                mList as MutableList<Any>?,
                ReformUtils.OPERATION_RECORDS,
                record_type
            )

        }
    }

    /**
     * Returns true when anything in the record is ticked: a scale (checked only for module 104 or
     * record_type 101), any image, or a non-empty remark with remarkIsSelect. Example: module 105,
     * record_type 102, a ticked scale, no ticked image, unticked remark gives false, because
     * scales are skipped there.
     */
    private fun checkOperation(data: ScreenMainData?,module:Int): Boolean {
        var isSelect = false
        if(null==data){
            return false
        }
        if(104 == module || data.record_type==101 ){
            if (null != data.scale_evaluate_records && data.scale_evaluate_records!!.isNotEmpty()) {
                for (asses in data.scale_evaluate_records!!) {
                    if (asses.isSelect) {
                        isSelect = true
                    }
                }
            }
        }

        if (null != data.image_list && data.image_list!!.isNotEmpty()) {
            for (bean in data.image_list!!) {
                if (bean.isSelect) {
                    isSelect = true
                }
            }
        }
        if (null != data.remark && data.remark!!.isNotEmpty()) {
            if (data.remarkIsSelect) {
                isSelect = true
            }
        }

        return isSelect
    }

    /**
     * Reloads on every resume, so changes made on screens opened from here show up on return.
     */
    override fun onResume() {
        super.onResume()
        updateAll()
    }

    /**
     * In type_entry 1 the results panel closes; if no patient was chosen, the input and all record
     * state are cleared so the screen comes back blank.
     */
    override fun onStop() {
        super.onStop()
        if (intent.getIntExtra("type_entry", 0) == 1) {
            findViewById<LinearLayout>(R.id.screen_main_fragment_content).visibility = View.GONE
            if (null == visitPatient) {
                findViewById<EditText>(R.id.inputName_et).setText("")
                removeCachePatientData()
            }
        }
    }

    /**
     * The picker starts at the item's current date; on confirm only the date changes, through
     * saveNote with an empty name.
     */
    private fun selectTime(mPicOrVideoBean: PicOrVideoBean) {
        val pickerDialog = DatePickDialog(context)
        pickerDialog.setMessageFormat("yyyy-MM-dd HH:mm:ss")
        pickerDialog.setType(DateType.TYPE_YMDHM)
        pickerDialog.setStartDate(Date(mPicOrVideoBean.resource_date))
        //设置选择时间范围
        pickerDialog.setNowToMiniYear(102)
        pickerDialog.setOnSureLisener { date ->
            val mDate = date?.time
            saveNote("", mDate, mPicOrVideoBean)
        }
        pickerDialog.show()
    }

    /**
     * An empty or null name from the dialog is ignored, so a name can't be cleared this way.
     */
    private fun showPop(mPicOrVideoBean: PicOrVideoBean) {
        PopWindowAddNoteDialog(context, mPicOrVideoBean.resource_name)
            .show(context as FragmentActivity, object : PopWindowAddNoteDialog.InfoInputCallback {
                override fun callback(content: String?) {
                    if (null == content || content.isEmpty()) return
                    saveNote(content, null, mPicOrVideoBean)
                }
            })
    }

    /**
     * Changes either the name or the date and resends the other unchanged: a null date means a
     * name edit. Example: a date edit sends resource_name from the bean and the new resource_date.
     * Success reloads through updateAll.
     */
    private fun saveNote(
        resource_name: String?,
        resource_date: Long?,
        mPicOrVideoBean: PicOrVideoBean
    ) {
        val map = ParamMap()
        if (resource_date == null) {
            map.addParam("resource_name", resource_name)
            map.addParam("resource_date", mPicOrVideoBean.resource_date)
        } else {
            map.addParam("resource_date", resource_date)
            map.addParam("resource_name", mPicOrVideoBean.resource_name)
        }
        map.addParam("id", mPicOrVideoBean.id).addParam("doctor_id", userId)
        ant.run(apiService.updateImageDetail(map), object : Callback<Int>() {
            override fun onSuccess(data: Int?) {
                updateAll()
            }
        })
    }

    /**
     * Sends a one-element delete_images list for the record; DeleteImageCallback handles the
     * response.
     */
    private fun deleteImage(mPicOrVideoBean: PicOrVideoBean) {
        val dialog = AlertDialog.showDialog(context, "确认删除吗？")
        dialog.showCancelButton(true)
        dialog.setOnOkListener {
            // The stored file is removed only after the server confirms the delete.
            val param = ParamMap().addParam("module", module)
                .addParam("id", operation_id)
            val delete_images: MutableList<Int> = ArrayList()
            delete_images.add(mPicOrVideoBean.id)
            param.addParam("delete_images", delete_images)
            val mCall = apiService.imageDelete(param)
            ant.run(mCall, DeleteImageCallback(this, mPicOrVideoBean))
            true
        }
    }

    /**
     * On success the local media lists are cleared before updateView refills them from the
     * response.
     */
    private fun initDetail(operationId: Int) {
        ant.run(apiService.getOperationDetail(mapOf("id" to operationId)), object : Callback<ScreenMainData>() {
            override fun onSuccess(data: ScreenMainData?) {
                if (data != null) {
                    mPictureList.clear()
                    mVideList.clear()
                    updateView(data, module)
                }
            }

            // Returns true only for the 500 case with that message, after resetting operation_id
            // to 0; every other error returns false.
            override fun onAppError(response: HttpResponse<ScreenMainData>?): Boolean {
                if (response != null && response.error_code == 500) {
                    // the server reports an unknown id this way; reset to an empty record
                    if (response.message.contains("无查询结果，id传入有误")) {
                        updateView(null, module)
                        operation_id = 0
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * Picks the data source. Refer mode reads the cache: module 104 goes through updateRefer,
     * other modules show the entry of the last operation group whose record_type matches. Normal
     * mode: module 105 loads by operation_id, or shows an empty view at 0; other modules call
     * initData only when database_id is above 0, so with 0 nothing changes.
     */
    fun updateAll() {
        if (isRefer) {
            val allReformData = ReformUtils.getAllReformData()
            treatmentAllBean = allReformData
            if (module == 104) {
                if (treatmentAllBean?.preoperative_screening_list != null) {
                    treatmentAllBean?.preoperative_screening_list?.let { updateRefer(it) }
                }
            } else {
                for (data in allReformData!!.operation_records.lastOrNull().orEmpty()) {
                    if (data?.record_type == record_type && data != null) updateView(
                        data,
                        module
                    )
                }
            }
        } else {
            if (module == 105) {
                if (operation_id > 0) {
                    initDetail(operation_id)
                } else {
                    updateView(null, module)
                }
            } else {
                if (database_id > 0) {
                    initData()
                }
            }
        }
    }

    /**
     * Earlier entries go to the top list. The last entry becomes the record being edited unless
     * from_doctor_id is above 0, in which case it is listed too and the editor is left empty.
     * Example: three entries, the last with from_doctor_id 0, list the first two and edit the
     * third.
     */
    private fun updateRefer(mList: List<ScreenMainData>) {
        val mAdapterList: MutableList<ScreenMainData> = ArrayList()
        for (i in mList.indices) {
            if (i == mList.size - 1) {
                if (mList[i].from_doctor_id > 0) {
                    updateView(null, module)
                    mAdapterList.add(mList[i])
                } else updateView(mList[i], module)
            } else {
                mAdapterList.add(mList[i])
            }
        }

        if (mAdapterList.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.mTopCl).visibility = View.VISIBLE
            findViewById<View>(R.id.mTopView).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.mTopCl).visibility = View.GONE
            findViewById<View>(R.id.mTopView).visibility = View.GONE
        }
        mAssesDetailAdapter.setList(mAdapterList)
    }


    /**
     * Builds a two-button menu, capture or gallery; each button reads image_type when tapped, so
     * the same menu serves pictures (101) and videos.
     */
    private fun initImageSelect() {
        menuWindow = MenuWindow(context as Activity)
        menuWindow!!.addButton("拍摄") {
            menuWindow!!.dismiss()
            val intent = Intent(context, CameraActivity::class.java)
            if (image_type == 101) {
                intent.putExtra("P_FEATURE", 257)
                context?.startActivityForResult(intent, REQUEST_CAMERA_PICTURE)
            } else {
                intent.putExtra("P_FEATURE", 258)
                intent.putExtra("P_DURATION", 2147483)
                context?.startActivityForResult(intent, REQUEST_CAMERA_VIDEO)
            }
        }
        menuWindow!!.addButton("从相册选择") {
            menuWindow!!.dismiss()
            val builder = ImageSelector.builder()
            // 设置是否使用拍照
            builder.useCamera(false)
            if (image_type == 101) {
                // 获取图片
                builder.setMediaType(1).setMaxSelectCount(MAX_SIZE)
                    .start(context as Activity, IMAGE_SELECT_REQUEST_CODE)
            } else {
                // 获取视频
                builder.setMediaType(2).setMaxSelectCount(1)
                    .start(
                        context as Activity,
                        VIDEO_SELECT_REQUEST_CODE, 2147483
                    )
            }
        }


    }

    /**
     * Any result other than RESULT_OK is ignored. Gallery results arrive as a "select_result"
     * list, camera results as one "path", which becomes "" when missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val mList: MutableList<String>
        if (requestCode == IMAGE_SELECT_REQUEST_CODE) {
            if (null != data) {
                mList = data.getStringArrayListExtra("select_result") ?: ArrayList()
                addAttribute(101, mList)
            }
        } else if (requestCode == VIDEO_SELECT_REQUEST_CODE) {
            if (null != data) {
                mList = data.getStringArrayListExtra("select_result") ?: ArrayList()
                addAttribute(102, mList)
            }
        } else if (requestCode == REQUEST_CAMERA_PICTURE) {
            addAttribute(101, mutableListOf(data!!.getStringExtra("path") ?: ""))
        } else if (requestCode == REQUEST_CAMERA_VIDEO) {
            addAttribute(102, mutableListOf(data!!.getStringExtra("path") ?: ""))
        } else if (requestCode == 1101) {
            if (intent.getIntExtra("type_entry", 0) == 1) {
                if (null != data) {
                    val mUser_id = data.getIntExtra("user_id", 0)
                    if (mUser_id > 0) {
                        database_id = mUser_id
                        initData()
                        findViewById<LinearLayout>(R.id.screen_main_fragment_content).visibility = View.GONE
                        //收起键盘
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)
                    }
                }
            }
        }
    }

    /**
     * Each path gets a local preview bean with id 0, added at the front, and an upload entry with
     * the default name and the file's time. Picking a then b gives [b, a, older...]. Both cards
     * refresh, then videos ask about compression and pictures upload at once.
     */
    private fun addAttribute(resource_type: Int, mList: MutableList<String>) {
        val mUploadImageList: MutableList<PicVideoAdd> = ArrayList()
        for (path in mList) {
            val imageInfo = FileUtil.getVideoOrPicTime(path,resource_type == mediaTypeCode.PICTURE)
            val mPicVideoAdd = PicVideoAdd(resource_type, path, "添加名称", imageInfo.time)
            val mBean = PicOrVideoBean(0, resource_type,
                path, "添加名称", imageInfo.time, false)

            if (resource_type == 101) {
                mPictureList.add(0, mBean)
            } else {
                mVideList.add(0, mBean)
            }
            mUploadImageList.add(mPicVideoAdd)
        }
        initAdapter(mPictureList, 101)
        initAdapter(mVideList, 102)
        if (resource_type == 102) {
            //视频 询问是否压缩
            showVideoDiaolog(resource_type, mUploadImageList)
        } else {
            uploadImage(resource_type, mUploadImageList)
        }
    }

    /**
     * "Compress" shows the progress dialog, sets isUploading and compresses off the UI thread
     * before uploading; the cancel button uploads the original files.
     */
    private fun showVideoDiaolog(type: Int, mList: List<PicVideoAdd>) {
        var dialog = AlertDialog.showDialog(context, "是否压缩视频上传")
        dialog.setOkLabel("压缩")
        dialog.showCancelButton(true)
        dialog.setCancelBtnLabel("不压缩")
        dialog.setOnOkListener{
            isUploading = true
            if (!this::loadingView.isInitialized || !loadingView.isShowing) {
                loadingView = ProgressDialog(context).also { it.setCanceledOnTouchOutside(false) }
                    .also { it.setMessage("处理中，请稍后") }
                    .also {
                        it.setOnKeyListener { dialog, keyCode, event ->
                            return@setOnKeyListener if (KeyEvent.KEYCODE_BACK == keyCode) {
                                onBackPressed()
                                true
                            } else {
                                false
                            }
                        }
                    }.also { it.show() }
            }
            compressReturnVideo(type, mList)

            true
        }
        dialog.setOnCancelListener(View.OnClickListener { v ->
            //不压缩
            uploadImage(type, mList)

        })
    }

    /**
     * Uploads files one by one on a new single-thread executor, posting each result to the UI
     * thread, and submits the batch when the last index is reached. The progress dialog is created
     * only when none is showing, and back while it shows goes to onBackPressed.
     */
    private fun uploadImage(type: Int, mList: List<PicVideoAdd>) {
        mEvaluatevideoExeutor = Executors.newSingleThreadExecutor()
        isUploading = true
        if (!this::loadingView.isInitialized || !loadingView.isShowing) {
            loadingView = ProgressDialog(context)
                .also { it.setCanceledOnTouchOutside(false) }
                .also { it.setMessage("处理中，请稍后") }
                .also {
                    it.setOnKeyListener { dialog, keyCode, event ->
                        return@setOnKeyListener if (KeyEvent.KEYCODE_BACK == keyCode) {
                            onBackPressed()
                            true
                        } else {
                            false
                        }
                    }
                }.also { it.show() }
        }

        // Results from an earlier batch are cleared so submitData sends only this batch.
        imageList.clear()
        videoLIst.clear()
        mEvaluatevideoExeutor?.submit(Runnable {
            for (i in mList.indices) {
                val file = File(mList[i].resource_path)
                // A missing file is skipped; if it is the last one, the batch is still finished
                // here so completion is not lost.
                if (!file.exists()) {
                    if (i == mList.size - 1) {
                        runOnUiThread {
                            if (!isUploading) return@runOnUiThread
                            isUploading = false
                            if (this::loadingView.isInitialized) {
                                if (loadingView.isShowing) {
                                    loadingView.dismiss()
                                }
                            }
                            if (::dialog.isInitialized) {
                                if (!dialog.isShowing)
                                    submitData(type, imageList, videoLIst, false)
                            } else
                                submitData(type, imageList, videoLIst, false)
                        }
                    }
                    continue
                }
                val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
                val nowDate = dateFormatter.format(Date(System.currentTimeMillis()))
                val simpleTime = if(104 == module) System.currentTimeMillis()
                    .toString() + "_" + file.name else mOperationPathName[record_type] + "_" + System.currentTimeMillis() + "_" + file.name

                // Module 104 files go under the screening folder; other modules add a subfolder
                // from mOperationPathName for the record type.
                var objectKeys = arrayOf("ElectronicMedicalRecord", "PreoperativeScreening")
                if(104 != module)
                    objectKeys = arrayOf("ElectronicMedicalRecord", "SurgicalRecords", mOperationPathName[record_type] as String)
                val fileName = file.name
                val suffix =
                    fileName.substringAfterLast(".")
                // The object name is the current time in millis plus the original suffix, e.g.
                // "clip.mp4" becomes "<millis>.mp4"; a name without a dot keeps the whole name as
                // suffix, so "clip" gives "<millis>.clip".
                val objectName = System.currentTimeMillis().toString() + "." + suffix
                val bucketOssUrl = PinsOssManager.instance.uploadFile(
                    file.path,
                    OSSBucketFolder.PRPatientData,
                    objectKeys,
                    arrayOf(),
                    objectName,
                    ""
                )
                // An empty or null URL ends the loop with break, so no later file uploads and this
                // call never submits.
                if (null == bucketOssUrl || bucketOssUrl.isEmpty()) {
                    context.runOnUiThread {
                        LogUtils.log("上传失败")
                        AlertDialog.showDialog(context, "上传失败,请重新上传")
                        if (this::loadingView.isInitialized) {
                            if (loadingView.isShowing) {
                                loadingView.dismiss()
                            }
                        }
                        isUploading = false
                    }

                    break
                }

                val mPicVideoBean =
                    PicVideoAdd(type, bucketOssUrl, mList[i].resource_name, mList[i].resource_date)
                // Posts reach the main thread in order, so this add runs before the completion
                // block posted below for the same item.
                runOnUiThread {
                    // Items finished after the upload was stopped are dropped.
                    if (isUploading) {
                        if (type == 101) {
                            imageList.add(mPicVideoBean)
                        } else videoLIst.add(mPicVideoBean)
                    }
                }
                if (i == mList.size - 1) {
                    runOnUiThread {
                        if (!isUploading) return@runOnUiThread
                        isUploading = false
                        if (this::loadingView.isInitialized) {
                            if (loadingView.isShowing) {
                                loadingView.dismiss()
                            }
                        }
                        // If the wait dialog is showing, submission waits for the user: its OK
                        // button submits, since isUploading is false by then.
                        if (::dialog.isInitialized) {
                            if (!dialog.isShowing)
                                submitData(type, imageList, videoLIst, false)
                        } else
                            submitData(type, imageList, videoLIst, false)

                    }
                }
            }

        })
        // shutdown lets the queued task finish but takes no new work.
        mEvaluatevideoExeutor?.shutdown()
    }

    /**
     * With both lists empty it only closes or refreshes. Otherwise the list matching type goes out
     * as image_info_list, and record_type is sent only for module 105.
     */
    private fun submitData(type: Int, mImageList: List<PicVideoAdd>, mVideoList: List<PicVideoAdd?>, isBack: Boolean) {
        if (mImageList.isEmpty() && mVideoList.isEmpty()) {
            uploadOrBack(isBack)
            return
        }
        val map = ParamMap()
        if (operation_id > 0) {
            map.addParam("id", operation_id)
        }
        if(105 == module ) map.addParam("record_type", record_type)
        map.addParam("database_id", database_id).addParam("module", module)
            .addParam("userid", userId)
        if (type == 101) {
            map.addParam("image_info_list", mImageList)
        } else {
            map.addParam("image_info_list", mVideoList)
        }
        Ant.fly(context as Activity, apiService.imageSave(map), object : Callback<Int>() {
            override fun onSuccess(data: Int?) {
                // A new record's id comes back in the response; keeping it makes later saves
                // update that record and not create another.
                if (operation_id == 0 && null != data) operation_id = data
                updateAll()
                imageList.clear()
                videoLIst.clear()
                uploadOrBack(isBack)
            }
        })
    }


    /**
     * Clears the upload state and closes both dialogs, then either saves the remark and leaves
     * (onBack) or reloads the screen.
     */
    fun uploadOrBack(onBack: Boolean) {
        isUploading = false
        if (this::loadingView.isInitialized) {
            if (loadingView.isShowing) {
                loadingView.dismiss()
            }
        }
        if (::dialog.isInitialized) {
            if (dialog.isShowing)
                dialog.dismiss()
        }
        if (onBack)
            saveRark()
        else
            updateAll()
    }

    //视频是否压缩
    private fun compressReturnVideo(type: Int, mList: List<PicVideoAdd>) {
        // Replaces each path in place with the compressed file, then starts the upload back on the
        // UI thread.
        ThreadUtils.runOnNewThread(Runnable {
            for (mPicVideo in mList) {
                mPicVideo.resource_path =
                    CompressVideoUtils.compressVideo(context, mPicVideo.resource_path)
            }
            context?.runOnUiThread{ uploadImage(type, mList) }
        })

    }

    /**
     * First sets view visibility for the mode: refer mode hides the add and select controls and
     * shows read-only remark text with a checkbox. Then it fills the cards from mData or shows
     * empty placeholders, with shorter add areas (4 dp) beside a list and taller ones (12 dp) when
     * the list is empty.
     */
    fun updateView(mData: ScreenMainData?, module: Int) {
        if (isRefer) {
            findViewById<LinearLayout>(R.id.mSelectAssesLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mAddVideoRl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mAddPictureRl).visibility = View.GONE
            setViewHeight(findViewById<View>(R.id.mPictureAddView), 4)
            setViewHeight(findViewById<View>(R.id.mVideoAddView), 4)
            findViewById<ConstraintLayout>(R.id.mEditCl).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.mTextCl).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mCheckBox).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mPictureTipsRl).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mVideoTipsRl).visibility = View.GONE

        } else {
            findViewById<LinearLayout>(R.id.mSelectAssesLl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mAddVideoRl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mAddPictureRl).visibility = View.VISIBLE
            setViewHeight(findViewById<View>(R.id.mPictureAddView), 4)
            setViewHeight(findViewById<View>(R.id.mVideoAddView), 4)
            findViewById<ConstraintLayout>(R.id.mEditCl).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.mTextCl).visibility = View.GONE
            findViewById<ImageView>(R.id.mCheckBox).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mPictureTipsRl).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mVideoTipsRl).visibility = View.VISIBLE
        }
        if (null == mData) {
            if (module == 104) {
                findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.VISIBLE
                findViewById<View>(R.id.mPictureTopView).visibility = View.VISIBLE
            } else {
                if (record_type == 101) {
                    findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.VISIBLE
                    findViewById<View>(R.id.mPictureTopView).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.GONE
                    findViewById<View>(R.id.mPictureTopView).visibility = View.GONE
                }
            }

            // In refer mode an empty record hides all four cards, since there is nothing to
            // select.
            if (isRefer) {
                findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.mPictureCardCl).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.mVideoCardCl).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.mRemarkCardCl).visibility = View.GONE
            }
            findViewById<RecyclerView>(R.id.mAssessRv).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.mEmptyAssesCl).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mDeleteAsses).visibility = View.GONE
            findViewById<RecyclerView>(R.id.mPictureRv).visibility = View.GONE
            findViewById<RecyclerView>(R.id.mVideoRv).visibility = View.GONE
            setViewHeight(findViewById<View>(R.id.mPictureAddView), 12)
            setViewHeight(findViewById<View>(R.id.mVideoAddView), 12)
            findViewById<RelativeLayout>(R.id.mCheckPictureRl).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mCheckVideoRl).visibility = View.GONE
        } else {
            // Stores the record for the remark checkbox and saveData, and splits image_list by
            // resource_type: 101 to pictures, any other value to videos.
            mScreenMainData = mData
            mPictureList.clear()
            mVideList.clear()
            if (module == 104) {
                findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.VISIBLE
                findViewById<View>(R.id.mPictureTopView).visibility = View.VISIBLE
                // Only an id above 0 replaces operation_id, so a record without an id keeps the
                // current one.
                if (mData.id > 0) {
                    operation_id = mData.id
                }
                assesSelectView(mData.scale_evaluate_records)
            } else {
                if (mData.record_type == 101) {
                    findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.VISIBLE
                    findViewById<View>(R.id.mPictureTopView).visibility = View.VISIBLE
                    assesSelectView(mData.scale_evaluate_records)
                } else {
                    findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.GONE
                    findViewById<View>(R.id.mPictureTopView).visibility = View.GONE
                }
            }

            if (null == mData.image_list || mData.image_list!!.isEmpty()) {
                findViewById<RecyclerView>(R.id.mPictureRv).visibility = View.GONE
                findViewById<RecyclerView>(R.id.mVideoRv).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.mCheckPictureRl).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.mCheckVideoRl).visibility = View.GONE
                setViewHeight(findViewById<View>(R.id.mPictureAddView), 12)
                setViewHeight(findViewById<View>(R.id.mVideoAddView), 12)
                if (isRefer) {
                    findViewById<ConstraintLayout>(R.id.mPictureCardCl).visibility = View.GONE
                    findViewById<View>(R.id.mVideoTopView).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.mVideoCardCl).visibility = View.GONE
                    findViewById<View>(R.id.mRemarkTopView).visibility = View.GONE
                    findViewById<View>(R.id.mVideoTopView).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.mPictureCardCl).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.mVideoCardCl).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.mPictureCardCl).visibility = View.VISIBLE
                    findViewById<View>(R.id.mRemarkTopView).visibility = View.VISIBLE
                    findViewById<View>(R.id.mVideoTopView).visibility = View.VISIBLE
                }
            } else {
                for (bean in mData.image_list!!) {
                    if (bean.resource_type == 101) mPictureList.add(bean) else mVideList.add(
                        bean
                    )
                }
                if (mPictureList.isEmpty()) {
                    findViewById<RelativeLayout>(R.id.mCheckPictureRl).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.mPictureRv).visibility = View.GONE
                    setViewHeight(findViewById<View>(R.id.mPictureAddView), 12)
                    if (isRefer) {
                        findViewById<View>(R.id.mVideoTopView).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.mPictureCardCl).visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.mVideoTopView).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.mPictureCardCl).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<View>(R.id.mVideoTopView).visibility = View.VISIBLE
                    setViewHeight(findViewById<View>(R.id.mPictureAddView), 4)
                    // The "view all" link appears only past two items, since the card shows two;
                    // e.g. three pictures show the link.
                    if (mPictureList.size > 2) findViewById<RelativeLayout>(R.id.mCheckPictureRl).visibility = View.VISIBLE else findViewById<RelativeLayout>(
                        R.id.mCheckPictureRl
                    ).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.mPictureRv).visibility = View.VISIBLE
                    initAdapter(mPictureList, 101)
                }
                if (mVideList.isEmpty()) {
                    setViewHeight(findViewById<View>(R.id.mVideoAddView), 12)
                    if (isRefer) {
                        findViewById<View>(R.id.mRemarkTopView).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.mVideoCardCl).visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.mRemarkTopView).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.mVideoCardCl).visibility = View.VISIBLE
                    }
                    findViewById<RecyclerView>(R.id.mVideoRv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.mCheckVideoRl).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.mRemarkTopView).visibility = View.VISIBLE
                    setViewHeight(findViewById<View>(R.id.mVideoAddView), 4)
                    if (mVideList.size > 2) findViewById<RelativeLayout>(R.id.mCheckVideoRl).visibility = View.VISIBLE else findViewById<RelativeLayout>(
                        R.id.mCheckVideoRl
                    ).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.mVideoRv).visibility = View.VISIBLE
                    initAdapter(mVideList, 102)
                }
            }

            // Refer mode shows the remark read-only with its tick state; normal mode puts it in
            // the editor, which also updates the counter.
            if (null == mData.remark || mData.remark!!.isEmpty()) {
                findViewById<ImageView>(R.id.mCheckBox).visibility = View.GONE
                if (isRefer) findViewById<ConstraintLayout>(R.id.mRemarkCardCl).visibility = View.GONE else findViewById<ConstraintLayout>(
                    R.id.mRemarkCardCl
                ).visibility = View.VISIBLE
            } else {
                if (isRefer) {
                    (findViewById<View>(R.id.mCheckBox) as ImageView).visibility = View.VISIBLE
                    if (mData.remarkIsSelect) (findViewById<View>(R.id.mCheckBox) as ImageView).setImageResource(
                        R.drawable.ic_reform_select
                    ) else (findViewById<View>(R.id.mCheckBox) as ImageView).setImageResource(
                        R.drawable.ic_reform_unselect
                    )
                    findViewById<TextView>(R.id.mContentTv).text = mData.remark
                    findViewById<TextView>(R.id.mEditNumberTv).text = mData.remark!!.length.toString() + "/300"
                } else {
                    (findViewById<View>(R.id.mCheckBox) as ImageView).visibility = View.GONE
                    findViewById<EditText>(R.id.mContentEt).setText(mData.remark)
                    findViewById<TextView>(R.id.mEditNumber).text = "(" + mData.remark!!.length + "/300)"
                }

            }
        }
    }

    /**
     * In refer mode only incomplete scales are unticked, so ticks on completed ones are kept;
     * normal mode unticks all so deletion starts fresh. An empty list in refer mode hides the
     * scale card.
     */
    private fun assesSelectView(mList: MutableList<TreatmentAsses>?) {
        if (null != mList && mList.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.mAssessRv).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.mEmptyAssesCl).visibility = View.GONE
            if (isRefer) {
                findViewById<RelativeLayout>(R.id.mDeleteAsses).visibility = View.GONE
                for (asses in mList) {
                    if (asses.is_complete_evaluate == 0) asses.isSelect = false
                }
            } else {
                findViewById<RelativeLayout>(R.id.mDeleteAsses).visibility = View.VISIBLE
                for (asses in mList) {
                    asses.isSelect = false
                }
            }
            mAssesSelectAdapter.setList(mList)
        } else {
            findViewById<RecyclerView>(R.id.mAssessRv).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.mEmptyAssesCl).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mDeleteAsses).visibility = View.GONE
            if (isRefer) {
                findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.GONE
                findViewById<View>(R.id.mPictureTopView).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.mAssesCardCl).visibility = View.VISIBLE
                findViewById<View>(R.id.mPictureTopView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: five items give an adapter list of the first two.
     */
    private fun initAdapter(mList: MutableList<PicOrVideoBean>, type: Int) {
        // only the first two items are shown in the card
        val mAdapterList: MutableList<PicOrVideoBean> = ArrayList()
        for (i in mList.indices) {
            if (i < 2) mAdapterList.add(mList[i])
        }
        if (type == 101) mPictureAdapter.setList(mAdapterList) else mVideoAdapter.setList(
            mAdapterList
        )
    }

    /**
     * Loads all data for the patient in database_id, always asking for module 104. visitPatient is
     * set before the name is written, so the name TextWatcher sees a matching name and does not
     * clear the state just loaded.
     */
    fun initData() {
        var param = ParamMap().addParam("database_id", database_id).addParam("doctor_id", userId).addParam("module", 104)
        if(patient_id.isNotEmpty())
            param.addParam("patient_id", patient_id)
        ant.run(apiService.getAllTreatmentDetail(param), object : Callback<TreatmentAllBean?>() {
            override fun onSuccess(data: TreatmentAllBean?) {
                mPictureList.clear()
                mVideList.clear()
                data?.let {
                    if (null == visitPatient) {
                        visitPatient = it.medical_record_response
                        patient_id = it.medical_record_response.patient_id ?: ""
                    }

                    findViewById<EditText>(R.id.inputName_et).setText(it.medical_record_response.name)
                    findViewById<EditText>(R.id.inputName_et).setSelection(it.medical_record_response.name.length)

                    // With no screening records, the lists and actions are hidden and the empty
                    // scale placeholder is shown.
                    if (it.preoperative_screening_list == null || it.preoperative_screening_list!!.isEmpty()) {
                        findViewById<RecyclerView>(R.id.mAssessRv).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.mPictureRv).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.mVideoRv).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.mEmptyAssesCl).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.mCheckPictureRl).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.mCheckVideoRl).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.mDeleteAsses).visibility = View.GONE
                        findViewById<ImageView>(R.id.mCheckBox).visibility = View.GONE
                    } else {
                        updateRefer(it.preoperative_screening_list!!)
                        LogUtils.log("screen========" + JsonTools.toString(it.preoperative_screening_list))
                    }
                }
            }
        }
        )

    }


    /**
     * Refer mode saves selections to the cache and closes. During an upload a wait-or-abort dialog
     * appears once, and a second back press is ignored while it shows. Otherwise the remark is
     * saved and the screen closes.
     */
    override fun onBackPressed() {
        if (isRefer) {
            saveData()
            finish()
        } else if (isUploading) {
            if (::dialog.isInitialized) {
                if (dialog.isShowing)
                    return
            }
            dialog = AlertDialog.showDialog(this, "有正在上传的图片/视频，请等待上传完成。")
            dialog.setOkLabel("等待")
            dialog.setCancelBtnLabel("终止上传并返回")
            dialog.showCancelButton(true)
            // Abort stops the flag, interrupts the executor and submits whatever has already been
            // uploaded, then leaves through uploadOrBack(true).
            dialog.setOnCancelListener(View.OnClickListener {
                isUploading = false
                if (this::loadingView.isInitialized) {
                    if (loadingView.isShowing) {
                        loadingView.dismiss()
                    }
                }
                mEvaluatevideoExeutor?.shutdownNow()
                submitData(image_type, imageList, videoLIst, true)
            })
            // Waiting submits only when the upload has already finished by the time OK is tapped;
            // while it is still running nothing is submitted from here.
            dialog.setOnOkListener {
                if (!isUploading) {
                    if (this::loadingView.isInitialized) {
                        if (loadingView.isShowing) {
                            loadingView.dismiss()
                        }
                    }
                    mEvaluatevideoExeutor?.shutdownNow()
                    submitData(image_type, imageList, videoLIst, false)
                }
                true
            }
        } else saveRark()
    }

    /**
     * An empty remark sends nothing and only closes when isBack is true, so clearing the text is
     * never sent to the server.
     */
    private fun saveRark(isBack: Boolean = true) {
        var remark = findViewById<EditText>(R.id.mContentEt).text.toString()
        if (remark.isEmpty()) {
            if (isBack) finish()
            return
        }
        val map = ParamMap()
        if (operation_id > 0) {
            map.addParam("id", operation_id)
        }
        if(105 == module ) map.addParam("record_type", record_type)
        map.addParam("database_id", database_id).addParam("module", module)
            .addParam("userid", userId)
            .addParam("remark", findViewById<EditText>(R.id.mContentEt).text.toString())

        // SaveRecordCallback receives isBack so it can decide whether to close the screen after
        // saving.
        ant.run(apiService.remarkSave(map), SaveRecordCallback(isBack, this))
    }


    /**
     * Takes the height in dp and converts it to pixels before assigning it.
     */
    fun setViewHeight(mView: View, height: Int) {
        val mLayoutParams = mView.layoutParams
        mLayoutParams.height = dpToPx(height)
        mView.layoutParams = mLayoutParams
    }

}
