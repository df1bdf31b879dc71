/*
 * Shows one patient's paged history of remote program-control records: a header with the patient's
 * details and record counts, and a pull-to-refresh list of records loaded ten at a time. The start
 * helper passes four integer ids in the Intent, and every request reads them back from there. A
 * refresh and a load-more both go through requestData, and its callback fills the header through
 * updateTileData and mDataList for the adapter. Load-more pages by passing the creation time of
 * the last loaded record. The header's arrow and click handler both treat a missing or
 * non-positive database_id as "no linked patient".
 */
package com.torvitor.pinsdoctor.component.doctor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.home.business.SummryModel
import com.torvitor.pinsdoctor.component.home.business.TeleproItemBean
import com.torvitor.pinsdoctor.component.home.business.TeleproItemDataBean
import com.torvitor.pinsdoctor.component.home.business.TeleproItemTitleBean
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity
import com.torvitor.pinsdoctor.component.patient.remotectrl.ProgramControlRecordDetailActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat

class TeleproListActivity : BaseActivity() {
    companion object {
        const val teleStimIdKey = "tele_stimid"
        const val teleModelKey = "tele_model"
        const val doctorIdKey = "doctor_id"
        const val doctorRealIdKey = "doctor_real_id"

        /**
         * Callers must use this helper, because requestData reads all four values from the Intent
         * under these keys and falls back to 0 for any that are missing.
         */
        fun start(
            context: Context,
            teleStimId: Int,
            teleModel: Int,
            doctorId: Int,
            doctorRealId: Int,
        ) {
            val intent = Intent(context, TeleproListActivity::class.java)
            intent.putExtra(teleStimIdKey, teleStimId)
            intent.putExtra(teleModelKey, teleModel)
            intent.putExtra(doctorIdKey, doctorId)
            intent.putExtra(doctorRealIdKey, doctorRealId)
            context.startActivity(intent)
        }


    }

    override fun getLayoutId(): Int = R.layout.activity_telepro_list

    /**
     * Holds the header from the last response that had one, so the header click handler can use
     * its database_id; stays null until the first successful load.
     */
    var titleData: TeleproItemTitleBean? = null


    /**
     * Backing list for the adapter, in the order the server returns pages; a refresh replaces it
     * and a load-more appends to it.
     */
    val mDataList: MutableList<TeleproItemDataBean> = mutableListOf()

    override fun build() {
        findViewById<TextView>(R.id.title_view_tv).text = "程控记录历史"
        UiUtils.hide(activityBaseToolbar)
        findViewById<RecyclerView>(R.id.mTelepro_rv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mTelepro_rv).addItemDecoration(RecycleViewDivider(this.context))
        findViewById<RecyclerView>(R.id.mTelepro_rv).adapter = adapter
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        findViewById<SmartRefreshLayout>(R.id.myRefreshSl).setOnRefreshListener {
            requestData(true, null)
        }
        findViewById<SmartRefreshLayout>(R.id.myRefreshSl).setOnLoadMoreListener {
            // The creation time of the last loaded record is the paging cursor; with an empty list
            // it is null, so the request and its result behave like a first page even though
            // load-more started it.
            val createdate = if (mDataList.isEmpty()) {
                null
            } else {
                mDataList.last().tele_createdate
            }
            requestData(false, createdate)
        }
        findViewById<ImageView>(R.id.left_btn_iv).setOnClickListener {
            this.finish()
        }
        requestData(true, null)
        findViewById<ConstraintLayout>(R.id.patientInfoCl).setOnClickListener {
            // Elvis binds tighter than the comparison, so this reads as "no id, or (id ?: 0) <=
            // 0"; for example an id of 0 shows the dialog, and 17 opens the detail screen with
            // "17".
            if (titleData?.database_id == null || titleData?.database_id ?: 0 <= 0) {
                val dialog = AlertDialog.showDialog(this.context as Activity, "暂未关联app患者，请在我的患者里进行关联", null)
                dialog.setOkLabel("好的")
                dialog.showCancelButton(false)
            } else {
                MyPatientDetailActivity.startActivity(this, (titleData?.database_id ?: 0).toString())
            }
        }
    }

