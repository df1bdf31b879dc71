/*
 * Shows two communication lists as pages of a ViewPager2 under a TabLayout. Each page is a
 * CommunicationListFragment built with its own position as its status: 0 loads doctors and 1 shows
 * the patient placeholder. Everything is wired in build(), which runs once the view exists, and
 * swiping is turned off so only tab taps switch pages.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.communicate

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment

class CommunicationAssistantTabFragment() : BaseFragment() {

    /**
     * The fragments are keyed by page position, and the adapter takes its item count from this
     * array's size, which gives two pages.
     */
    private val fragmentList = SparseArray<CommunicationListFragment>()


    override fun getLayoutId(): Int = R.layout.fragment_communication_assistant

    override fun build() {
        initTab()
    }

    private fun initTab() {
        val adapter = object : FragmentStateAdapter(this) {

            // The array is filled when the adapter is built, so each call of initTab puts fresh
            // fragments under keys 0 and 1.
            init {
                fragmentList.put(0, CommunicationListFragment(0))
                fragmentList.put(1, CommunicationListFragment(1))
            }

            override fun getItemCount(): Int {
                return fragmentList.size()
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList.get(position)
            }

        }
        requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // attach() needs the adapter set first, which is why it comes after the adapter line; each
        // tab then gets its label from getTabTitle.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tab_layout), requireView().findViewById<ViewPager2>(R.id.viewPager)) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
    }

    /**
     * Any position other than 0 or 1 returns null, and that tab shows no text.
     */
    private fun getTabTitle(position: Int): String? {
        when (position) {
            0 -> {
                return "我的医生"
            }
            1 -> {
                return "我的患者"
            }
        }
        return null
    }
}
