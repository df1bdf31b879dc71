/*
 * Lets the user pick assessment scales and submit them as a scale evaluation. build reads id,
 * database_id and operation_module from the intent, wires the list and the save button, then calls
 * initData. initData loads the categories and, for the first one only, loads its scales through
 * initList, preselecting those whose module is in defaultSelect. Tapping a row toggles its
 * isSelect. saveData sends the selected names and, on success, opens ScreenMainActivity with the
 * id the server returns.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesTypeBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

import java.io.Serializable

class ScreenAssesListActivity : BaseActivity() {
    var id = 0
    var database_id = 0
    var operation_module = 0
    lateinit var mAssesAddAdapter: AssesAddAdapter
    val mAdName = mutableListOf<String>()
    /**
     * Scale module values that start out selected when the list loads.
     */
    val defaultSelect = arrayListOf(215,221,222,223,224,225,226)
    override fun getLayoutId(): Int {
        return R.layout.activity_screen_asses_list
    }

    override fun build() {
        setTitle("添加量表")
        id = intent.getIntExtra("id", 0)
        database_id = intent.getIntExtra("database_id", 0)
        operation_module = intent.getIntExtra("operation_module", 0)
        mAssesAddAdapter = AssesAddAdapter()
        findViewById<RecyclerView>(R.id.mAssesListRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mAssesListRv).addItemDecoration(RecycleViewDivider(context,12.dpToPx()))
        findViewById<RecyclerView>(R.id.mAssesListRv).adapter = mAssesAddAdapter
        findViewById<TextView>(R.id.mSaveTv).setOnClickListener {
            saveData()
        }

        mAssesAddAdapter.setOnItemClickListener { adapter, view, position ->
            val assesTypeBean = adapter.data[position] as AssesTypeBean
            // The bean is changed in place, and setData redraws that row with the new selection.
            assesTypeBean.isSelect = !assesTypeBean.isSelect
            mAssesAddAdapter.setData(position,assesTypeBean)
        }
        initData()
    }

    private fun saveData() {
        mAdName.clear()
        for (item in mAssesAddAdapter.data) {
            if (item.isSelect) {
                mAdName.add(item.name)
            }
        }
        // With nothing selected the screen closes without sending any request.
        if (mAdName.isEmpty()) {
            finish()
            return
        }
        val map = ParamMap()
        // id is sent only when positive, so the intent default of 0 leaves it out of the request.
        if (id > 0) {
            map.addParam("id", id)
        }
        map.addParam("database_id", database_id)
            .addParam("module", operation_module)
            .addParam("userid", userId)
            .addParam("operation_type", 101)
            .addParam("evaluate_name_list", mAdName)
        // record_type is added only for module 105. Other modules send no record_type.
        if (operation_module == 105) {
            map.addParam("record_type", 101)
        }
        ant.run(apiService.addScaleEvaluate(map), object : Callback<Int?>() {
            override fun onSuccess(d: Int?) {
                val mainIntent = Intent(context, ScreenMainActivity::class.java)
                // The returned Int is passed as operation_id. This screen is not finished, so it
                // stays beneath ScreenMainActivity.
                mainIntent.putExtra("operation_id", d as Serializable?)
                startActivity(mainIntent)
            }
        })
    }

    private fun initData() {
        Ant.fly(context, apiService.getCategoryList(mapOf("doctor_version" to userId)), object : Callback<List<AssesTypeBean>?>() {
            override fun onSuccess(data: List<AssesTypeBean>?) {
                // On a null or empty category list, no scales are loaded and the list stays empty.
                if (data==null||data.isEmpty()){
                    return
                }
                // Only the first category's scales are shown.
                val first = data[0]
                initList(first)
            }
        })
    }

    private fun initList(typeBean : AssesTypeBean) {
        Ant.fly(context, apiService.getDoctorScaleList(mapOf("category_id" to typeBean.id)), object : Callback<List<AssesTypeBean>?>() {
            override fun onSuccess(data: List<AssesTypeBean>?) {
                // preselect the scales whose module is in the default list
                data?.forEach {
                    // defaultSelect holds distinct values, so each scale matches at most one of
                    // them. A module not in the list keeps its current isSelect.
                    defaultSelect.forEach { module->
                        if (it.module == module){
                            it.isSelect = true
                        }
                    }
                }
                mAssesAddAdapter.setList(data)
            }
        })
    }

    companion object{
        /**
         * Writes the three extras that build reads with getIntExtra. Missing values there default
         * to 0.
         */
        fun start(context: Context,id: Int, database_id: Int,operation_module: Int) {
            val intent = Intent(context, ScreenAssesListActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("database_id", database_id)
            intent.putExtra("operation_module", operation_module)
            context.startActivity(intent)
        }
    }
}
