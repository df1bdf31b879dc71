/*
 * Shows one treatment record for a patient, with delete, edit and archive buttons and a
 * three-column grid of attached media. The companion start puts the record, a database id and a
 * reform flag into the intent, and build reads them back, draws the views through updateTreatment,
 * sets up the buttons and registers for EventBus events. When a TreatmentChangeEvent arrives,
 * loadData fetches the doctor's records for that database id and draws again the one whose
 * trmtchief_id matches. updateTreatment rebuilds mediaList from the record's resource_path JSON,
 * and the adapter reads that list by position, signing each URL before it loads it.
 */
package com.torvitor.pinsdoctor.component.patient.treatment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.PictureActivity
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity
import com.torvitor.pinsdoctor.component.patient.business.TreatmentBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentChangeEvent
import com.torvitor.pinsdoctor.component.patient.business.TreatmentResourcePathBean
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.utils.JsonTools

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_treatment_detail.*

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TreatmentDetailActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys put here must match the ones build reads back.
         */
        fun start(context: Context, treatmentBean: TreatmentBean, database_id: Int, isReform: Boolean) {
            val intent = Intent(context, TreatmentDetailActivity::class.java)
            intent.putExtra("treatmentBean", treatmentBean)
            intent.putExtra("database_id", database_id)
            intent.putExtra(ReformUtils.ISREFORM, isReform)
            context.startActivity(intent)
        }
    }

    /**
     * Sent as the database_id query parameter in loadData; it stays 0 if the intent has no such
     * extra.
     */
    var database_id = 0

    /**
     * When true, updateTreatment always hides the bottom button bar, whether or not the record is
     * archived.
     */
    var isReform = false

    /**
     * Set from the intent in build and replaced by the fetched bean in loadData; the button
     * handlers read trmtchief_id from it with !!.
     */
    var treatmentBean: TreatmentBean? = null

    /**
     * Holds one URL per attached media item; updateTreatment rebuilds it and the adapter reads it
     * by position.
     */
    var mediaList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_treatment_detail
    }

    override fun build() {
        title = "就诊信息详情"

        // The cast is to a non-null type, so the screen throws here if the extra is missing.
        treatmentBean = intent.getSerializableExtra("treatmentBean") as TreatmentBean
        database_id = intent.getIntExtra("database_id", 0)
        isReform = intent.getBooleanExtra(ReformUtils.ISREFORM, false)

        updateTreatment(treatmentBean!!)

        mDeleteTv.setOnClickListener {
            // The delete request is sent only after the user confirms, and the screen finishes
            // only on a successful reply.
            AlertDialog.showDialog(context, "确定删除吗？", {
                ant.run(apiService.deleteParkinsondbTrmt(
                    mapOf(
                        "trmtchief_id" to treatmentBean!!.trmtchief_id,
                    )
                ), object : Callback<Any>() {
                    override fun onSuccess(data: Any?) {
                        finish()
                    }
                })
                true
            }, true)
        }

        mEditTv.setOnClickListener {
            TreatmentEditActivity.start(context, treatmentBean!!)
        }

        mDocumentTv.setOnClickListener {
            // After a successful archive the flag is set on the local bean and the views are drawn
            // again without a new fetch, which hides the bottom bar and shows archivedIv.
            AlertDialog.showDialog(context, "归档后将无法编辑/删除患者就诊详情，确认归档吗？", {
                ant.run(apiService.archivedParkinsondbTrmt(
                    mapOf(
                        "trmtchief_id" to treatmentBean!!.trmtchief_id,
                    )
                ), object : Callback<Any>() {
                    override fun onSuccess(data: Any?) {
                        treatmentBean!!.archived = true
                        updateTreatment(treatmentBean!!)
                    }
                })
                true
            }, true)
        }

        // From here on, every posted TreatmentChangeEvent reaches updateDetail and starts a
        // reload.
        EventBus.getDefault().register(this)

        recyclerImage.setLayoutManager(GridLayoutManager(this, 3))
        // Each item id is its position (see getItemId).
        adapter.setHasStableIds(true)
        recyclerImage.setAdapter(adapter)
    }

    @Subscribe
    fun updateDetail(event: TreatmentChangeEvent) {
        loadData()
    }

    private fun loadData() {
        val paramMap = ParamMap().addParam(
            "database_id", database_id
        ).addParam(
            "doctor_id", userId
        )
        // The whole list for this doctor and database is fetched and filtered on the client; if
        // the data is null or no record matches, the screen stays as it was.
        Ant.fly(context, apiService.getTrmtListByDoctor(paramMap),
            object : Callback<List<TreatmentBean>>() {
                override fun onSuccess(data: List<TreatmentBean>?) {
                    if (data != null) {
                        for (bean in data) {
                            if (bean.trmtchief_id == treatmentBean!!.trmtchief_id) {
                                updateTreatment(bean)
                                treatmentBean = bean
                            }
                        }
                    }
                }
            })
    }

    fun updateTreatment(data: TreatmentBean) {
        // A null trmtchief_type2 leaves a trailing space, so a type "A" with no second type shows
        // "A ".
        mTypeTv.text = "${data.trmtchief_type} ${data.trmtchief_type2 ?: ""}"
        mContentTv.text = data.trmtchief_zhusu
        // An empty or null text field shows the same placeholder string instead of blank.
        if (data.trmtchief_detail.isNullOrEmpty()){
            mDetailTv.text = "暂无"
        } else {
            mDetailTv.text = data.trmtchief_detail
        }
        if (data.trmtchief_yizhu.isNullOrEmpty()){
            mYizhuTv.text = "暂无"
        } else {
            mYizhuTv.text = data.trmtchief_yizhu
        }
        if (data.trmtchief_note.isNullOrEmpty()){
            mNoteTv.text = "暂无"
        } else {
            mNoteTv.text = data.trmtchief_note
        }

        // The two titles change only when trmtchief_type2 is non-null; otherwise they keep
        // whatever text they already had.
        if (data.trmtchief_type2 != null) {
            if (data.trmtchief_type2.equals("首诊") || data.trmtchief_type2.equals("其他")) {
                mContentTitle.setText("主诉");
                mYizhuTitle.setText("医嘱");
            } else {
                mContentTitle.setText("病情变化");
                mYizhuTitle.setText("目前主要解决的问题");
            }
        }
        mTimeTv.setText(DateFormatUtils.formatDate(data.trmtchief_date))
        mDoctorNameTv.text = data.doctor_name

        mHistoryTv.text = data.hospital_name

        mPatientNameTv.text = data.user_name

        // The birthday must match this pattern. parse throws on any other format, and nothing in
        // this method catches it.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


        var age = "暂无"
        if (!data.user_birthday.isNullOrEmpty()){
            age = SysUtils.getAge(simpleDateFormat.parse(data.user_birthday)).toString()
        }
        var sex = "暂无"
        if (!data.user_sex.isNullOrEmpty()){
            sex = SysUtils.getSex(data.user_sex)
        }
        mSex.text = sex
        mAge.text = age

        // The label falls back to the fixed ID-card text when no id type is given; otherwise the
        // type is followed by the same suffix.
        if (data.user_idtype.isNullOrEmpty()){
            mIdCardTitle.text = "身份证号："
        } else  {
            mIdCardTitle.text = data.user_idtype + "号："
        }
        // A blank number shows the placeholder; a number longer than 8 characters goes through
        // SysUtils.setStar with 4 and 4; a number of 8 or fewer characters is shown as it is.
        if (StringUtils.isBlank(data.user_idcardnum)) {
            mIdCardNumber.text = "暂无"
        } else if (data.user_idcardnum.length > 8) {
            mIdCardNumber.text = SysUtils.setStar(
                data.user_idcardnum, 4,
                4
            )
        } else {
            mIdCardNumber.text = data.user_idcardnum
        }

        // Outside reform mode, the bottom bar and the archived badge are opposites. In reform mode
        // the bar is always hidden and only the badge follows archived.
        if (!isReform) {
            if (data.archived) {
                mBottomCl.visibility = View.GONE
                archivedIv.visibility = View.VISIBLE
            } else {
                mBottomCl.visibility = View.VISIBLE
                archivedIv.visibility = View.GONE
            }
        } else {
            mBottomCl.visibility = View.GONE
            if (data.archived) {
                archivedIv.visibility = View.VISIBLE
            } else {
                archivedIv.visibility = View.GONE
            }
        }

        // resource_path holds a JSON list of attached media items
        if (!data.resource_path.isNullOrEmpty()){
            // mediaList is cleared only after the JSON parses, so on a parse failure the grid is
            // hidden but the list keeps its earlier entries.
            try {
                val list = JsonTools.fromJsonToList(data.resource_path, TreatmentResourcePathBean::class.java)
                mediaList.clear()
                for (i in list) {
                    mediaList.add(i.url)
                }
                // Needed because the adapter reads mediaList directly and gets no other signal
                // that it changed.
                adapter.notifyDataSetChanged()
                recyclerImage.visibility = View.VISIBLE
            } catch (e: Exception) {
                recyclerImage.visibility = View.GONE
            }
        } else {
            recyclerImage.visibility = View.GONE
        }
    }

    var adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_treatment_media, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
            val iv_photo = holder.get<ImageView>(R.id.iv_photo)
            val iv_delete = holder.get<ImageView>(R.id.iv_delete)
            val iv_video = holder.get<ImageView>(R.id.iv_video)
            val url = mediaList[pos]
            // The image and the click handler are set only when signing returns at least one URL,
            // and only the first one is used; until then a tap does nothing.
            PinsOssManager.instance.signUrl(url, userId.toString(), 3600) {
                if (it.isNotEmpty()) {
                    val path = it[0]
                    ImageUtils.display(iv_photo, path)
                    iv_photo.setOnClickListener {
                        // The check runs on the unsigned URL: any URL containing "mp4" opens the
                        // video player, and every other URL opens the picture viewer, both with
                        // the signed path.
                        if (url.contains("mp4")) {
                            val intent = Intent(context, VideoPlayNewActivity::class.java)
                            intent.putExtra("path", path)
                            context.startActivity(intent)
                        } else {
                            val intent = Intent(context, PictureActivity::class.java)
                            intent.putExtra("path", path)
                            context.startActivity(intent)
                        }
                    }
                }
            }
            // The delete icon is always hidden because this grid is read-only here.
            UiUtils.hide(iv_delete)
            // The video badge uses the same "mp4" substring test as the click handler.
            if (mediaList[pos].contains("mp4")) {
                UiUtils.show(iv_video)
            } else {
                UiUtils.hide(iv_video)
            }
        }

        // Positions serve as stable ids, so ids follow list order and not the URLs.
        override fun getItemId(pos: Int): Long {
            return pos.toLong()
        }

        override fun getItemCount(): Int {
            return mediaList.size
        }
    }
}
