/*
 * Loads the signed-in doctor's settlement bills and shows them as year groups of monthly rows
 * through SettlementBillAdapter. Each successful response builds a new adapter over the returned
 * list and opens only the first group. It also sets two listeners: a header tap toggles that
 * group, and a row tap copies the group's year_cycly onto the row bean and then opens the income
 * detail screen with that bean. A null or empty list shows the empty view instead.
 */
package com.torvitor.pinsdoctor.component.income

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.SettlementBillBean
import com.torvitor.pinsdoctor.component.patient.business.SettlementBillDetailBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.navigateAction
import kotlinx.android.synthetic.main.fragment_settlementbill.*

class SettlementBillFragment : BaseNavigationFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_settlementbill
    }

    override fun toolbarInit() {
        context.setTitle("结算账单")
        context.hideTitleIconRight2()
    }

    override fun build() {
        super.build()

        // Data is loaded once per build; this screen has no refresh path.
        loadData()
    }

    private fun loadData() {
        Ant.fly(
            activity as Activity,
            apiService.getSettlementBillList(
                ParamMap().addParam(
                    "doctor_id",
                    SysUtils.getUserDetail().doctor_id
                )
            ),
            object : Callback<List<SettlementBillBean>>() {
                override fun onSuccess(data: List<SettlementBillBean>?) {
                    // Null and empty responses are handled the same way: only the empty view is
                    // shown.
                    if (null == data || data.isEmpty()) {
                        UiUtils.show(ll_empty)
                        UiUtils.hide(rc_detail)
                    } else {
                        UiUtils.hide(ll_empty)
                        UiUtils.show(rc_detail)
                        // The adapter keeps this same response list, so its isExpand changes are
                        // visible through data in the listeners below.
                        val adapter = SettlementBillAdapter(context, data)
                        rc_detail.layoutManager = LinearLayoutManager(activity)
                        rc_detail.adapter = adapter
                        // Sets the starting state: group 0 open, all others closed. Each call
                        // redraws the list, so n groups cause n full redraws.
                        data.forEachIndexed { index, item ->
                            if (index == 0) {
                                adapter.expandGroup(index)
                            } else {
                                adapter.collapseGroup(index)
                            }
                        }

                        //监听点击事件
                        adapter.setOnChildClickListener { _, _, groupPosition, childPosition ->
                            (data[groupPosition].data[childPosition] as SettlementBillDetailBean).year_cycly =
                                data[groupPosition].year_cycly
                            val controller = NavHostFragment.findNavController(this@SettlementBillFragment)
                            // The bean is put in the bundle under the key SettlementBillDetailBean
                            // for the detail destination.
                            controller.navigateAction(
                                R.id.action_settlementBillFragment_to_DoctorIncomeDetailFragment,
                                bundleOf("SettlementBillDetailBean" to data[groupPosition].data[childPosition])
                            )
                        }
                        //监听展开与关闭
                        adapter.setOnHeaderClickListener { _, _, groupPosition ->
                            if (data[groupPosition].isExpand) {
                                adapter.collapseGroup(groupPosition)
                            } else {
                                adapter.expandGroup(groupPosition)
                            }
                        }
                    }
                }
            }
        )
    }
}
