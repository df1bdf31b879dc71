/*
 * Shows one patient's diary records of a single kind (Parkinson, epilepsy or urinary), grouped
 * under year headers. `build` reads the patient, diary type and case id from the launching intent
 * and starts exactly one of three list requests. On success the response is folded into
 * `dailyYearMap` by year string, copied into `dailyYearList` and handed to the nested grouped
 * adapter, which draws one header per year and one row per record. Each row's text comes from a
 * type-specific title builder; the Parkinson builder parses JSON in `event_info` and falls back to
 * the raw string when that fails. Tapping a row opens the matching detail screen for that record's
 * timestamp.
 */
package com.torvitor.pinsdoctor.component.patient.diary

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.business.DbsMidicineBean
import com.torvitor.pinsdoctor.component.patient.diary.business.CommonDailyItemBean
import com.torvitor.pinsdoctor.component.patient.diary.business.CommonDailyYearBean
import com.torvitor.pinsdoctor.component.patient.diary.business.DBSListData
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsSymptomBean
import com.torvitor.pinsdoctor.component.patient.diary.business.SNMListData
import com.torvitor.pinsdoctor.component.patient.diary.business.VNSListData
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.utils.JsonTools
import java.text.SimpleDateFormat
import java.util.Date
import com.netease.nim.uikit.R as InfoR

class DiagnosisDiaryRecordListActivity : BaseActivity() {

    var patientID = ""
    var caseId = 0
    /**
     * Diary type from the intent, default 1; it selects the request in `build`, the detail screen
     * in `toDailyDetail` and whether the adapter shows the epilepsy count row.
     */
    var mType = 1
    /**
     * Year groups in display order, rebuilt from `dailyYearMap` by each fetch and also indexed by
     * the row click listener.
     */
    var dailyYearList = mutableListOf<CommonDailyYearBean>()
    /**
     * Records keyed by year string; being a LinkedHashMap, groups keep the order in which each
     * year first appears in the server response, and that becomes the header order.
     */
    var dailyYearMap = LinkedHashMap<String, MutableList<CommonDailyItemBean>>()

    companion object {
        // The extra keys written here must match the ones read in `build`, or the screen falls
        // back to its defaults.
        fun startActivity(
            context: Context,
            type: Int,
            patientID: String,
            caseId: Int,
        ) {
            val itt = Intent(context, DiagnosisDiaryRecordListActivity::class.java)
            itt.putExtra("PATIENT_ID", patientID)
            itt.putExtra("DAILY_TYPE", type)
            itt.putExtra("CASE_ID", caseId)
            context.startActivity(itt)
        }

        // Diary type codes; any value other than 1 or 2 takes the `else` branches everywhere and
        // is treated as the urinary diary.
        val type_parkins_pakinson = 1
        val type_parkins_epilepsy = 2
        val type_parkins_urinary = 3
    }

    /**
     * Missing extras become an empty patient id, type 1 and case id 0. Each `when` branch starts
     * its request and also yields the screen title, so the title always matches the list that was
     * requested.
     */
    override fun build() {
        patientID = intent.getStringExtra("PATIENT_ID") ?: ""
        mType = intent.getIntExtra("DAILY_TYPE", 1)
        caseId = intent.getIntExtra("CASE_ID", 0)
        val title = when (mType) {
           type_parkins_pakinson -> {
               getDBSData()
               "帕金森日记"
           }
           type_parkins_epilepsy -> {
               getVNSData()
               "癫痫日记"
           }
           else -> {
               getSNMData()
               "排尿日记"
           }
       }
        setTitle(title)
    }

