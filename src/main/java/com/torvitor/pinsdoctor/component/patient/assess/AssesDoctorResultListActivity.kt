/*
 * Shows one module's assessment records as a list the user can select from, and can submit the
 * chosen records to the server. build reads the launch extras, sets the title and bottom bar from
 * type, wires the adapter and then calls initData. initData loads records either from the locally
 * saved reform data (type 1) or from getDoctorRecordByModule. initView then groups the records by
 * module and shows only those of the launched module. Selection lives in each record's isSelect
 * flag, and saveData later collects the selected scale_record_ids from the adapter data and posts
 * them with addScaleEvaluate.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class AssesDoctorResultListActivity : BaseActivity() {
    /**
     * Rows currently shown; initView replaces this reference with the launched module's group, and
     * the type 1 child click reads rows from it by position.
     */
    var mDataList = mutableListOf<AssesAnswerList>()
    var doctorName = ""
    val mAssesIds = mutableListOf<Int>() //选择上传检测结果的IDs
    lateinit var mResultAdapter: DoctorResultAdapter

    /**
     * Display mode from the launch intent: 0 and 1 hide the bottom bar, 2 shows it with the save
     * button unless isReformData is set; 1 also takes data from the saved reform list, and 2
     * toggles selection only on the adapter rows.
     */
    var type = 0
    var module: Int = 0
    var databaseId: Int = 0
    var operation_id: Int = 0
    var operation_module: Int = 0
    var from_doctor_id: Int = 0
    var isReformData: Boolean = false
    var is_reform_in: Boolean = false


    companion object {
        /**
         * 启动列表界面
         * @param context
         * @param module 模块类型
         */
        fun start(context: Context, module: Int, doctor_name: String?, type: Int, databaseId: Int,from_doctor_id:Int) {
            // Launches without operation or reform extras, so build reads operation_id and
            // operation_module as 0 and isReformData and is_reform_in as false.
            val intent = Intent(context, AssesDoctorResultListActivity::class.java)
            intent.putExtra("asses_data", module)
            intent.putExtra("doctor_name", doctor_name)
            intent.putExtra("type", type)
            intent.putExtra("databaseId", databaseId)
            intent.putExtra("from_doctor_id", from_doctor_id)
            context.startActivity(intent)
        }

        /**
         * The module travels under the "asses_data" key, which build reads back into module.
         */
        fun start(context: Context, module: Int, type: Int, databaseId: Int, operation_id: Int,
                  operation_module: Int, isReformData: Boolean = false, from_doctor_id: Int = 0,is_reform_in: Boolean = false,doctor_name:String?="") {
            val intent = Intent(context, AssesDoctorResultListActivity::class.java)
            intent.putExtra("asses_data", module)
            intent.putExtra("type", type)
            intent.putExtra("databaseId", databaseId)
            intent.putExtra("operation_id", operation_id)
            intent.putExtra("operation_module", operation_module)
            intent.putExtra("isReformData", isReformData)
            intent.putExtra("from_doctor_id", from_doctor_id)
            intent.putExtra("is_reform_in", is_reform_in)
            intent.putExtra("doctor_name", doctor_name)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_asses_result_list

    override fun build() {
        doctorName = intent.getStringExtra("doctor_name") ?: ""
        module = intent.getIntExtra("asses_data", 0)
        databaseId = intent.getIntExtra("databaseId", 0)

        operation_id = intent.getIntExtra("operation_id", 0)
        operation_module = intent.getIntExtra("operation_module", 0)
        from_doctor_id = intent.getIntExtra("from_doctor_id", 0)
        isReformData = intent.getBooleanExtra("isReformData", false)
        is_reform_in = intent.getBooleanExtra("is_reform_in", false)

        type = intent.getIntExtra("type", 0)
        // Any other type value leaves the default title and bottom bar untouched.
        when (type) {
            0 -> {
                setTitle("评估结果")
                findViewById<ConstraintLayout>(R.id.mBottomCl).visibility = View.GONE
            }
            1 -> {
                setTitle("选择评估结果")
                findViewById<ConstraintLayout>(R.id.mBottomCl).visibility = View.GONE
            }
            2 -> {
                if (!isReformData){
                    setTitle("选择评估结果")
                    findViewById<ConstraintLayout>(R.id.mBottomCl).visibility = View.VISIBLE
                }else{
                    setTitle("评估结果")
                    findViewById<ConstraintLayout>(R.id.mBottomCl).visibility = View.GONE
                }
            }
        }

        findViewById<RecyclerView>(R.id.mAssessResultRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mAssessResultRv).addItemDecoration(RecycleViewDivider(context, dpToPx(15)))
        mResultAdapter = DoctorResultAdapter(type, isReformData)

        findViewById<RecyclerView>(R.id.mAssessResultRv).adapter = mResultAdapter
        // Pull-to-refresh is off and the empty view is hidden, so an empty result shows only an
        // empty list.
        findViewById<SmartRefreshLayout>(R.id.mReferSl).isEnabled = false
        findViewById<RelativeLayout>(R.id.mNothingRv).visibility = View.GONE

        // Row taps open the detail screen only for records whose module exceeds 211; other rows do
        // nothing.
        mResultAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AssesAnswerList
            if (bean.module > 211) AssessResultDetailActivity.start(context, bean.module, bean.scale_record_id, 1)
        }
        mResultAdapter.addChildClickViewIds(R.id.mSelectImg)
        mResultAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (type) {
                1 -> {
                    //手术传递的被选中数据校验
                    val list = ReformUtils.getAllReformData()?.asses_list!!
                    list.forEach {
                        // Matching is by scale_record_id against the row at the same position in
                        // mDataList; the labeled return stops after the first match, so only one
                        // record is toggled.
                        if (it.scale_record_id == mDataList[position].scale_record_id) {
                            it.isSelect = !it.isSelect
                            ReformUtils.savePartReformData(list, ReformUtils.FROM_ASSES)
                            initData()
                            return@setOnItemChildClickListener
                        }
                    }
                }
                // Type 2 only flips the in-memory flag; nothing is stored until saveData runs.
                2 -> {
                    val bean = adapter.data[position] as AssesAnswerList
                    bean.isSelect = !bean.isSelect
                    mResultAdapter.setData(position, bean)
                }
            }
        }
        initData()
        findViewById<TextView>(R.id.mSaveTv).setOnClickListener {
            saveData()
        }
    }

    /**
     * Each call starts from scratch: mDataList is cleared and a fresh moduleMap is passed on, so
     * groups from an earlier load never mix in.
     */
    private fun initData() {
        mDataList.clear()
        val moduleMap = LinkedHashMap<Int, MutableList<AssesAnswerList>>()
        var assesList = mutableListOf<AssesAnswerList>()
        if (type == 1) {
            assesList.addAll(ReformUtils.getAllReformData()?.asses_list!!)
            initView(assesList, moduleMap)
        } else {
            val list = listOf(module)
            val param = ParamMap()
            // With reform data the request either sends zero for database, source and doctor ids
            // (is_reform_in) or sends databaseId and the current user with source 0; transfer_id
            // is added only for a nonzero operation_id.
            if (isReformData) {
                if (is_reform_in){
                    param.addParam("database_id", 0)
                    param.addParam("from_doctor_id", 0)
                    param.addParam("doctor_id", 0)
                }else{
                    param.addParam("database_id", databaseId)
                    param.addParam("from_doctor_id", 0)
                    param.addParam("doctor_id", userId)
                }
                if (operation_id != 0) {
                    param.addParam("transfer_id", operation_id)
                }
            } else {
                param.addParam("database_id", databaseId)
                param.addParam("doctor_id", userId)
                param.addParam("from_doctor_id", from_doctor_id)
            }
            // modules holds only the launched module, so the response is read under that module
            // number as a string; for example, module 212 is read from jsonObject["212"].
            param.addParam("modules", list)
            ant.run(apiService.getDoctorRecordByModule(param), object : Callback<JsonObject>() {
                override fun onSuccess(jsonObject: JsonObject) {
                    list.forEach {
                        // Each pass overwrites assesList, so with a single module the array parsed
                        // for that key replaces the list.
                        val value = jsonObject[it.toString()].toString()
                        assesList = JsonTools.fromJsonToList(value, AssesAnswerList::class.java)
                    }
                    initView(assesList, moduleMap)
                }
            })
        }
    }

    /**
     * Groups records by their module field in insertion order; the first record seen for each
     * module gets size set to 1, and later ones are appended unchanged.
     */
    fun initView(assesList: MutableList<AssesAnswerList>, moduleMap: LinkedHashMap<Int, MutableList<AssesAnswerList>>) {
        assesList.forEach {
            val key = it.module
            if (moduleMap.containsKey(key)) moduleMap[key]?.add(it)
            else {
                val answerList = arrayListOf<AssesAnswerList>()
                it.size = 1
                answerList.add(it)
                moduleMap[key] = answerList
            }
        }
        // If the current module has no records, the list is empty and the title is left as it is.
        // The title is taken before the filter below, so it can come from a
        // record that gets removed.
        mDataList = moduleMap[module] ?: mutableListOf()
        mDataList.firstOrNull()?.let { findViewById<TextView>(R.id.mAssesNameTv).text = it.scale_name }
        // Outside reform data, only records whose source doctor name equals doctorName stay; a
        // null name is compared as an empty string, because ?: binds tighter than !=.
        if (!isReformData) mDataList.removeAll { it.from_doctor_name ?: "" != doctorName }
        mResultAdapter.setList(mDataList)
        mResultAdapter.notifyDataSetChanged()
    }

    /**
     * Submits the checked adapter rows; it is reached from the save button in the bottom bar.
     */
    private fun saveData() {

        mAssesIds.clear()
        mResultAdapter.data.forEach {
            if (it.isSelect) mAssesIds.add(it.scale_record_id)
        }
        // With nothing checked, a single-button dialog is shown and no request is made.
        if (mAssesIds.isEmpty()) {
            AlertDialog.showDialog(context, "请选择评估结果").setOkLabel("知道了").showCancelButton(false)
            return
        }
        val param = ParamMap()
        // id is sent only for a positive operation_id, so a launch without one submits without an
        // id.
        if (operation_id > 0) {
            param.addParam("id", operation_id)
        }
        param.addParam("database_id", databaseId)
                .addParam("module", operation_module)
                .addParam("userid", userId)
                .addParam("operation_type", 102) //102:评估
                .addParam("scale_evaluate_ids", mAssesIds)

        // record_type is added only when operation_module is 105.
        if (operation_module == 105) {
            param.addParam("record_type", 101) //101：前检
        }

        ant.run(apiService.addScaleEvaluate(param), object : Callback<Int>() {
            override fun onSuccess(data: Int?) {
                val intent = Intent(context, ScreenMainActivity::class.java)
                // The Int returned by addScaleEvaluate is passed to ScreenMainActivity as its
                // operation_id.
                intent.putExtra("operation_id", data)
                startActivity(intent)
            }
        })

    }

}
