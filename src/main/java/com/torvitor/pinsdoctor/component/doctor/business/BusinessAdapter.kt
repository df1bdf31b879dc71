/*
 * Supplies a ViewPager2 with four order-list fragments that are built once in the constructor and
 * kept in a SparseArray keyed by the index constants. createFragment hands back the stored
 * instance rather than building a new one. changePage forwards a position and order status to the
 * fragment stored at that index.
 */
package com.torvitor.pinsdoctor.component.doctor.business

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.doctor.personalService.business.BusinessActivity
import com.torvitor.pinsdoctor.component.privateDoctor.AllBusinessOrderFragment

class BusinessAdapter(activity: BusinessActivity) :
    FragmentStateAdapter(activity as FragmentActivity) {

    companion object {
        const val All_INDEX = 0
        const val GRAPHIC_INDEX = 1
        const val VIDEO_INDEX = 2
        const val REMOTE_INDEX = 3
    }

    private val fragmentList = SparseArray<BaseFragment>()

    init {
        fragmentList.put(All_INDEX, AllBusinessOrderFragment(0))
        fragmentList.put(GRAPHIC_INDEX, AllBusinessOrderFragment(501))
        fragmentList.put(VIDEO_INDEX, AllBusinessOrderFragment(502))
        fragmentList.put(REMOTE_INDEX, AllBusinessOrderFragment(503))
    }

    override fun getItemCount(): Int {
        return fragmentList.size()
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * The fragment at position must implement OnPageChangedListener, or this cast throws
     * ClassCastException.
     */
    fun changePage(position: Int, orderStatus: Int) {
        (fragmentList[position] as OnPageChangedListener).onPageChanged(position, orderStatus)
    }
}
