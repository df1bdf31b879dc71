/*
 * Shows a bottom dialog for choosing a bill period. Three tabs (全部, 按月, 按年) pick the mode, and
 * year and month wheels pick the value. The first init fills the wheel labels, and the second
 * builds the views. Selecting a tab stores its position in index and shows or hides the wheels.
 * The done button reads both wheel positions, strips the trailing 年 or 月, and passes the mode and
 * strings to callBack.
 */
package com.torvitor.pinsdoctor.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.wheel.WheelView
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar

/**
 *
 * @ClassName:TimePickerDialogYM
 * @Description:帳單時間選擇弹窗
 */
class TimePickerDialogYM(
    val activity: Activity, private val callBack: (type: Int?, year: String?, month: String?) -> Unit
) : Dialog(activity) {

    var nowDate: Calendar = Calendar.getInstance()
    var year: Int? = nowDate.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
     */
    var month: Int = nowDate.get(Calendar.MONTH) + 1
    val yearArray = Array(200) { "" }
    val monthArray = Array(12) { "" }

    init {
        for (i in yearArray.indices) {
            // Newest first: if year is Y, index i holds Y minus i followed by 年, covering Y down
            // to Y minus 199.
            yearArray[i] = "${year?.minus(i)}年"
        }
        for (i in monthArray.indices) {
            // Index 0 is 12月 and index 11 is 1月.
            monthArray[i] = "${12 - i}月"
        }
    }

    /**
     * Starts at 0, the 全部 mode, because the listener is added after the tabs and does not fire for
     * them.
     */
    var index: Int? = 0

    /**
     * Placed after the arrays and index so their initializers have already run when initView uses
     * them.
     */
    init {
        initView()
    }

    private fun initView() {
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.AnimBottom)
        window?.setBackgroundDrawableResource(android.R.color.white)
        setCanceledOnTouchOutside(true)

        var contentView = layoutInflater.inflate(R.layout.dialog_time_picker, null)
        setContentView(
            contentView,
            ViewGroup.LayoutParams(
                UiUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("全部")
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("按月")
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("按年")
        )

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab leaves index null, so done will dismiss without calling callBack.
                index = tab?.position
                when (tab?.position) {
                    0 -> {
                        // INVISIBLE keeps the wheels' layout space, unlike GONE.
                        findViewById<LinearLayout>(R.id.wheelLl).visibility = View.INVISIBLE
                    }
                    1 -> {
                        findViewById<LinearLayout>(R.id.wheelLl).visibility = View.VISIBLE
                        findViewById<WheelView>(R.id.monthWheel).visibility = View.VISIBLE
                    }
                    2 -> {
                        findViewById<LinearLayout>(R.id.wheelLl).visibility = View.VISIBLE
                        // Year-only mode removes the month wheel from layout with GONE.
                        findViewById<WheelView>(R.id.monthWheel).visibility = View.GONE
                    }
                }
                // Reports the tab selection to the Sensors Analytics autotrack helper.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })


        findViewById<WheelView>(R.id.yearWheel).setViewAdapter(object :
            AbstractWheelTextAdapter(context, R.layout.adapter_wheel_text) {
            override fun getItemsCount(): Int {
                return yearArray.size
            }

            override fun getItemText(index: Int): CharSequence {
                return yearArray[index]
            }
        })

        findViewById<WheelView>(R.id.monthWheel).setViewAdapter(object :
            AbstractWheelTextAdapter(context, R.layout.adapter_wheel_text) {
            override fun getItemsCount(): Int {
                return monthArray.size
            }

            override fun getItemText(index: Int): CharSequence {
                return monthArray[index]
            }
        })
        // Maps month to its reversed position, e.g. month 3 gives item 9, which holds 3月.
        findViewById<WheelView>(R.id.monthWheel).currentItem = 12 - month


        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.done).setOnClickListener {
            // These locals shadow the year and month fields and hold wheel labels such as 3月.
            val year = yearArray[findViewById<WheelView>(R.id.yearWheel).currentItem]
            val month = monthArray[findViewById<WheelView>(R.id.monthWheel).currentItem]

            // substring drops the last character, so 3月 becomes 3; month is read even in year-only
            // mode but passed only for mode 1.
            when (index) {
                //全部
                0 -> callBack.invoke(0, null, null)
                //按月
                1 -> callBack.invoke(1, year.substring(0, year.length - 1), month.substring(0, month.length - 1))
                //按年
                2 -> callBack.invoke(2, year.substring(0, year.length - 1), null)
            }
            dismiss()
        }


    }
}
