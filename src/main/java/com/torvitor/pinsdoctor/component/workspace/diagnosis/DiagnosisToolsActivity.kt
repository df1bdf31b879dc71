/*
 * Shows a list of diagnosis modules fetched from the server and opens a web page for the one
 * tapped. build sets up the RecyclerView, its adapter and the click handler. onResume fetches the
 * list again each time the screen returns, and the adapter's data is replaced with the result. On
 * a click, the current environment picks a base page. The module id, platform and stored
 * authorization are then joined into a query string, Base64-encoded and handed to WebNewActivity
 * together with the module name.
 */
package com.torvitor.pinsdoctor.component.workspace.diagnosis

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.base_common.utils.Base64Utils
import com.torvitor.base_common.utils.SpTools
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.component.patient.business.ScaleGetDiagnoseModuleBean
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils
import com.torvitor.pinsdoctor.utils.ImageUtils

class DiagnosisToolsActivity : BaseActivity() {

    /**
     * lateinit: it must be assigned in build before the click handler or the fetch callback
     * touches it, or access throws.
     */
    lateinit var diagnoseModuleAdapter: DiagnoseModuleAdapter

    override fun build() {
        setTitle("诊断指南")
        diagnoseModuleAdapter = DiagnoseModuleAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerDiagnosis).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mRecyclerDiagnosis).adapter = diagnoseModuleAdapter
        diagnoseModuleAdapter.setOnItemClickListener { _, _, position ->
            val bean = diagnoseModuleAdapter.data[position]
            val authorization = SpTools.getString("KEY_AUTHORIZATION")
            // Any environment other than dev or test falls back to the production page.
            val url =
                if (RemoteSettingUtils.getEnvironment() == Environment.DevEnvironment) {
                    "https://gardaza-res.joinpins.com/html/diagnostic_tools_scale/dev/index.html"
                } else if (RemoteSettingUtils.getEnvironment() == Environment.TestEnvironment) {
                    "https://gardaza-res.joinpins.com/html/diagnostic_tools_scale/test/index.html"
                } else {
                    "https://gardaza-res.joinpins.com/html/diagnostic_tools_scale/prod/index.html"
                }
            val param =
                "id=${bean.module}&dialogPlatform=Android&token=${authorization}"

            // The whole query string is encoded as one value, so the page receives the encoding of
            // something like id=301&dialogPlatform=Android&token=... rather than separate
            // parameters.
            val encode = Base64Utils.encode(param)

            WebNewActivity.start(context, "$url?$encode", bean.name, 105, bean.module)
        }
    }

    /**
     * Running the fetch here rather than in build refreshes the list every time the activity comes
     * back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initDiagnoseModuleData()
    }

    private fun initDiagnoseModuleData() {
        val flowable = apiService.scaleGetDiagnoseModuleList(newParam())
        Ant.fly(context, flowable, object : Callback<List<ScaleGetDiagnoseModuleBean>>() {
            override fun onSuccess(data: List<ScaleGetDiagnoseModuleBean>?) {
                // A null result leaves the list already shown unchanged, while an empty list
                // clears it.
                if (data != null) {
                    diagnoseModuleAdapter.setList(data)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_diagnostic_tools
    }

    class DiagnoseModuleAdapter :
        BaseQuickAdapter<ScaleGetDiagnoseModuleBean, BaseViewHolder>(R.layout.fragment_diagnostic_tools_item) {
        override fun convert(holder: BaseViewHolder, item: ScaleGetDiagnoseModuleBean) {
            val name = holder.getView<TextView>(R.id.mDiagnoseName)
            val image = holder.getView<ImageView>(R.id.mDiagnoseImage)

            name.text = item.name

            // Only module codes 301, 302 and 303 get a bundled icon, passed with an empty image
            // URL.
            if (item.module == 301) {
                ImageUtils.display(image, "", R.mipmap.icon_parkinson_diagnosis)
            } else if (item.module == 302) {
                ImageUtils.display(image, "", R.mipmap.icon_multiple_system_atrophy)
            } else if (item.module == 303) {
                ImageUtils.display(image, "", R.mipmap.icon_progressive_supranuclear_palsy)
            } else {
                // Holders are recycled, so clearing the image stops a row for another module from
                // keeping a previous row's icon.
                image.setImageDrawable(null)
            }


        }
    }
}
