/*
 * Shows one patient's profile, loaded by the id passed in the launching intent. build wires up
 * three lists and starts the request, and the callback's non-null result is kept in patientDetail
 * and passed to showInfo. showInfo fills every field, showing "未填写" or "无" as placeholders, and
 * fills the medicine, symptom and record-image lists. Record images are object paths that the grid
 * adapter signs when each cell binds, keeping the signed URL per position for the preview screen.
 * Only after a successful load does tapping tv_check_medicine open a full-screen popup listing
 * patientDetail's medication_info.
 */
package com.torvitor.pinsdoctor.component.patient

import android.annotation.SuppressLint
import android.content.Intent
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.base.recyclerview.BaseRecyclerAdapter
import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.PictureActivity
import com.torvitor.pinsdoctor.component.patient.business.DiseaseAdapter
import com.torvitor.pinsdoctor.component.patient.business.DiseaseBean
import com.torvitor.pinsdoctor.component.patient.business.MedicineAdapter
import com.torvitor.pinsdoctor.component.patient.business.MedicineDetail
import com.torvitor.pinsdoctor.component.patient.business.PatientUserDetailBean
import com.torvitor.pinsdoctor.component.patient.business.PopAdapter
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools
import java.util.Calendar

/**
 * The request result is kept in patientDetail because showPop reads it later; showInfo works only
 * from its argument.
 */
class PatientInfoDetailActivity :BaseActivity(){
    var patientId: String?=null
    var patientDetail: PatientUserDetailBean?=null
    var medicineAdapter: BaseRecyclerAdapter<MedicineDetail>?=null
    var popupWindow: PopupWindow?=null
    var popAdapter: BaseRecyclerAdapter<MedicineDetail>?=null
    var diseaseAdapter :BaseRecyclerAdapter<DiseaseBean>?=null
    /**
     * Record-image paths from record_url; filled only by showInfo and read by imgAdapter for both
     * item count and binding.
     */
    var imgList :ArrayList<String> = ArrayList()
    /**
     * Signed URLs keyed by adapter position; a position has no entry until its signing callback
     * has run.
     */
    var urlArray: SparseArray<String> = SparseArray()

