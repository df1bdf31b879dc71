/*
 * Shows orders in a ViewPager2 that has four type tabs and a row of five status filters, and
 * passes both choices as one call to businessAdapter.changePage with a page index and a status
 * code. The starting page comes from the "order_type" intent extra, and the title-bar icon opens
 * BusinessSearchActivity. positionNow and orderStatus are shared state: type clicks change
 * positionNow through refreshList, status clicks change orderStatus, and each path reuses the
 * other's last value. initTab must run before any click, since it creates businessAdapter and
 * applies the first page.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService.business

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.doctor.business.BusinessAdapter
import com.torvitor.pinsdoctor.component.doctor.business.OrderStatus

class BusinessActivity : BaseActivity(),View.OnClickListener{
    var orderStatus = 0//订单状态
    var positionNow=0//默认0
    private lateinit var businessAdapter : BusinessAdapter
    /**
     * The order matches the ViewPager2 page positions: index i both picks the highlighted tab and
     * the page, so refreshList(i) relies on it.
     */
    val typeList = listOf(R.id.mAllType, R.id.mInquiryType, R.id.mVideoType, R.id.mRemoteType)//tab

    override fun build() {
        setTitle("全部订单")
        // Falls back to page 0 when the extra is absent; a value outside 0..3 makes
        // typeList[index] in refreshList throw.
        positionNow = intent.getIntExtra("order_type",0)
        setTiTleRightIcon2(R.drawable.ic_search)
        setTitleRightIconListener2 {
            startActivity(Intent(context,BusinessSearchActivity::class.java))
        }
        initTab()
        initListener()

        findViewById<TextView>(R.id.mAllType).setOnClickListener {
            refreshList(0)
        }

        findViewById<TextView>(R.id.mInquiryType).setOnClickListener {
            refreshList(1)
        }

        findViewById<TextView>(R.id.mVideoType).setOnClickListener {
            refreshList(2)
        }

        findViewById<TextView>(R.id.mRemoteType).setOnClickListener {
            refreshList(3)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_business
    }

    private fun initTab(){
        // With swiping disabled, pages change only through refreshList.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled =false
        businessAdapter=BusinessAdapter(this).apply {
            findViewById<ViewPager2>(R.id.viewPager).adapter = this
        }

        // Each page change is forwarded with the current orderStatus, so switching type keeps the
        // chosen status filter.
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){// ViewPager2 页面滑动监听

            override fun onPageSelected(position: Int) {//page select
                businessAdapter.changePage(position,orderStatus)
            }

        })
        // Applies the page from the intent; for example, order_type 2 highlights mVideoType and
        // moves to page 2.
        refreshList(positionNow)
    }

    /**
     * Records the index, restyles the tabs, then moves the pager; the content refresh comes from
     * onPageSelected.
     */
    private fun refreshList(index :Int){
        positionNow = index
        select(typeList[index])
        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(positionNow, true)
    }

    /**
     * Restyles every tab in typeList, highlighting the one that matches viewId and resetting the
     * rest, so one id from the list leaves exactly one tab highlighted.
     */
    fun select(viewId: Int) {
        for (item in typeList) {
            if (viewId == item) {
                findViewById<TextView>(item).setTextColor(Color.parseColor("#3072F6"))
                findViewById<TextView>(item).setBackgroundResource(R.drawable.corner_4_1a3072f6)
            } else {
                findViewById<TextView>(item).setTextColor(Color.parseColor("#212121"))
                findViewById<TextView>(item).setBackgroundResource(R.drawable.corner_4_f5f5f5)
            }
        }
    }

    private fun initListener(){
        findViewById<TextView>(R.id.all).setOnClickListener(this)
        findViewById<TextView>(R.id.waitCheck).setOnClickListener(this)
        findViewById<TextView>(R.id.ongoing).setOnClickListener(this)
        findViewById<TextView>(R.id.finished).setOnClickListener(this)
        findViewById<TextView>(R.id.canceled).setOnClickListener(this)
    }

    /**
     * Status filter: highlights the clicked view among the five, then maps its displayed text to a
     * code through OrderStatus, so each view's text must match an OrderStatus description.
     */
    override fun onClick(v: View?) {
        val listTabView = listOf<TextView>(
            findViewById(R.id.all), findViewById(R.id.waitCheck), findViewById(R.id.ongoing),//all, to check, ongoing
            findViewById(R.id.finished), findViewById(R.id.canceled))//finished, cancel
        listTabView.forEach {
            if(it==v){
                it.setTextColor(Color.parseColor("#3072F6"))
            }else{
                it.setTextColor(Color.parseColor("#212121"))
            }
        }

        if(v is TextView){
            orderStatus =OrderStatus.getOrderStatusByDescription(v.text.toString()).code
            // The page stays at positionNow; only the status changes.
            businessAdapter.changePage(positionNow,orderStatus)// 只刷新内容
        }
    }
}
