/*
 * Holds the referral history screen, with two tabs of ReformHistoryListFragment in a ViewPager2:
 * position 0 is built with 0 (incoming) and position 1 with 1 (outgoing). build() sets the title
 * and then calls initTab(), which creates the adapter and links tab titles through
 * TabLayoutMediator and getTabTitle().
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import kotlinx.android.synthetic.main.activity_reform_history_tab.*

class ReformHistoryTabActivity : BaseActivity() {

    private val fragmentList: SparseArray<ReformHistoryListFragment> =
        SparseArray()

    override fun build() {
        setTitle("转诊历史")
        initTab()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reform_history_tab
    }

    private fun initTab() {

        val adapter: FragmentStateAdapter = object : FragmentStateAdapter(this@ReformHistoryTabActivity) {
            // Both fragments are stored while the adapter is being constructed, so getItemCount()
            // returns 2 before the pager ever asks.
            init {
                fragmentList.put(0, ReformHistoryListFragment(0))
                fragmentList.put(1, ReformHistoryListFragment(1))
            }

            override fun getItemCount(): Int {
                return fragmentList.size()
            }

            override fun createFragment(position: Int): Fragment {
                // The same instance built in init is returned for a position, rather than a new
                // fragment.
                return fragmentList[position]
            }
        }
        // Swiping is disabled, so pages change only through tab taps.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter
        TabLayoutMediator(tab_layout, viewPager) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()

    }

    // Positions past 1 get a null title, but the adapter only ever has two pages.
    private fun getTabTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "转入"
            1 -> "转出"
            else -> null
        }
    }
}
