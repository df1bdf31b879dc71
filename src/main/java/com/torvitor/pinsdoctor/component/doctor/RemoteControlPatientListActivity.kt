/*
 * Shows the signed-in doctor's remote-control patients in a searchable list. The doctor detail
 * read from cache supplies the id for each request. build wires the RecyclerView, search box and
 * clear icon. Each text change and each onResume calls loadData, which fetches patients for the
 * doctor and optional search word, replaces dataSource, refreshes the adapter and toggles the
 * empty placeholder. The adapter binds rows from dataSource, and tapping a row opens
 * TeleproListActivity when the row has both stimulator id and model.
 */
package com.torvitor.pinsdoctor.component.doctor

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import com.torvitor.pinsdoctor.component.home.business.TeleproPatientBean
import com.torvitor.pinsdoctor.support.cache.CacheFactory
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

import java.text.SimpleDateFormat

class RemoteControlPatientListActivity : BaseActivity() {
    /**
     * Read once, when the activity is constructed, from the cache under "CACHE_USER_DETAIL";
     * loadData takes pinsmed_id from it for every request.
     */
    var doctorDetail: DoctorDetail = CacheFactory.getObject<DoctorDetail?>(
        "CACHE_USER_DETAIL",
        DoctorDetail::class.java
    )
    /**
     * Written only by loadData's success callback and read live by the adapter, so each response
     * replaces the whole list.
     */
    var dataSource = mutableListOf<TeleproPatientBean>()
    /**
     * Kept between calls so onResume reloads with whatever filter is typed.
     */
    var searchWord: String = ""

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RemoteControlPatientListActivity::class.java))
        }
    }

    override fun build() {
        title = "程控患者列表"

        findViewById<RecyclerView>(R.id.mRemoteControlRecordRv).layoutManager =
            LinearLayoutManager(this.context)

        findViewById<RecyclerView>(R.id.mRemoteControlRecordRv).addItemDecoration(
            RecycleViewDivider(
                this.context
            )
        )

        findViewById<RecyclerView>(R.id.mRemoteControlRecordRv).adapter = adapter

        // Each text change refetches at once; typing "abc" sends three requests, for "a", "ab" and
        // "abc".
        findViewById<EditText>(R.id.searchEt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                content: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                searchWord = content.toString()
                // The clear icon is visible only while the box has text.
                if (searchWord.isNotEmpty()){
                    findViewById<ImageView>(R.id.mClearImg).visibility = View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.mClearImg).visibility = View.GONE
                }
                loadData(searchWord)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<ImageView>(R.id.mClearImg).setOnClickListener {
            // Clearing the text also fires the watcher above, which hides this icon and reloads
            // with an empty search.
            findViewById<EditText>(R.id.searchEt).text.clear()
            searchWord = ""
            loadData("")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads with the current filter, so the list also refreshes when the user returns to
        // this screen.
        loadData(searchWord)
    }

    private fun loadData(searchWord: String? = null) {
        val paramMap =
            ParamMap().addParam("doctor_real_id", doctorDetail.pinsmed_id)
        // Null or empty text leaves out search_word, so the request carries only the doctor id.
        if (searchWord != null && searchWord.isNotEmpty()) {
            paramMap.addParam("search_word", searchWord)
        }
        ant.run(
            pinsDevApiService.pinsmed3GetTeleproPatientList(paramMap),
            object : Callback<List<TeleproPatientBean>?>() {
                override fun onSuccess(data: List<TeleproPatientBean>?) {
                    // Clearing first means a null or empty response leaves an empty list, which
                    // the check below shows as the placeholder.
                    dataSource.clear()
                    if (data.isNullOrEmpty().not()) {
                        dataSource.addAll(data!!)
                    }
                    adapter.notifyDataSetChanged()
                    // Exactly one of the list and the placeholder is visible after each response.
                    if (dataSource.isEmpty()){
                        findViewById<RecyclerView>(R.id.mRemoteControlRecordRv).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.mPlaceholderCl).visibility = View.VISIBLE
                    }else{
                        findViewById<RecyclerView>(R.id.mRemoteControlRecordRv).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.mPlaceholderCl).visibility = View.GONE
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_remote_control_patient_list
    }

    /**
     * getItemCount reads dataSource directly, so notifyDataSetChanged in loadData is what makes
     * new data appear.
     */
    val adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_remote_control_record, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = dataSource[position]
            // Alternate row backgrounds
            holder.get<ConstraintLayout>(R.id.mContent_cl).background =
                if ((position % 2) == 0) {
                    // Even positions (0, 2, …) get this background and odd positions get the
                    // other.
                    resources.getDrawable(R.drawable.remote_control_record_item_bg_ffffff_dfefff)
                } else {
                    resources.getDrawable(R.drawable.remote_control_record_item_bg_fffbfc_fff0f4)
                }
            // A null field leaves the view's text empty.
            holder.get<TextView>(R.id.mPatientName_tv).text = ""
            bean.patient_name?.let {
                holder.get<TextView>(R.id.mPatientName_tv).text = it
            }
            holder.get<TextView>(R.id.mPatientGender_tv).text = ""
            bean.patient_sex?.let {
                holder.get<TextView>(R.id.mPatientGender_tv).text = it
            }
            holder.get<TextView>(R.id.mPatientAge_tv).text = ""
            // The age passes through toInt before "岁" is appended; a null age leaves the text
            // empty.
            bean.patient_age?.toInt()?.let { age ->
                holder.get<TextView>(R.id.mPatientAge_tv).text = age.toString()+"岁"
            }
            holder.get<TextView>(R.id.mRemoteControlType_tv).text =
                bean.therapy ?:""
            holder.get<TextView>(R.id.mRemoteControlTime_tv).text = ""
            // The timestamp is converted with toLong and formatted as epoch milliseconds in the
            // device's default time zone.
            bean.last_appointment_time?.toLong()?.let {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                holder.get<TextView>(R.id.mRemoteControlTime_tv).text = simpleDateFormat.format(it)

            }

            // The therapy row is hidden when therapy is null or empty.
            holder.get<RelativeLayout>(R.id.mRemoteControlType_rl).visibility = if (bean.therapy.isNullOrEmpty()){
                View.GONE
            }else{
                View.VISIBLE
            }

            // The patient info row is hidden only when name, sex and age are all missing; any one
            // of them keeps it shown.
            holder.get<RelativeLayout>(R.id.mPatientInfo_rl).visibility = if (bean.patient_name.isNullOrEmpty() && bean.patient_age == null  && bean.patient_sex.isNullOrEmpty()){
                View.GONE
            }else{
                View.VISIBLE
            }

            holder.get<ConstraintLayout>(R.id.mContent_cl).setOnClickListener {
                // The doctor id is read from the cache again at click time rather than taken from
                // doctorDetail.
                val pinsmedId = CacheFactory.getObject(
                    "CACHE_USER_DETAIL",
                    DoctorDetail::class.java
                ).pinsmed_id
                // Both tele_stimid and tele_model must be present to open the detail list;
                // otherwise the toast says "参数异常".
                if (bean.tele_stimid != null && bean.tele_model != null){
                    TeleproListActivity.start(context, bean.tele_stimid!!, bean.tele_model!!, userId, pinsmedId)
                }else{
                    showToast("参数异常")
                }

            }
        }
    }
}