    /**
     * A new adapter is built for each call. The click listener indexes the same list the adapter
     * draws, so group and child positions map straight to a record whose `event_date` is read as
     * epoch milliseconds.
     */
    private fun showList(dailyYearList: List<CommonDailyYearBean>) {
        val mAdapter = DailyListAdapter(context, dailyYearList)
        findViewById<RecyclerView>(R.id.rv_data).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_data).adapter = mAdapter
        mAdapter.setOnChildClickListener { _, _, groupPosition, childPosition ->
            val time: Long = dailyYearList[groupPosition].childList[childPosition].event_date
            toDailyDetail(Date(time))
        }
    }

    /*
    * 跳转日记详情
    */
    private fun toDailyDetail(date: Date?) {
        // Only the epilepsy detail screen also receives `caseId`; the others get just the patient
        // and date.
        when (mType) {
            type_parkins_pakinson -> {
                DbsDiaryRecordActivity.startActivity(context, patientID, date)

            }
            type_parkins_epilepsy -> {
                DiaryVnsEpilepsyActivity.startActivity(context, patientID, date, caseId)
            }
            else -> {
                DiarySnmPeeActivity.startActivity(context, patientID, date)
            }
        }

    }

    /**
     * Requests all Parkinson diary records for the patient. Each record is summarised by
     * `getDBSTitle` and keyed by `date_format_year`. For example, records keyed A, B, A give the
     * map {A: [r1, r3], B: [r2]} and so two groups, A first.
     */
    private fun getDBSData() {
        val params = ParamMap()
        params["user_id"] = patientID
        ant.run(apiService.allDbsList(params), object : Callback<List<DBSListData>>() {
            override fun onSuccess(data: List<DBSListData>?) {
                if (data.isNullOrEmpty()) {
                    showEmpty(0)
                } else {
                    // The count shown is the number of records, not the number of year groups.
                    showEmpty(data.size)
                    for (item in data) {
                        val title = getDBSTitle(item)
                        val key = item.date_format_year
                        val dailyItem = CommonDailyItemBean(item.keep_date,title,0,0)
                        // An existing year's list is appended in place; the first record of a year
                        // creates its list.
                        if (dailyYearMap.containsKey(key)) {
                            val dataList = dailyYearMap[key]
                            dataList?.add(dailyItem)
                            dataList?.let { dailyYearMap.put(key, it) }
                        } else {
                            val dataList = mutableListOf<CommonDailyItemBean>()
                            dataList.add(dailyItem)
                            dailyYearMap.put(key, dataList)
                        }
                    }
                    // Converts map entries into year groups in map order, which is the order of
                    // the headers.
                    for ((key, value) in dailyYearMap) {
                        val item = CommonDailyYearBean(key, value)
                        dailyYearList.add(item)
                    }
                    showList(dailyYearList)
                }

            }

        })
    }

    /**
     * Same grouping as `getDBSData`, but each row also carries the record's `effect_number` and
     * `medicine_number`, which only the epilepsy layout displays.
     */
    private fun getVNSData() {
        val params = ParamMap()
        params["user_id"] = patientID
        ant.run(apiService.allVnsList(params), object : Callback<List<VNSListData>>() {
            override fun onSuccess(data: List<VNSListData>?) {
                if (data.isNullOrEmpty()) {
                    showEmpty(0)
                } else {
                    showEmpty(data.size)
                    for (item in data) {
                        val title = getVnsTitle(item)
                        val key = item.date_format_year
                        // `event_date_all` becomes the row timestamp used for the day and weekday
                        // labels and for the detail screen.
                        val dailyItem = CommonDailyItemBean(item.event_date_all,title,item.effect_number,item.medicine_number)
                        if (dailyYearMap.containsKey(key)) {
                            val dataList = dailyYearMap[key]
                            dataList?.add(dailyItem)
                            dataList?.let { dailyYearMap.put(key, it) }
                        } else {
                            val dataList = mutableListOf<CommonDailyItemBean>()
                            dataList.add(dailyItem)
                            dailyYearMap.put(key, dataList)
                        }
                    }
                    for ((key, value) in dailyYearMap) {
                        val item = CommonDailyYearBean(key, value)
                        dailyYearList.add(item)
                    }
                    showList(dailyYearList)
                }
            }
        })
    }

    /**
     * Same grouping as the other fetches, except that a record without a year string gets one here
     * before grouping.
     */
    private fun getSNMData() {
        val params = ParamMap()
        params["user_id"] = patientID
        ant.run(apiService.allSnmList(params), object : Callback<List<SNMListData>>() {
            override fun onSuccess(data: List<SNMListData>?) {
                if (data.isNullOrEmpty()) {
                    showEmpty(0)
                } else {
                    showEmpty(data.size)
                    for (item in data) {
                        // Fills in a missing year from `event_date_all`, so such records still
                        // land in a group; the record itself is updated.
                        if (item.date_format_year.isNullOrEmpty()){
                            item.date_format_year = DateFormatUtils.parseYear(Date(item.event_date_all))
                        }
                        val title = getSNMTitle(item)
                        val key = item.date_format_year
                        val dailyItem = CommonDailyItemBean(item.event_date_all,title,0,0)
                        if (dailyYearMap.containsKey(key)) {
                            val dataList = dailyYearMap[key]
                            dataList?.add(dailyItem)
                            dataList?.let { dailyYearMap.put(key, it) }
                        } else {
                            val dataList = mutableListOf<CommonDailyItemBean>()
                            dataList.add(dailyItem)
                            dailyYearMap.put(key, dataList)
                        }
                    }
                    for ((key, value) in dailyYearMap) {
                        val item = CommonDailyYearBean(key, value)
                        dailyYearList.add(item)
                    }
                    showList(dailyYearList)
                }

            }

        })

    }

    /**
     * A non-zero `id` gives the urination summary (volume, urgency, leakage, difficulty, catheter
     * volume, interruption, note). Zero gives the drinking summary (type, amount, note). An empty
     * note shows as "无".
     */
    private fun getSNMTitle(data: SNMListData): String {
       return if (data.id != 0){
            "尿量: "+ data.amount +"mL, 尿急程度: "+ data.anxious_level +"分, 漏尿: "+ data.seep_amount +"mL, 排尿困难程度评分: "+ data.difficulty_level + "分, 导尿: " + data.drainage_amount +
                    "mL, 是否存在排尿中断: "+ data.interrupt +", 备注: " + data.note.ifEmpty { "无" }
        }else{
            "类型: "+ data.drinking_type +", 数量: "+ data.drinking_amount + "mL, 备注: " + data.drinking_note.ifEmpty { "无" }
        }

    }

    /**
     * Builds the row text from the record `category`, as the inline comments label them: 1
     * wake-up, 2 meal, 3 symptoms, 4 medication, 6 sleep. Any other category returns an empty
     * title.
     */
    private fun getDBSTitle(data: DBSListData): String {
        var title = ""
        when (data.category) {
            //起床
            1 -> {
                title = "起床："
                var value = ""
                try {
                    val bean = JsonTools.fromJsonToList<DbsSymptomBean>(
                        data.event_info,
                        DbsSymptomBean::class.java
                    )
                    // Each symptom renders as "symptom,positions,degree,change". Entries are
                    // joined by ";" with no separator after the last. Positions come out reversed,
                    // each followed by a comma: ["a","b"] gives "b,a,".
                    for (i in bean.indices) {
                        if (i < bean.size - 1){
                            val item = bean[i]
                            var pos_value = ""
                            for (posit in item.position.indices){
                                pos_value = item.position[posit] + "," + pos_value
                            }
                            value = value + item.symptom+","+pos_value+item.degree +","+ item.change+";"
                        }else{
                            val item = bean[i]
                            var pos_value = ""
                            if (!item.position.isNullOrEmpty()){
                                for (posit in item.position.indices){
                                    pos_value = item.position[posit] + "," + pos_value
                                }
                            }
                            value = value + item.symptom+","+pos_value+item.degree +","+ item.change
                        }
                    }
                } catch (e: Exception) {
                   // Any exception while parsing or formatting replaces the whole value with the
                   // raw `event_info` text.
                   value = data.event_info
                }
                // An empty result, such as an empty JSON array, shows as "无症状".
                title += value.ifEmpty { "无症状" }
            }
            //吃饭
            2 -> {
                title = "吃饭"
                // A meal with no info shows only the label, without the colon.
                if (data.event_info.isNotEmpty()) {
                    title = title + "：" + data.event_info
                }
            }
            //症状
            3 -> {
                // Uses the same symptom formatting and raw-text fallback as category 1.
                var value = ""
                title = "症状："
                try {
                    val bean = JsonTools.fromJsonToList<DbsSymptomBean>(
                        data.event_info,
                        DbsSymptomBean::class.java
                    )
                    for (i in bean.indices) {
                        if (i < bean.size - 1){
                            val item = bean[i]
                            var pos_value = ""
                            for (posit in item.position.indices){
                                pos_value = item.position[posit] + "," + pos_value
                            }
                            value = value + item.symptom+","+pos_value+item.degree +","+ item.change+";"
                        }else{
                            val item = bean[i]
                            var pos_value = ""
                            if (!item.position.isNullOrEmpty()){
                                for (posit in item.position.indices){
                                    pos_value = item.position[posit] + "," + pos_value
                                }
                            }
                            value = value + item.symptom+","+pos_value+item.degree +","+ item.change
                        }
                    }
                } catch (e: Exception) {
                    value = data.event_info
                }
                if (data.category == 1) {
                    title = if (value.isNotEmpty()){
                        "起床："+value
                    }else{
                        "起床：无症状"
                    }
                }else if(data.category == 3){
                    // Appends the formatted symptoms to the "症状：" label; an empty value leaves the
                    // bare label.
                    title += value
                }else{
                    title = if (value.isNotEmpty()){
                        "睡觉："+value
                    }else{
                        "睡觉：无症状"
                    }
                }
            }
            //服药
            4 -> {
                title = "服药："
               var value = ""
                try {
                    // Each medicine renders as "name,dose;" plus a newline, the last one included.
                    var middles : MutableList<DbsMidicineBean> = JsonTools.fromJsonToList<DbsMidicineBean>(data.event_info, DbsMidicineBean::class.java)
                    for (item in middles){
                        value += item.name +"," + item.dose+";\n"
                    }
                } catch (e: Exception) {
                    // When the medicine JSON cannot be parsed, the raw `event_info` is shown after
                    // the label.
                    value = data.event_info
                }
                title += value
            }
            //睡觉
            6 ->{

                title = "睡觉："
                var value = ""
                try {
                    val bean = JsonTools.fromJsonToList<DbsSymptomBean>(data.event_info, DbsSymptomBean::class.java)
                    for (i in bean.indices) {
                        if (i < bean.size - 1){
                            val item = bean[i]
                            var pos_value = ""
                            for (posit in item.position.indices){
                                pos_value = item.position[posit] + "," + pos_value
                            }
                            value = value + item.symptom+","+pos_value+item.degree +","+ item.change+";"
                        }else{
                            val item = bean[i]
                            var pos_value = ""
                            if (!item.position.isNullOrEmpty()){
                                for (posit in item.position.indices){
                                    pos_value = item.position[posit] + "," + pos_value
                                }
                            }
                            value = value + item.symptom+","+pos_value+item.degree +","+ item.change
                        }
                    }
                } catch (e: Exception) {
                    value = data.event_info
                }
                // An empty value shows "睡觉：无症状" instead of a bare label.
                title = if (value.isNotEmpty()){
                    "睡觉：${value}"
                }else{
                    "睡觉：无症状"
                }
            }
        }
        return title
    }

    /**
     * Type 101 shows the server-supplied display text, 102 the note, and 103 the drug name with
     * the per-dose amount in mg. Any other type yields an empty title.
     */
    private fun getVnsTitle(data: VNSListData): String {
        var title = ""
        if (data.type == 101){
            title = data.show_text_str
        } else if (data.type == 102){
            title = data.note
        }else if (data.type == 103){
            title = data.name +",每次"+data.amount+"mg"
        }
        return title
    }

    /**
     * A size of zero shows the placeholder and hides the list, and the placeholder message is "暂无"
     * plus the current title text. `tv_num` gets the count in both cases.
     */
    private fun showEmpty(size: Int) {
        if (size == 0) {
            UiUtils.show(findViewById<LinearLayout>(R.id.ll_empty))
            UiUtils.hide(findViewById<RecyclerView>(R.id.rv_data))
            findViewById<TextView>(R.id.tv_empty).text = "暂无${titleView.text}"
        } else {
            UiUtils.hide(findViewById<LinearLayout>(R.id.ll_empty))
            UiUtils.show(findViewById<RecyclerView>(R.id.rv_data))
        }
        findViewById<TextView>(R.id.tv_num).text = "$size"

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_diagnosis_diary_record_list
    }

    /**
     * Each group is one year with a header and no footer. Children are that year's records, in the
     * order they were added during grouping.
     */
    class DailyListAdapter(context: Context?,private var mGroups: List<CommonDailyYearBean>) : GroupedRecyclerViewAdapter(context) {
        var context: Context? = context

        override fun getGroupCount(): Int {
            return mGroups.size
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return mGroups[groupPosition].childList.size
        }

        override fun hasHeader(groupPosition: Int): Boolean {
            return true
        }

        override fun hasFooter(groupPosition: Int): Boolean {
            return false
        }

        override fun getHeaderLayout(viewType: Int): Int {
            return R.layout.item_diary_record_list_title
        }

        override fun getFooterLayout(viewType: Int): Int {
            return 0
        }

        override fun getChildLayout(viewType: Int): Int {
            return R.layout.item_diary_record_list_child
        }

        override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
            // The header shows the group key followed by "年".
            holder?.setText(R.id.tv_year, mGroups[groupPosition].year + "年")
        }

        override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {

        }

        override fun onBindChildViewHolder(
            holder: BaseViewHolder?,
            groupPosition: Int,
            childPosition: Int
        ) {
            val data = mGroups[groupPosition].childList[childPosition]
            // Formats the timestamp with the default locale, then splits on spaces. Part 0 is the
            // month and day and part 1 the weekday name; the time part is not displayed.
            val date = SimpleDateFormat("M月d日 E HH:mm").format(Date(data.event_date))
            val dateStrs = date.split(" ")
            holder?.setText(R.id.tv_day, dateStrs[0])
            holder?.setText(R.id.tv_week, dateStrs[1])

            // The title view id comes from the uikit resource class imported as `InfoR`, not from
            // this module's `R`.
            holder?.setText(InfoR.id.tv_title, data.title)

            // Assumes the adapter was created with this activity as its context; the cast reads
            // the diary type so that only epilepsy rows show the seizure and medication counts.
            if ((context as DiagnosisDiaryRecordListActivity).mType != type_parkins_epilepsy) {
                holder?.setVisible(R.id.ly_record, View.GONE)
            } else {
                holder?.setVisible(R.id.ly_record, View.VISIBLE)
                holder?.setText(R.id.tv_attack_const, "发作记录：")
                // Counts come from the `effect_number` and `medicine_number` values set in
                // `getVNSData`.
                holder?.setText(R.id.tv_attack_count, (data.effect_number).toString())
                holder?.setText(R.id.tv_attack_unit, " 条")
                holder?.setText(R.id.tv_take_medicine_const, "服药记录：")
                holder?.setText(
                    R.id.tv_take_medicine_count,
                    (data.medicine_number).toString()
                )
                holder?.setText(R.id.tv_take_medicine_unit, " 条")
            }
        }

    }


}
