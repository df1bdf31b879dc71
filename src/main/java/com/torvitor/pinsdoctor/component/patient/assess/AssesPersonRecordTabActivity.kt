/*
 * Hosts the patient's scale results in a tabbed ViewPager2 whose fragmentList holds a single page.
 * The pager's page count comes from fragmentList, so initTab attaches the tab mediator, then
 * stores the fragment and calls notifyDataSetChanged to make the page appear.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import kotlinx.android.synthetic.main.activity_asses_person_record_tab.*

/**
 * 病人详情 - 量表自评
 */
class AssesPersonRecordTabActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_asses_person_record_tab
    }

    val fragmentList = SparseArray<AssesPersonRecordFragment>()
    var mPatientId: String? = null
    var database_id: Int=0
    override fun build() {
        setTitle("量表自评结果")
        initTab()
    }

    private fun initTab() {
        mPatientId = intent.getStringExtra("patient_id")
        database_id = intent.getIntExtra("database_id", 0)
        // Swiping between pages is turned off, so pages change only through the tabs.
        mAssesVp.isUserInputEnabled = false
        mAssesVp.adapter = mAssesAdapter
        TabLayoutMediator(mAssesTab, mAssesVp) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
        // The non-null assertion throws when the intent carries no patient_id.
        fragmentList.put(0, AssesPersonRecordFragment(mPatientId!!, database_id))
        mAssesAdapter.notifyDataSetChanged()
    }

    private val mAssesAdapter: FragmentStateAdapter =
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragmentList.size()
            }

            override fun createFragment(position: Int): Fragment =
                fragmentList.get(position)
        }

    // Only position 0 has a title; any other position gets null.
    private fun getTabTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "患者自评"
            else -> null
        }
    }
}
