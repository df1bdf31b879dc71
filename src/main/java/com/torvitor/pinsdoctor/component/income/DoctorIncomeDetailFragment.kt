/*
 * Shows the detail of one settlement bill passed in the fragment arguments. build() picks a
 * history-cycle or single-cycle layout from billing_cycle, fills the summary header, and then
 * calls loadData(). loadData() fetches the bill's line items and groups them into mDataList, one
 * entry per order and price sign, for BillDetailAdapter. initSettlement() and initRecordList()
 * build each entry's recordList, and showHistoryBill() recolours the header text to match the
 * chosen background.
 */
package com.torvitor.pinsdoctor.component.income

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.income.business.DoctorBillListBean
import com.torvitor.pinsdoctor.component.income.business.RecordBillBean
import com.torvitor.pinsdoctor.component.patient.business.SettlementBillDetailBean
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

class DoctorIncomeDetailFragment : BaseNavigationFragment() {

    lateinit var mBillDetailAdapter: BillDetailAdapter
    lateinit var settlementBillBean: SettlementBillDetailBean
    var isHistory = false
    /**
     * Header views that showHistoryBill() recolours: dark text on the plain background in history
     * mode, white text on the other background.
     */
    val listView = listOf(
        R.id.detail_symbol_yuan,
        R.id.billTextTv,
        R.id.billTextIcon,
        R.id.settlement_amount,
        R.id.mTv_symbol_yuan,
        R.id.textView6,
        R.id.mText1,
        R.id.textView9,
        R.id.mBillTime
    )
    /**
     * Holds the record most recently built by initSettlement(); it is overwritten on every call.
     */
    lateinit var mRecordBillBean: RecordBillBean
    /**
     * Grouped rows shown by the adapter; loadData() rebuilds it from scratch on each successful
     * response.
     */
    val mDataList = mutableListOf<DoctorBillListBean>()