    override fun getLayoutId(): Int {
      return  R.layout.activity_patient_info_detail
    }
    /**
     * imgAdapter is declared below, but as a property initializer it already exists when build
     * runs, so it can be attached here.
     */
    override fun build() {
       setTitle("患者资料")
        patientId =intent.getStringExtra("patientId")
        findViewById<RecyclerView>(R.id.recycle_medicine).layoutManager =LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycle_medicine).addItemDecoration(RecycleViewDivider(context,LinearLayoutManager.HORIZONTAL))
        findViewById<RecyclerView>(R.id.recycle_disease).layoutManager =LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycle_disease).addItemDecoration(RecycleViewDivider(context,LinearLayoutManager.HORIZONTAL))
        // Record images are laid out three per row.
        findViewById<RecyclerView>(R.id.recycler_img).layoutManager =GridLayoutManager(context,3)
        findViewById<RecyclerView>(R.id.recycler_img).adapter =imgAdapter
        // The request runs once per build; showInfo appends to imgList without clearing it.
        loadData(patientId)

    }




    /**
     * Cells come from item_img_list; onBindViewHolder reads the ImageView with id iv_photo from
     * the holder.
     */
    private val imgAdapter =
        @SuppressLint("NotifyDataSetChanged")
        object : RecyclerView.Adapter<ViewHolder>() {

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ViewHolder {
                val view = layoutInflater.inflate(
                    R.layout.item_img_list,
                    parent, false
                )

                return ViewHolder(view)
            }

            override fun onBindViewHolder(
                holder: ViewHolder,
                position: Int
            ) {

                // The ImageView is passed into the async callback, so a recycled holder can still
                // receive a URL from an earlier bind.
                val img = holder.get(R.id.iv_photo) as ImageView
                val item = imgList[position]
                // Sign the stored object path, cache the latest signed URL for the preview screen
                PinsOssManager.instance.signUrl(item, userId.toString(), 3600) { strings ->
                    if (strings.isNotEmpty()) {
                        val url = strings[0]
                            // The latest signed URL per position is kept, so the preview screen
                            // opens the URL signed on the most recent bind.
                            urlArray.put(position, url)
                            ImageUtils.display(img, url)
                    }
                }
                // The URL is looked up from urlArray when the image is tapped, not when it is
                // bound, so a tap after signing finishes opens the newest URL.
                img.setOnClickListener {
                    val intent = Intent(context, PictureActivity::class.java)
                    intent.putExtra("path", urlArray[position])
                    context.startActivity(intent)


                }

            }

            override fun getItemCount(): Int {
                return imgList.size
            }


        }

    /**
     * Each call builds a new PopupWindow and adapter and overwrites the fields; the earlier popup
     * is not touched here.
     */
    private fun showPop() {
        val inflate = window.decorView
        val popupView = LayoutInflater.from(context).inflate(R.layout.pop_medicine_info, null)
        val tvConfirm = popupView.findViewById<TextView>(R.id.confirm)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recycle_pop).also {
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(RecycleViewDivider(context,LinearLayoutManager.HORIZONTAL))
        }
        popupWindow = PopupWindow(popupView)
        popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow!!.contentView = popupView
        // The popup is not focusable and ignores outside touches, so the confirm button's dismiss
        // is the only close path set up here.
        popupWindow!!.isFocusable = false
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.isTouchable = true
        // Anchoring to the window's decor view centres the full-screen popup over the whole
        // activity.
        popupWindow!!.showAtLocation(inflate, Gravity.CENTER, 0, 0)
        popAdapter = BaseRecyclerAdapter(
            PopAdapter().apply {

            })
        // The popup lists the same medication_info that showInfo gives to the inline medicine
        // list.
        popAdapter!!.setDataList(patientDetail?.medication_info)
        recyclerView.adapter = popAdapter
        tvConfirm.setOnClickListener {
            popupWindow!!.dismiss()
        }
    }
    private fun loadData(patientId: String?) {
        // Only onSuccess is overridden; on a null result nothing is shown and tv_check_medicine
        // gets no click listener.
        ant.run(
            apiService.getPatientUserDetail(patientId),
            object : Callback<PatientUserDetailBean>() {
                override fun onSuccess(data: PatientUserDetailBean?) {
                    if (data != null) {
                        patientDetail = data
                        showInfo(data)
                        // The listener is set only after patientDetail is assigned, so showPop
                        // never runs before data exists.
                        findViewById<TextView>(R.id.tv_check_medicine).setOnClickListener {

                            showPop()
                        }
                    }


                }

            })

    }

    /**
     * Each field is handled on its own, choosing between a placeholder and parsed content. The
     * record-image step comes last, so its early return skips nothing.
     */
    private fun showInfo(data: PatientUserDetailBean) {
        if (data.patient_name.isNullOrEmpty())
            findViewById<TextView>(R.id.tv_patient_name).text = "未填写"
        else
            findViewById<TextView>(R.id.tv_patient_name).text = data.patient_name.toString()

        if (data.patient_sex.isNullOrEmpty())
            findViewById<TextView>(R.id.tv_patient_sex).text = "未填写"
        else
            findViewById<TextView>(R.id.tv_patient_sex).text = data.patient_sex.toString()
        // The age is computed from the birthday by SysUtils.getAge and shown with the suffix " 岁".
        if (data.patient_birthday == null)
            findViewById<TextView>(R.id.tv_patient_age).text = "未填写"
        else
            findViewById<TextView>(R.id.tv_patient_age).text = "${
                SysUtils.getAge(data.patient_birthday).toString()
            } 岁"
        if (data.patient_disease.isNullOrEmpty())
            findViewById<TextView>(R.id.tv_disease).text = "未填写"
        else {
            // patient_disease is a JSON array of names, joined with a full-width comma. An array
            // that parses to nothing is shown as "未填写".
            val list = JsonTools.fromJsonToList(data.patient_disease, String::class.java)
            if (list.isEmpty()) {
                findViewById<TextView>(R.id.tv_disease).text = "未填写"
            } else {
            var disease = SysUtils.toString(list, "，")
            // disease_date is read as a year number; an empty or null value leaves the duration
            // off.
            val disTime =
                if (data.disease_date.isNullOrEmpty())
                    null
                else
                    data.disease_date!!.toInt()
            // The duration is the current calendar year minus disTime. A year two before the
            // current one appends "，2年", so ["A","B"] shows as "A，B，2年".
            if (disTime != null) {
                val current = Calendar.getInstance().get(Calendar.YEAR)
                disease = "$disease，${current - disTime}年"
            }
            findViewById<TextView>(R.id.tv_disease).text = disease.toString()
            }
        }
        // When operation_status is non-zero but operation_name is null or empty, no branch sets
        // tv_operate_history.
        if (data.operation_status == null)
            findViewById<TextView>(R.id.tv_operate_history).text = "未填写"
        else {
            if (data.operation_status == 0)
                findViewById<TextView>(R.id.tv_operate_history).text = "无"
            else  if(!data.operation_name.isNullOrEmpty()){

                // operation_name is a JSON array of procedure names, shown one per line, each
                // prefixed with a year.
                val list = JsonTools.fromJsonToList(data.operation_name, String::class.java)
                var history= ""
                for (i in 0 until list.size){
                    val onceName =list[i]
                    // A name containing "DBS" takes dbs_operation_year, any other name takes
                    // neurotomy_operation_year. For ["DBS a","b"] with years 2 and 3 the text is
                    // "2 DBS a\n3 b".
                    if (i==0){
                        if (list[i].contains("DBS"))
                            history =data.dbs_operation_year+" "+onceName
                        else
                            history =data.neurotomy_operation_year+" "+onceName
                    }else{
                        // The newline goes before every entry after the first, so the text has no
                        // leading or trailing line break.
                        history+="\n"
                        history+=if (list[i].contains("DBS"))
                            data.dbs_operation_year+" "+onceName
                        else
                            data.neurotomy_operation_year+" "+onceName
                    }
                }
                findViewById<TextView>(R.id.tv_operate_history).text = history
            }
        }
        // A null value shows "未填写", while an empty string or an array that parses to nothing shows
        // "无".
        if (data.other_disease_history == null)
            findViewById<TextView>(R.id.tv_other_history).text = "未填写"
        else if (data.other_disease_history!!.isEmpty())
            findViewById<TextView>(R.id.tv_other_history).text = "无"
        else  {
            val list = JsonTools.fromJsonToList(data.other_disease_history, String::class.java)
            if (list.isEmpty()) {
                findViewById<TextView>(R.id.tv_other_history).text = "无"
            } else {
                // Unlike the diagnosis field, these names are joined with an ASCII comma.
                val historyText = SysUtils.toString(list, ",")
                findViewById<TextView>(R.id.tv_other_history).text = historyText
            }
        }
        // Follows the same null, empty and parsed cases as other_disease_history.
        if (data.medication_history == null)
            findViewById<TextView>(R.id.tv_medicine_history).text = "未填写"
        else if (data.medication_history!!.isEmpty())
            findViewById<TextView>(R.id.tv_medicine_history).text = "无"
        else{
            val list = JsonTools.fromJsonToList(data.medication_history, String::class.java)
            if (list.isEmpty()) {
                findViewById<TextView>(R.id.tv_medicine_history).text = "无"
            } else {
                val historyText = SysUtils.toString(list, ",")
                findViewById<TextView>(R.id.tv_medicine_history).text = historyText
            }
        }
        // A missing answer hides the list, saved time, check link and arrow and shows the
        // placeholder text.
        if (data.take_medication.isNullOrEmpty()){
            findViewById<TextView>(R.id.tv_medicine_text).visibility=View.VISIBLE
            findViewById<RecyclerView>(R.id.recycle_medicine).visibility =View.GONE
            findViewById<TextView>(R.id.tv_medicine_text).text = "未填写"
            findViewById<TextView>(R.id.tv_medicine_time).visibility =View.GONE
            findViewById<TextView>(R.id.tv_check_medicine).visibility=View.GONE
            findViewById<ImageView>(R.id.icon_arrow).visibility=View.GONE
        }
        else if (data.take_medication=="否" ){
            // The answer "否" hides the same views as the missing case but shows "无".
            findViewById<TextView>(R.id.tv_medicine_text).text = "无"
            findViewById<TextView>(R.id.tv_medicine_time).visibility =View.GONE
            findViewById<TextView>(R.id.tv_medicine_text).visibility=View.VISIBLE
            findViewById<RecyclerView>(R.id.recycle_medicine).visibility =View.GONE
            findViewById<TextView>(R.id.tv_check_medicine).visibility=View.GONE
            findViewById<ImageView>(R.id.icon_arrow).visibility=View.GONE
        }
        else {
            // Any other answer shows medication_info in the inline list and reveals the check link
            // that opens the popup.
            medicineAdapter = BaseRecyclerAdapter(
                MedicineAdapter().apply {

                })
            medicineAdapter!!.setDataList(data.medication_info)
            findViewById<RecyclerView>(R.id.recycle_medicine).adapter=medicineAdapter
            // The saved time shown is that of the first entry, and is left unset when
            // medication_info is empty.
            if (data.medication_info.isNotEmpty())
                findViewById<TextView>(R.id.tv_medicine_time).text="保存时间： "+DateFormatUtils.format(data.medication_info[0].createdate)
            findViewById<TextView>(R.id.tv_medicine_text).visibility=View.GONE
            findViewById<RecyclerView>(R.id.recycle_medicine).visibility =View.VISIBLE
            findViewById<TextView>(R.id.tv_check_medicine).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.icon_arrow).visibility=View.VISIBLE
        }
        // tv_disease_time is hidden in every case; the list is shown only when symptom_info parses
        // to at least one DiseaseBean.
        if (data.symptom_info==null){
            findViewById<TextView>(R.id.tv_disease_text).text = "未填写"
            findViewById<RecyclerView>(R.id.recycle_disease).visibility =View.GONE
            findViewById<TextView>(R.id.tv_disease_text).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_disease_time).visibility=View.GONE
        }else if (data.symptom_info.isNullOrEmpty()){
            // This branch is reached only for an empty string, since null is caught above.
            findViewById<TextView>(R.id.tv_disease_text).text = "无"
            findViewById<RecyclerView>(R.id.recycle_disease).visibility =View.GONE
            findViewById<TextView>(R.id.tv_disease_text).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_disease_time).visibility=View.GONE
        }else {
            findViewById<TextView>(R.id.tv_disease_time).visibility=View.GONE
            // symptom_info is a JSON array of objects, parsed straight into DiseaseBean items.
            val list = JsonTools.fromJsonToList(data.symptom_info, DiseaseBean::class.java)
            if (list.isEmpty()) {
                findViewById<TextView>(R.id.tv_disease_text).text = "无"
                findViewById<RecyclerView>(R.id.recycle_disease).visibility =View.GONE
                findViewById<TextView>(R.id.tv_disease_text).visibility=View.VISIBLE
            } else {
            diseaseAdapter = BaseRecyclerAdapter(DiseaseAdapter().apply {

            })
            diseaseAdapter!!.setDataList(list)
            findViewById<RecyclerView>(R.id.recycle_disease).adapter =diseaseAdapter
            findViewById<RecyclerView>(R.id.recycle_disease).visibility =View.VISIBLE
            findViewById<TextView>(R.id.tv_disease_text).visibility=View.GONE
            }
        }
        // Null and empty both show "未填写" here; no "无" case exists for this field.
        if (data.disease_ext == null)
            findViewById<TextView>(R.id.tv_disease_note).text = "未填写"
        else  if (data.disease_ext.isNullOrEmpty())
            findViewById<TextView>(R.id.tv_disease_note).text = "未填写"
        else
            findViewById<TextView>(R.id.tv_disease_note).text = data.disease_ext.toString()

        // The record images are handled inside this branch, so when clinic_hospital is null or
        // empty the image grid is left as build set it.
        if (data.clinic_hospital == null)
            findViewById<TextView>(R.id.tv_inquiry).text = "未填写"
        else  if (data.clinic_hospital.isNullOrEmpty())
            findViewById<TextView>(R.id.tv_inquiry).text = "无"
        else{
            // The office is appended after " , " only when present, so "H" with office "O" shows
            // "H , O".
            if (data.clinic_office.isNullOrEmpty())
                findViewById<TextView>(R.id.tv_inquiry).text = data.clinic_hospital.toString()
            else
                findViewById<TextView>(R.id.tv_inquiry).text = data.clinic_hospital+" , "+data.clinic_office
            // record_url is a JSON array of stored object paths; a null or empty value hides the
            // grid.
            if (data.record_url.isNullOrEmpty())
                findViewById<RecyclerView>(R.id.recycler_img).visibility=View.GONE
            else{
                val list = JsonTools.fromJsonToList(data.record_url, String::class.java)
                if (list.isEmpty()) {
                    // An array with no entries leaves the grid visible but empty; this is the last
                    // step, so returning ends showInfo.
                    return
                }
                // Paths are appended to the shared list and the grid is refreshed, which starts
                // signing for each bound cell.
                imgList.addAll(list)
                imgAdapter.notifyDataSetChanged()
            }
        }
    }
}