    /**
     * Sends one page request; refresh only decides which indicator onComplete stops, while a null
     * createdate is what makes onSuccess replace the list instead of appending to it.
     */
    fun requestData(refresh: Boolean, createdate: Long?) {
        val teleStimId = intent.getIntExtra(teleStimIdKey, 0)
        val teleModel = intent.getIntExtra(teleModelKey, 0)
        val doctorId = intent.getIntExtra(doctorIdKey, 0)
        val doctorRealId = intent.getIntExtra(doctorRealIdKey, 0)
        val paramMap = ParamMap()
            .addParam("size", 10)
            .addParam("tele_stimid", teleStimId)
            .addParam("tele_model", teleModel)
            .addParam("doctor_id", doctorId)
            .addParam("doctor_real_id", doctorRealId)
        // The cursor is sent only on load-more, so a refresh always fetches the newest page even
        // if a createdate is passed.
        if (!refresh && createdate != null) {
            paramMap.addParam("createdate", createdate)
        }
        Ant.fly(
            this.context as Activity,
            pinsDevApiService.pinsmed3GetTeleproList(paramMap),
            object : Callback<TeleproItemBean>() {
                override fun onSuccess(data: TeleproItemBean) {
                    // Branches on the cursor, not on refresh: a null cursor clears the old rows
                    // first, and a page with null list_data then leaves the list empty; with a
                    // cursor, a null list_data leaves the list as it was.
                    if (createdate == null) {
                        mDataList.clear()
                        data.list_data?.let {
                            mDataList.addAll(it)
                        }
                    } else {
                        data.list_data?.let {
                            mDataList.addAll(it)
                        }
                    }
                    // A response without a title leaves the header showing the previous data,
                    // because updateTileData returns early on null.
                    updateTileData(data.title_date)
                    adapter.notifyDataSetChanged()
                }

                // Stops the indicator this call started, chosen by the refresh flag, so each
                // refresh or load-more gesture is closed by its own request.
                override fun onComplete() {
                    if (refresh) {
                        findViewById<SmartRefreshLayout>(R.id.myRefreshSl).finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.myRefreshSl).finishLoadMore()
                    }
                }

            })
    }

    /**
     * Fills the header views and stores the bean in titleData; a null bean changes nothing, so
     * earlier header data stays on screen.
     */
    fun updateTileData(titleBean: TeleproItemTitleBean?) {
        if (titleBean == null) {
            return
        }
        titleData = titleBean
        ImageUtils.displayCircle(
            findViewById(R.id.header_iv),
            titleBean.face_url,
            R.mipmap.icon_default_patient_circular
        )
        findViewById<TextView>(R.id.patientName_tv).text = titleBean.patient_name ?: ""
        findViewById<TextView>(R.id.patientGender_tv).text = titleBean.patient_sex ?: ""

        // A null age gives an empty label instead of the string "null" followed by the suffix.
        if (titleBean.patient_age == null) {
            findViewById<TextView>(R.id.patientAge_tv).text = ""
        } else {
            findViewById<TextView>(R.id.patientAge_tv).text =
                titleBean.patient_age.toString() + "岁"
        }

        // Missing counts are shown as 0.
        findViewById<TextView>(R.id.totalCount_tv).text = (titleBean.total_count ?: 0).toString()
        findViewById<TextView>(R.id.currentYearCount_tv).text =
            (titleBean.current_year_count ?: 0).toString()

        // Shows the arrow under the same condition that lets a header click open the patient
        // detail screen, so the arrow is visible only when a click will navigate.
        if (titleData?.database_id == null || titleData?.database_id ?: 0 <= 0) {
            findViewById<ImageView>(R.id.patientArrowIv).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.patientArrowIv).visibility = View.VISIBLE
        }
    }


    /**
     * Reads mDataList directly and is refreshed only through notifyDataSetChanged in requestData.
     */
    val adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@TeleproListActivity.context)
                    .inflate(R.layout.item_telepro_list, parent, false)
            );
        }

        override fun getItemCount(): Int {
            return mDataList.size;
        }

        // Each branch below sets visibility, text and background explicitly, because recycled
        // holders keep whatever the previous row left on them.
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val dateStringTv = holder.get(R.id.dateString_tv) as TextView
            val timeStringTv = holder.get(R.id.timeString_tv) as TextView
            val currentGroupNameTv = holder.get(R.id.currentGroupName_tv) as TextView
            val rightLimbTv = holder.get(R.id.rightLimb_tv) as TextView
            val rightLimbFirstTv = holder.get(R.id.rightLimbFirst_tv) as TextView
            val rightLimbSecondTv = holder.get(R.id.rightLimbSecond_tv) as TextView
            val leftLimbTv = holder.get(R.id.leftLimb_tv) as TextView
            val leftLimbFirstTv = holder.get(R.id.leftLimbFirst_tv) as TextView
            val leftLimbSecondTv = holder.get(R.id.leftLimbSecond_tv) as TextView
            val noteTv = holder.get(R.id.note_tv) as TextView
            val favouriteIv = holder.get(R.id.favourite_Iv) as ImageView
            val contentCl = holder.get(R.id.contentCl) as ConstraintLayout
            val bean = mDataList[position]
            // New formatters are built on every bind and use the device's default time zone and
            // locale; the same millisecond value gives the date label and the time label.
            val mydate1 = SimpleDateFormat("yyyy/MM/dd")
            val mytime1 = SimpleDateFormat("HH:mm:ss")
            bean?.let {
                dateStringTv.text = mydate1.format(bean.tele_createdate)
                timeStringTv.text = mytime1.format(bean.tele_createdate)
                currentGroupNameTv.text = bean.current_group_name ?: "未知"
                noteTv.text = "备注：" + (bean.tele_note ?: "")
                // Rows with a collection_id show the favourite icon and the highlighted
                // background; the others get a plain background and no icon.
                if (bean.collection_id == null) {
                    favouriteIv.visibility = View.GONE
                    contentCl.background = this@TeleproListActivity.getDrawable(R.color.C_ffffff)
                } else {
                    favouriteIv.visibility = View.VISIBLE
                    contentCl.background = this@TeleproListActivity.getDrawable(R.drawable.item_telepro_list_bg_fffce9_ffed9c)
                }
                val summry = it.summry
                // An empty or null summary hides all six limb labels.
                if (summry.isNullOrEmpty()) {
                    rightLimbTv.visibility = View.GONE
                    rightLimbFirstTv.visibility = View.GONE
                    rightLimbSecondTv.visibility = View.GONE
                    leftLimbTv.visibility = View.GONE
                    leftLimbFirstTv.visibility = View.GONE
                    leftLimbSecondTv.visibility = View.GONE

                } else {
                    // A line containing a colon (or the first line) starts a new group; other lines are its params
                    val rightLimbs = summry.split("\n")
                    // Lines before the first group header can't happen, because index 0 always
                    // opens a group; for example "A:1\nx\ny\nB:2\nz" yields [A:1 with x, y] and
                    // [B:2 with z].
                    var currentModel: SummryModel? = null
                    val summryModelList: MutableList<SummryModel> = mutableListOf()
                    rightLimbs.forEachIndexed { index, s ->
                        if (index == 0 || s.contains(":") || s.contains("：")) {
                            val summryModel = SummryModel()
                            summryModel.title = s
                            summryModelList.add(summryModel)
                            currentModel = summryModel
                        } else {
                            currentModel?.params?.add(s)
                        }
                    }
                    // Only the second group is shown, in the left-limb views, with at most its
                    // first two params; a third group or a third param is never displayed.
                    if (summryModelList.size >= 2) {
                        leftLimbTv.visibility = View.VISIBLE
                        leftLimbTv.text = summryModelList[1].title
                        if ((summryModelList[1].params?.size ?: 0) >= 2) {
                            leftLimbSecondTv.text = summryModelList[1].params?.get(1)
                            leftLimbSecondTv.visibility = View.VISIBLE
                        } else {
                            leftLimbSecondTv.visibility = View.GONE
                        }
                        if ((summryModelList[1].params?.size ?: 0) >= 1) {
                            leftLimbFirstTv.text = summryModelList[1].params?.get(0)
                            leftLimbFirstTv.visibility = View.VISIBLE
                        } else {
                            leftLimbFirstTv.visibility = View.GONE
                        }
                    } else {
                        leftLimbTv.visibility = View.GONE
                        leftLimbFirstTv.visibility = View.GONE
                        leftLimbSecondTv.visibility = View.GONE
                    }
                    // The first group goes to the right-limb views, again limited to two params;
                    // this check always passes here, because the first line always creates a
                    // group.
                    if (summryModelList.size >= 1) {
                        rightLimbTv.visibility = View.VISIBLE
                        rightLimbTv.text = summryModelList[0].title
                        if ((summryModelList[0].params?.size ?: 0) >= 2) {
                            rightLimbSecondTv.text = summryModelList[0].params?.get(1)
                            rightLimbSecondTv.visibility = View.VISIBLE
                        } else {
                            rightLimbSecondTv.visibility = View.GONE
                        }
                        if ((summryModelList[0].params?.size ?: 0) >= 1) {
                            rightLimbFirstTv.text = summryModelList[0].params?.get(0)
                            rightLimbFirstTv.visibility = View.VISIBLE
                        } else {
                            rightLimbFirstTv.visibility = View.GONE
                        }
                    } else {
                        rightLimbTv.visibility = View.GONE
                        rightLimbFirstTv.visibility = View.GONE
                        rightLimbSecondTv.visibility = View.GONE
                    }

                }

                // Opens the record detail screen with the record's tele_result, or an empty string
                // when it is null.
                contentCl.setOnClickListener {
                    ProgramControlRecordDetailActivity.start(
                        this@TeleproListActivity.context,
                        bean.tele_result ?: ""
                    )
                }
            }


        }
    };


}
