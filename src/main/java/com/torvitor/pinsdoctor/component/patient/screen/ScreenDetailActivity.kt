/*
 * Shows the details of a preoperative screening record: its scale assessments, pictures, videos
 * and remark. The intent selects one of two modes. Without a reform_id, the record arrives as JSON
 * in "data" and is drawn directly. With a reform_id, each onResume fetches the reform history
 * detail and fills a top list of screening records, and tapping an item reopens this activity in
 * JSON mode. build reads the extras, hides the add and delete controls and wires four adapters,
 * after which onResume picks the mode and updateView rebuilds the shared picture and video lists
 * and the visibility of every card.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.content.Context
import android.content.Intent
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity
import com.torvitor.pinsdoctor.component.patient.assess.AssessResultDetailActivity
import com.torvitor.pinsdoctor.component.patient.business.mOperationTitle
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses
import com.torvitor.pinsdoctor.component.patient.picture.ScreenPicturePreviewActivity
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools
import kotlinx.android.synthetic.main.activity_screen_detail.*

class ScreenDetailActivity : BaseActivity() {

    // 0 selects JSON mode; any other value makes onResume load data from the network instead.
    var reformId = 0
    var reformType = 0
    var module = 0
    // Used for the title and, in updateView, to decide whether the assessment card shows when
    // module is not 104.
    var record_type = 0
    var isRefer = false;

    // Only initialized when reformId is 0, and onResume reads it only in that branch; reading it
    // in reform mode would throw UninitializedPropertyAccessException.
    lateinit var mScreenMainData: ScreenMainData
    lateinit var mAssesDetailAdapter: AssesDetailAdapter
    lateinit var mAssesSelectAdapter: AssesSelectAdapter
    lateinit var mPictureAdapter: PictureAdapter
    lateinit var mVideoAdapter: VideoAdapter
    // Filled by updateView from the record's image_list and cleared at the start of each call, so
    // repeated resumes do not pile up duplicates.
    val mPictureList = mutableListOf<PicOrVideoBean>()
    val mVideList = mutableListOf<PicOrVideoBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_screen_detail
    }

    override fun build() {
        reformId = intent.getIntExtra("reform_id", 0)
        reformType = intent.getIntExtra("reform_type", 0)
        module = intent.getIntExtra("module", 0)
        record_type = intent.getIntExtra("record_type", 0)
        isRefer = intent.getBooleanExtra("is_refer", false)
        // A record_type above 0 is used as the mOperationTitle key; 0 or less falls back to the
        // fixed screening title.
        title = if(isRefer){ if(record_type>0) "选择"+mOperationTitle[record_type] else "选择术前筛查" } else{
            if(record_type>0) mOperationTitle[record_type].toString() else "术前筛查"
        }

        // Only JSON mode parses a record here, and it reads "data" without checking that it is
        // there.
        if (reformId == 0) {
            val json = intent.getStringExtra("data")
            mScreenMainData = JsonTools.fromJson(json, ScreenMainData::class.java)
        }

        // The add, delete, select and tip controls stay hidden for the whole life of this screen.
        mDeleteAsses.visibility = GONE
        mSelectAssesLl.visibility = GONE
        mAddPictureRl.visibility = GONE
        mAddVideoRl.visibility = GONE
        mPictureTipsRl.visibility = GONE
        mVideoTipsRl.visibility = GONE

        // Created once and reused: later updateView calls only swap their data through setList.
        mAssesDetailAdapter = AssesDetailAdapter(false)
        mAssesSelectAdapter = AssesSelectAdapter(102, false)
        mPictureAdapter = PictureAdapter(102, false)
        mVideoAdapter = VideoAdapter(102, false)

        mScreenDetailRv.layoutManager = LinearLayoutManager(context)
        mScreenDetailRv.adapter = mAssesDetailAdapter

        mAssessRv.layoutManager = LinearLayoutManager(context)
        mAssessRv.addItemDecoration(RecycleViewDivider(context, 0))
        mAssessRv.adapter = mAssesSelectAdapter

        mPictureRv.layoutManager = GridLayoutManager(context, 2)
        mPictureRv.adapter = mPictureAdapter

        mVideoRv.layoutManager = GridLayoutManager(context, 2)
        mVideoRv.adapter = mVideoAdapter


        // Serializes the tapped screening record and opens a new instance with the same module and
        // record_type. Because no reform_id is passed, that instance takes the JSON branch and
        // shows the record's full details.
        mAssesDetailAdapter.setOnItemClickListener { adapter, view, position ->
            val data: ScreenMainData = adapter.data[position] as ScreenMainData
            val json = JsonTools.toString(data)
            start(context, json, module, record_type, false)
        }

        mAssesSelectAdapter.setOnItemClickListener { adapter, view, position ->
            val asses: TreatmentAsses = adapter.data[position] as TreatmentAsses
            // Opens the result of the tapped scale by its own module and scale_result_id, with a
            // fixed last argument of 1.
            AssessResultDetailActivity.start(context, asses.module, asses.scale_result_id, 1)
        }

        // Child clicks fire only for registered view ids, so without this the two child listeners
        // below never run.
        mPictureAdapter.addChildClickViewIds(R.id.ic_cover)
        mVideoAdapter.addChildClickViewIds(R.id.ic_cover)
        mPictureAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ic_cover) {
                // Hands the preview a copy of mPictureList. The position is valid in it because
                // mPictureAdapter was given this same list. The ArrayList cast holds because
                // mutableListOf returns an ArrayList on the JVM.
                val mList = mutableListOf<PicOrVideoBean>()
                mList.addAll(mPictureList)
                ScreenPicturePreviewActivity.start(context, -1, module, false, mList as ArrayList<PicOrVideoBean>, position, true)
            }
        }
        // This handler checks no view id; ic_cover is the only child registered on mVideoAdapter.
        mVideoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as PicOrVideoBean
            val intent = Intent(context, VideoPlayNewActivity::class.java)
            intent.putExtra("path", bean.resource_path)
            context.startActivity(intent)
        }

    }


    // Runs on every resume, so coming back from a child screen redraws the record or requests the
    // data again.
    override fun onResume() {
        super.onResume()
        // JSON mode has a single record, so the top list of records is hidden.
        if (reformId == 0) {
            mTopCl.visibility = GONE
            mTopView.visibility = GONE
            updateView(mScreenMainData, module)
        } else {
            loadData()
        }

    }

    private fun loadData() {
        val map = ParamMap()
            .addParam("id", reformId)
            .addParam("type", reformType)

        // On success the top list appears only when preoperative_screening_list has entries.
        ant.run(apiService.getReformHistoryDetail(map), object : Callback<TreatmentAllBean>() {
            override fun onSuccess(treatmentAllBean: TreatmentAllBean) {
                //显示数据
                if (treatmentAllBean.preoperative_screening_list.isNotEmpty()) {
                    mTopCl.visibility = VISIBLE
                    mTopView.visibility = VISIBLE
                    mAssesDetailAdapter.setList(treatmentAllBean.preoperative_screening_list)
                } else {
                    mTopCl.visibility = GONE
                    mTopView.visibility = GONE
                }

                // Passing null hides the assessment, picture, video and remark cards, so reform
                // mode shows only the top list.
                updateView(null, module)
            }
        })

    }

    // The steps are ordered so that later ones override earlier ones: first module and
    // record_type, then the record's own fields, then whether its scale list is empty.
    private fun updateView(mData: ScreenMainData?, module: Int) {
        mPictureList.clear()
        mVideList.clear()
        mCheckPictureRl.visibility = GONE
        mCheckVideoRl.visibility = GONE

        // For example, module 104 shows the assessment card whatever record_type is; otherwise
        // only record_type 101 shows it.
        if(module == 104){
            mAssesCardCl.visibility = VISIBLE
            mPictureTopView.visibility = VISIBLE
        }else if(record_type == 101){
            mAssesCardCl.visibility = VISIBLE
            mPictureTopView.visibility = VISIBLE
        }else{
            mAssesCardCl.visibility = GONE
            mPictureTopView.visibility = GONE
        }

        if (mData == null) {
            mAssesCardCl.visibility = GONE
            mPictureCl.visibility = GONE
            mVideoCl.visibility = GONE
            mRemarkCardCl.visibility = GONE
        }else{
            if(module == 104){
                mAssesCardCl.visibility = VISIBLE
                mPictureTopView.visibility = VISIBLE
            }else if(mData.record_type == 101){
                mAssesCardCl.visibility = VISIBLE
                mPictureTopView.visibility = VISIBLE
            }else{
                mAssesCardCl.visibility = GONE
                mPictureTopView.visibility = GONE
            }
            //显示量表
            if (mData.scale_evaluate_records.isNullOrEmpty()) {
                mAssessRv.visibility = GONE
                mEmptyAssesCl.visibility = VISIBLE
                mAssesCardCl.visibility = GONE
                mPictureTopView.visibility = GONE
            } else {
                mAssessRv.visibility = VISIBLE
                mEmptyAssesCl.visibility = GONE
                mAssesCardCl.visibility = VISIBLE
                mPictureTopView.visibility = VISIBLE

                // Clears isSelect on every entry before display, so no scale appears selected.
                for (asses: TreatmentAsses in mData.scale_evaluate_records!!) {
                    asses.isSelect = false
                }
                mAssesSelectAdapter.setList(mData.scale_evaluate_records)
            }

            //显示图片视频信息
            if (mData.image_list.isNullOrEmpty()) {
                mVideoCl.visibility = GONE
                mPictureRv.visibility = GONE
                mVideoRv.visibility = GONE
                mPictureCl.visibility = GONE
                mVideoCl.visibility = GONE
                mVideoTopView.visibility = GONE
                mRemarkTopView.visibility = GONE
            } else {
                // resource type 101 is a picture, anything else is a video
                for (bean: PicOrVideoBean in mData.image_list!!) {
                    if (bean.resource_type == 101) {
                        mPictureList.add(bean)
                    } else {
                        mVideList.add(bean)
                    }
                }

                // mVideoTopView follows whether there are pictures and mRemarkTopView follows
                // whether there are videos. For example, 2 pictures and 0 videos show the picture
                // card and mVideoTopView but hide the video card and mRemarkTopView.
                if (mPictureList.isEmpty()) {
                    mVideoTopView.visibility = GONE
                    mPictureRv.visibility = GONE
                    mPictureCl.visibility = GONE
                } else {
                    mVideoTopView.visibility = VISIBLE
                    mPictureRv.visibility = VISIBLE
                    mPictureAdapter.setList(mPictureList)
                    mPictureCl.visibility = VISIBLE
                }

                if (mVideList.isEmpty()) {
                    mRemarkTopView.visibility = GONE
                    mVideoRv.visibility = GONE
                    mVideoCl.visibility = GONE
                } else {
                    mRemarkTopView.visibility = VISIBLE
                    mVideoRv.visibility = VISIBLE
                    mVideoAdapter.setList(mVideList)
                    mVideoCl.visibility = VISIBLE
                }

            }

            //显示备注信息
            if (mData.remark.isNullOrEmpty()) {
                mRemarkCardCl.visibility = GONE
            } else {
                mRemarkCardCl.visibility = VISIBLE
                mContentEt.text = mData.remark
                // The counter counts the characters of the remark as shown, so a 42-character
                // remark reads "42/300".
                mEditNumber.text = "${mContentEt.text.toString().length}/300"
            }
        }


    }

    companion object {
        /**
         * Passes no reform_id, so the new screen reads it as 0 and runs in JSON mode.
         */
        fun start(context: Context, data: String, module: Int, record_type: Int, is_refer: Boolean) {
            val intent = Intent(context, ScreenDetailActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("module", module)
            intent.putExtra("record_type", record_type)
            intent.putExtra("is_refer", is_refer)
            context.startActivity(intent)
        }

        /**
         * Passes no record_type or is_refer, so both default to 0 and false in build.
         */
        fun start(context: Context, reformId: Int, module: Int, reformType: Int) {
            val intent = Intent(context, ScreenDetailActivity::class.java)
            intent.putExtra("reform_id", reformId)
            intent.putExtra("module", module)
            intent.putExtra("reform_type", reformType)
            context.startActivity(intent)
        }
    }
}