    override fun build() {
        super.build()
        settlementBillBean = arguments?.get("SettlementBillDetailBean") as SettlementBillDetailBean
        // History mode applies only when billing_cycle exactly equals this literal; any other
        // value, including null, takes the single-cycle branch.
        val history = settlementBillBean.billing_cycle == "历史账单"
        if (history) {
            context.setTitle("历史账单")
            // In history mode the cycle label and the item list are hidden and mHistoryContent is
            // shown instead; the other branch does the reverse.
            requireView().findViewById<TextView>(R.id.mBillTime).visibility = View.GONE
            showHistoryBill(true)
            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout1)
                .setBackgroundResource(R.drawable.corner_8_ffffff)
            requireView().findViewById<TextView>(R.id.mHistoryContent).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.mBillDetailRv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.billTextTv).text = "总账单金额："
            requireView().findViewById<TextView>(R.id.mText1).text = "总结算金额："
            requireView().findViewById<TextView>(R.id.BillIncomeTv).text =
                MoneyFormat.fenToYuan(settlementBillBean.bill_amount)
            requireView().findViewById<TextView>(R.id.settlement_amount).text =
                MoneyFormat.fenToYuan(settlementBillBean.salary)
            requireView().findViewById<TextView>(R.id.mTaxesTv).text =
                "总代缴个税：-¥" + MoneyFormat.fenToYuan(settlementBillBean.income_tax)
            requireView().findViewById<TextView>(R.id.mPinsTexesTv).text =
                "总平台赋税：-¥" + MoneyFormat.fenToYuan(settlementBillBean.platform_commission)
            if (settlementBillBean.bank_card.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.mBankCard).text = "收款银行卡号：无"
            } else {
                // The card number is passed through SysUtils.setStar with 4 and 4 before display;
                // a null or empty card shows the fallback text instead.
                requireView().findViewById<TextView>(R.id.mBankCard).text =
                    "收款银行卡号：" + SysUtils.setStar(settlementBillBean.bank_card, 4, 4)
            }
            requireView().findViewById<View>(R.id.mView_line)
                .setBackgroundColor(Color.parseColor("#E8EAED"))
        } else {
            context.setTitle("账单详情")
            // Concatenates year_cycly and billing_cycle with no separator.
            requireView().findViewById<TextView>(R.id.mBillTime).text =
                settlementBillBean.year_cycly + settlementBillBean.billing_cycle
            requireView().findViewById<TextView>(R.id.mBillTime).visibility = View.VISIBLE
            showHistoryBill(false)
            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout1)
                .setBackgroundResource(R.drawable.corner_8_488bfd_4c6ff9)
            requireView().findViewById<TextView>(R.id.mHistoryContent).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.mBillDetailRv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.billTextTv).text = "账单金额："
            requireView().findViewById<TextView>(R.id.mText1).text = "结算金额："
            requireView().findViewById<TextView>(R.id.BillIncomeTv).text =
                MoneyFormat.fenToYuan(settlementBillBean.bill_amount)
            requireView().findViewById<TextView>(R.id.settlement_amount).text =
                MoneyFormat.fenToYuan(settlementBillBean.salary)
            requireView().findViewById<TextView>(R.id.mTaxesTv).text =
                "代缴个税：-¥" + MoneyFormat.fenToYuan(settlementBillBean.income_tax)
            requireView().findViewById<TextView>(R.id.mPinsTexesTv).text =
                "平台赋税：-¥" + MoneyFormat.fenToYuan(settlementBillBean.platform_commission)
            if (settlementBillBean.bank_card.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.mBankCard).text = "收款银行卡号：无"
            } else {
                requireView().findViewById<TextView>(R.id.mBankCard).text =
                    "收款银行卡号：" + SysUtils.setStar(settlementBillBean.bank_card, 4, 4)
            }
            requireView().findViewById<View>(R.id.mView_line)
                .setBackgroundColor(Color.parseColor("#6D89F6"))
        }

        // The adapter and list are set up in both modes, so loadData() also runs for history bills
        // even though mBillDetailRv is hidden there.
        mBillDetailAdapter = BillDetailAdapter()
        requireView().findViewById<RecyclerView>(R.id.mBillDetailRv).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mBillDetailRv).addItemDecoration(
            RecycleViewDivider(
                context, dpToPx(8)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.mBillDetailRv).adapter = mBillDetailAdapter
        loadData()
    }

    private fun loadData() {
        // The request is keyed by the settlement bill's id sent as billing_cycle_id.
        val map = mapOf("billing_cycle_id" to settlementBillBean.id)
        Ant.fly(
            context as Activity,
            apiService.getBillDetail(map),
            object : Callback<List<DoctorBillListBean>>() {
                override fun onSuccess(data: List<DoctorBillListBean>?) {
                    mDataList.clear()
                    if (!data.isNullOrEmpty()) {
                        data.forEach { data ->
                            initRecordList(data)
                            // The first item always starts a new row, since there is nothing to
                            // merge into yet.
                            if (mDataList.isEmpty()) {
                                data.recordList!!.add(initSettlement(data))
                                mDataList.add(data)
                                return@forEach
                            }
                            // Items without an order number are never merged; each becomes its own
                            // row.
                            if (data.relate_order_sn.isNullOrEmpty()) {
                                data.recordList!!.add(initSettlement(data))
                                mDataList.add(data)
                                return@forEach
                            }
                            // Merge into every existing entry with the same order and the same sign of price
                            var flagAdd = false
                            mDataList.forEach { last ->
                                if (last.relate_order_sn == data.relate_order_sn &&
                                    ((last.price > 0 && data.price > 0) || (last.price < 0 && data.price < 0))
                                ) {
                                    val settlement = initSettlement(data)
                                    // Records whose content is one of these two settlement types
                                    // go to the front of the row's recordList, so they appear
                                    // before the other records. Because of the first branch in
                                    // initSettlement(), these are exactly the items whose
                                    // settlement_type is one of those two values.
                                    if (settlement.content != "用户实付" && settlement.content != "用户退款") {
                                        last.recordList!!.add(settlement)
                                    } else {
                                        last.recordList!!.add(0, settlement)
                                    }
                                    flagAdd = true
                                }
                            }
                            // Only an item that matched no existing row is added as a new row. A
                            // merged item is not added itself; only its record is.
                            if (!flagAdd) {
                                data.recordList!!.add(initSettlement(data))
                                mDataList.add(data)
                            }
                        }
                        // setList is called only when the response has items. For null or empty
                        // data, mDataList is cleared but the adapter is not updated.
                        mBillDetailAdapter.setList(mDataList)
                    }
                }
            })
    }

    /**
     * 添加到消费清单
     */
    private fun initSettlement(mData: DoctorBillListBean): RecordBillBean {
        val price = mData.price
        // The two settlement types compared here are shown on their own, without the source.
        // Otherwise both parts are joined with "-" (source "A", type "B" gives "A-B"), else
        // whichever part is non-empty is used, else an empty string.
        val content = if (mData.settlement_type == "用户实付" || mData.settlement_type == "用户退款") {
            mData.settlement_type
        } else if (!mData.source.isNullOrEmpty() && !mData.settlement_type.isNullOrEmpty()) {
            mData.source + "-" + mData.settlement_type
        } else if (!mData.source.isNullOrEmpty()) {
            mData.source
        } else if (!mData.settlement_type.isNullOrEmpty()) {
            mData.settlement_type
        } else {
            ""
        }

        mRecordBillBean = RecordBillBean(content, price)
        return mRecordBillBean
    }

    /**
     * 判断是否需要初始化 '消费详情'
     */
    fun initRecordList(mData: DoctorBillListBean): DoctorBillListBean {
        // Keeps an existing non-empty list and replaces a null or empty one with a new mutable
        // list. The same object is returned.
        if (mData.recordList.isNullOrEmpty()) {
            mData.recordList = mutableListOf()
        }
        return mData
    }

    /**
     * Left empty; the title is set in build() through context.setTitle.
     */
    override fun toolbarInit() {}

    override fun getLayoutId(): Int = R.layout.fragment_doctor_income_detail

    private fun showHistoryBill(isHistory: Boolean) {
        // Views are looked up through the hosting Activity rather than requireView(), so these ids
        // must be present in the Activity's view hierarchy.
        for (view in listView) {
            if (isHistory) {
                (context as Activity).findViewById<TextView>(view)
                    .setTextColor(Color.parseColor("#313233"))
            } else {
                (context as Activity).findViewById<TextView>(view)
                    .setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }
}
