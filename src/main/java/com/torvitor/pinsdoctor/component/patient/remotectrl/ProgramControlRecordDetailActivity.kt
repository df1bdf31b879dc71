/*
 * Shows the details of one remote-programming record. start() puts a JSON string into the intent,
 * and build() sets the title and calls loadData(). loadData() parses that string into a byte array
 * and posts it to one of two report endpoints, picked by the remote environment setting. On a 200
 * response it hands the trimmed body to the PulserDetailView. The inherited list adapter binds
 * nothing for each row.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl

import android.content.Context
import android.content.Intent

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlMedicine
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi
import com.torvitor.pinsdoctor.support.http.HeaderUtils
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.PulserParam.PulserDetailView
import com.torvitor.utils.JsonTools

class ProgramControlRecordDetailActivity : BaseRecyclerViewActivity<RemotectrlMedicine>() {
    companion object {
        /**
         * The extra key written here must match the key read in loadData(), and teleResult must be
         * a JSON array of numbers, because it is parsed as a ByteArray.
         */
        fun start(context: Context, teleResult: String) {
            var intent = Intent(context, ProgramControlRecordDetailActivity::class.java)
            intent.putExtra("tele_result", teleResult)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_program_control_record_detail
    override fun getAdapterLayout(): Int = R.layout.adapter_remotectrl_medicine

    override fun buildAdapterView(
        holder: ViewHolder,
        itemObject: RemotectrlMedicine,
        position: Int
    ) {

    }

    override fun build() {
        setTitle("程控记录详情")
        loadData()
    }

    private fun loadData() {
        var info = intent.getStringExtra("tele_result")
        // Parsed once and used twice: it is wrapped in a one-element array for the request, and
        // its second byte is read again in the response.
        var data = JsonTools.fromJson<ByteArray>(
            info ?: "",
            object :
                com.google.gson.reflect.TypeToken<ByteArray>() {}
        )
        sendRequsetBackground({
            val api = RetrofitTools.createApi(DoctorApi::class.java)
            // Both environments send the same header and the same rawdata value, so only the
            // endpoint changes.
            if (RemoteSettingUtils.getEnvironment() == Environment.ProductionEnvironment) {
                // arrayOf(data) nests the bytes, so bytes [1, 2] are sent as the JSON string
                // [[1,2]].
                api.getTeleReport(HeaderUtils.buildHeader(), ParamMap().addParam("rawdata", JsonTools.toJson(arrayOf(data))))
            } else {
                api.getTeleReportTest(HeaderUtils.buildHeader(), ParamMap().addParam("rawdata", JsonTools.toJson(arrayOf(data))))
            }
        }, {
            // 处理响应
            if (it.result_code == 200) {
                // Any result_code other than 200 is dropped without a log.
                try {
                    // Removes the first and last characters, so "[abc]" becomes "abc". A body
                    // shorter than two characters throws here and is logged by the catch below.
                    val bodyObj =
                        it.result_body.substring(1, it.result_body.length - 1)
                    // data[1] is widened to Int with its sign kept. Parsed data with fewer than
                    // two bytes throws here and goes to the same catch.
                    findViewById<PulserDetailView>(R.id.pulser_detail).setParamString(data[1].toInt(), bodyObj)
                } catch (e: Exception) {
                    LogUtils.e("解析遥测数据出错", e)
                }
            }
        })
    }
}
