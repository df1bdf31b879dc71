/*
 * Hosts two tabs of AssistantAllFragment in a ViewPager2: position 0 lists online-consultation
 * orders and position 1 lists remote-control orders. Both fragments are built once, when the
 * adapter is created, and kept in fragmentList. TabLayoutMediator labels each tab from getTabTitle
 * using the same position.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.consultation

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity

class AssistantAllServeActivity : BaseActivity() {
    // 创建一个 SparseArray 来存储 Fragment
    private val fragmentList = SparseArray<AssistantAllFragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_communication_assistant
    }

    override fun build() {
        setTitle("全部业务")
        initTab()
    }

    private fun initTab() {
        val adapter = object : FragmentStateAdapter(this) {
            init {
                // Each key matches the inquiryType passed in, which keeps page position and list
                // type aligned.
                fragmentList.put(0, AssistantAllFragment(0))
                fragmentList.put(1, AssistantAllFragment(1))
            }

            override fun getItemCount(): Int {
                // Counts the stored fragments, which gives two pages.
                return fragmentList.size()
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the stored instance for the position instead of building a new one.
                return fragmentList[position]
            }
        }
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // TabLayoutMediator 将 TabLayout 和 ViewPager2 关联
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), findViewById<ViewPager2>(R.id.viewPager)) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
    }

    private fun getTabTitle(position: Int): String? {
        // Any position other than 0 or 1 gets a null title.
        return when (position) {
            0 -> "在线接诊"
            1 -> "远程程控"
            else -> null
        }
    }
}
