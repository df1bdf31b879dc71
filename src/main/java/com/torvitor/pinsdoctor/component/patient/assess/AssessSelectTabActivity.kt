/*
 * Hosts a two-page scale-assessment screen whose pages are fragments that AssessSelectTabAdapter
 * picks by reading this activity's public fields. A start overload packs extras into the Intent.
 * build() reads them back into the fields, sets the header, and only then calls initTab() to
 * attach the adapter, so the fields are set before the pager asks for any page. When type_entry is
 * nonzero, no other extra is read and those fields keep their defaults of null and 0.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient

class AssessSelectTabActivity : BaseActivity() {
    var patientInfo: VisitPatient? = null
    var mPatientId: String? = null
    /**
     * Each field is read from the Intent key spelled out in the start overloads, and stays 0 or
     * null when that extra is absent.
     */
    var database_id: Int = 0
    var type: Int = 0
    var operation_id: Int = 0
    var operation_module: Int = 0
    var typeEntry: Int = 0

    companion object {
        /**
         * Patient-info entry: type is never put, so it stays 0, build() shows the tab bar and the
         * adapter takes its non-type branch.
         */
        fun start(context: Context, patient_id: String?, patientInfo: VisitPatient, database_id: Int) {
            val i = Intent(context, AssessSelectTabActivity::class.java)
            i.putExtra("patient_id", patient_id)
            i.putExtra("Patient_info", patientInfo)
            i.putExtra("database_id", database_id)
            context.startActivity(i)
        }

        /**
         * Entry with type and operation context. When both type and operation_module are positive,
         * build() hides the tab area and sets the alternate title.
         */
        fun start(context: Context, patient_id: String?, database_id: Int, type: Int, operation_id: Int, operation_module: Int) {
            val i = Intent(context, AssessSelectTabActivity::class.java)
            i.putExtra("patient_id", patient_id)
            i.putExtra("database_id", database_id)
            i.putExtra("type", type)
            i.putExtra("operation_id", operation_id)
            i.putExtra("operation_module", operation_module)
            context.startActivity(i)
        }

        /**
         * Entry carrying only type_entry. A nonzero value makes build() skip every other extra,
         * and a value of 1 makes the adapter build its argument-free fragments.
         */
        fun start(context: Context, type_entry: Int) {
            val i = Intent(context, AssessSelectTabActivity::class.java)
            i.putExtra("type_entry", type_entry)
            context.startActivity(i)
        }
    }

    /**
     * Tab titles. Their count (2) also sets the adapter's item count and the pager's offscreen
     * page limit.
     */
    val mTabNames = arrayOf("全部量表", "评估结果")
    /**
     * Built during field initialisation with this activity. It reads the activity fields only
     * later, when createFragment runs.
     */
    val mAdapter: FragmentStateAdapter = AssessSelectTabAdapter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_asses_select_tab
    }

    override fun build() {
        typeEntry = intent.getIntExtra("type_entry", 0)
        // Extras are read only for the default entry (type_entry 0). With any other value the
        // fields keep their initial values.
        if (typeEntry == 0) {
            patientInfo = intent.getSerializableExtra("Patient_info") as VisitPatient?
            mPatientId = intent.getStringExtra("patient_id")
            database_id = intent.getIntExtra("database_id", 0)
            type = intent.getIntExtra("type", 0)
            operation_id = intent.getIntExtra("operation_id", operation_id)
            operation_module = intent.getIntExtra("operation_module", 0)
        }

        // The tabs are hidden only when both values are positive. A positive type with module 0
        // keeps the tabs visible, while the adapter still serves record fragments on both pages.
        if (type > 0 && operation_module > 0) {
            findViewById<ConstraintLayout>(R.id.mAssesTabConstraint).visibility=View.GONE
            findViewById<TabLayout>(R.id.mAssesTab).visibility=View.GONE
            findViewById<TextView>(R.id.mTitleTv).text = "引用评估结果"
        } else {
            findViewById<ConstraintLayout>(R.id.mAssesTabConstraint).visibility=View.VISIBLE
            findViewById<TabLayout>(R.id.mAssesTab).visibility=View.VISIBLE
            findViewById<TextView>(R.id.mTitleTv).text = "量表评估"
        }

        findViewById<ImageView>(R.id.mLeftImg).setOnClickListener(View.OnClickListener { v ->
            onBackPressed()
        })
        hideToolbar()
        // Runs last, so every field read above is set before the pager first asks the adapter for
        // a page.
        initTab()
    }

    private fun initTab() {
        /*禁止滑动*/
        findViewById<ViewPager2>(R.id.mAssesVp).isUserInputEnabled = false
        /*给viewPager配置适配器*/
        findViewById<ViewPager2>(R.id.mAssesVp).adapter = mAdapter
        // With the limit equal to the tab count, both pages stay alive once created, so switching
        // tabs does not rebuild them.
        findViewById<ViewPager2>(R.id.mAssesVp).offscreenPageLimit = mTabNames.size
        //将tablayout 与viewpager2 绑定在一起 必须在viewpager2 设置完适配器后设置才生效
        TabLayoutMediator(findViewById<TabLayout>(R.id.mAssesTab), findViewById<ViewPager2>(R.id.mAssesVp)) { tab, position ->
            tab.text = mTabNames[position]
        }.attach()

    }
}
