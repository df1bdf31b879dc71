/*
 * Lists the current user's coupons and, when opened with a patient id, lets the user choose a
 * quantity of each coupon and send them to that patient. build reads the intent extras, picks
 * list-only or sending mode, wires the send button and the title-right link, attaches the adapter
 * and then calls loadData. loadData fills dataList and refreshes the adapter. Each row's plus and
 * minus handlers change three values together: the bean's countToSend, couponCountToSend and
 * mapToSend. The send button turns mapToSend into request bodies, so those three must stay in
 * step.
 */
package com.torvitor.pinsdoctor.component.coupon

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.coupon.business.CouponBean
import com.torvitor.pinsdoctor.component.coupon.business.SendCouponBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.FormatUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder

class SendCouponActivity : BaseActivity() {

    /**
     * Rows shown by the adapter; loadData clears and refills it on each successful response, so it
     * only holds coupons whose remaining count is nonzero.
     */
    var dataList: ArrayList<CouponBean> = arrayListOf()
    /**
     * Total number of coupons selected across all rows; the plus and minus handlers change it by
     * one and mirror it into totalTv, and a value of 0 blocks sending.
     */
    var couponCountToSend: Int = 0
    /**
     * Selected quantity per coupon, keyed by the bean taken from dataList in both handlers; an
     * entry is removed when it drops to 0, so only positive quantities become send requests.
     */
    var mapToSend: HashMap<CouponBean, Int> = hashMapOf()

    //  入口为优惠券列表时为 true：patientId 为空，隐藏 linear1 和 view，显示 ll_explain
    var isFromMain = false
    /**
     * Both extras stay null if the intent lacks them; an empty or missing patientId selects
     * list-only mode.
     */
    var patientName: String? = ""
    var patientId: String? = ""

    /**
     * Intent extra keys read at the start of build.
     */
    companion object {
        const val PATIENT_ID = "PATIENT_ID"
        const val PATIENT_NAME = "PATIENT_NAME"
    }

    override fun getLayoutId() = R.layout.activity_send_coupon

    /**
     * isFromMain is set here before loadData, so that onBindViewHolder already knows which
     * controls to show when the first rows are bound.
     */
    override fun build() {
        patientId = intent?.getStringExtra(PATIENT_ID)
        patientName = intent?.getStringExtra(PATIENT_NAME)

        // TextUtils.isEmpty is true for both null and "", so a missing extra also opens the plain
        // coupon list.
        if (TextUtils.isEmpty(patientId)){
            title = "优惠券"
            UiUtils.hide(findViewById<LinearLayout>(R.id.linear1))
            UiUtils.hide(findViewById<View>(R.id.view))
            UiUtils.show(findViewById<LinearLayout>(R.id.ll_explain))
            isFromMain = true
        } else {
            isFromMain = false
            title = "发优惠券"
            UiUtils.show(findViewById<LinearLayout>(R.id.linear1))
            UiUtils.show(findViewById<View>(R.id.view))
            UiUtils.hide(findViewById<LinearLayout>(R.id.ll_explain))
            // The send listener is only registered in sending mode; in list mode the button has no
            // handler.
            findViewById<TextView>(R.id.sendTv).setOnClickListener {
                if (couponCountToSend == 0){
                    UiUtils.showToast(context,"请选择优惠卷")
                }else{
                    AlertDialog.showDialog(
                        context as Activity,
                        "您选择 $couponCountToSend 张优惠券 , 确认发送给 “${patientName}” 患者 ?",
                        {
//                    点击确定发优惠券
                            val list = mutableListOf<SendCouponBean>()
                            // One SendCouponBean per selected coupon with amount set to its
                            // quantity, e.g. two of coupon A and one of B give two entries with
                            // amounts 2 and 1, both targeting the single patient; patientId is
                            // non-empty in this branch, so the non-null assertion holds.
                            mapToSend.entries.forEach {
                                list.add(
                                    SendCouponBean(
                                        amount = it.value,
                                        coupon_id = it.key.id,
                                        produce_id = userId,
                                        target_id = mutableListOf(patientId!!)
                                    )
                                )
                            }
                            // The activity closes once the send request succeeds; an application
                            // error only shows the server message and leaves the selection in
                            // place.
                            ant.run(apiService.sendCoupon(ParamMap().addParam("body", list)), object :
                                Callback<Any>() {
                                override fun onSuccess(data: Any?) {
                                    finish()
                                }
                                override fun onAppError(response: HttpResponse<Any>?): Boolean {
                                    showToast(response?.message)
                                    return true
                                }
                            })
                            true
                        },
                        true
                    )
                }
            }
        }

//        标题右侧按钮跳转至发放记录页面
        setTitleRight("发放记录")
        // The title-right action opens the send record screen.
        setTitleRight {
            val intent = Intent(this, SendRecordActivity::class.java)
            context.startActivity(intent)
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
//        获取优惠券数据
        loadData()
    }

    /**
     * Row state comes from countToSend stored on the bean itself, so a recycled row shows the
     * right quantity when it is bound again.
     */
    val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val couponBean = dataList[position]
            //适用期限
            var timeTv = holder.get(R.id.time) as TextView
            //条件限制，0为没门槛
            var priceStr = MoneyFormat.fenToYuan(couponBean.cond_limit_price).toString()
            //条件限制文案
            var priceTv = holder.get(R.id.price) as TextView
            //优惠券类型，1折扣，2减免
            var type = holder.get(R.id.text_view) as TextView
            //优惠券额度
            var number = holder.get(R.id.number) as TextView
            //额度单位
            var price_unit = holder.get(R.id.price_unit) as TextView
            //点开详情按钮
            var detail = holder.get(R.id.detail) as TextView
            //使用详情
            var text = holder.get(R.id.text) as TextView
            //展开收起按钮
            var arrow = holder.get(R.id.arrow) as ImageView
            //有效期
            holder.get<View>(R.id.period)
            //优惠券名称
            var inquiry = holder.get(R.id.inquiry) as TextView
            //选中可用
            var use = holder.get(R.id.doctor_select) as TextView

            var sizeTv = holder.get(R.id.sizeTv) as TextView
            var minusImg = holder.get(R.id.minusImg) as ImageView
            var plusImg = holder.get(R.id.plusImg) as ImageView

            var tvRemain = holder.get(R.id.tv_remain) as TextView
            var tvRemainDetail = holder.get(R.id.tv_remain_detail) as TextView


//            优惠券样式适配
            if (isFromMain) {//1优惠券列表 只显示剩余数量
                UiUtils.hide(minusImg)
                UiUtils.hide(plusImg)
                UiUtils.hide(sizeTv)
                UiUtils.show(tvRemainDetail)
                UiUtils.show(tvRemain)
            }  else {//2发优惠券 显示加减按钮和选择数量
                UiUtils.show(minusImg)
                UiUtils.show(plusImg)
                UiUtils.show(sizeTv)
                UiUtils.hide(tvRemain)
                UiUtils.hide(tvRemainDetail)
            }
            // Coupons still available to send, e.g. release_count 10 and send_count 3 give 7; this
            // is the upper bound of the picker.
            var countMax = couponBean.release_count - couponBean.send_count

            var str: String = MoneyFormat.fenToYuan(couponBean.special_price).toString()
            // special_price is in fen; for whole yuan the ".00" is trimmed, e.g. 20000 becomes
            // "200.00" and then "200", while other values use the two-decimal formatter.
            if (couponBean.special_price % 100 == 0) {
                //原始 200.00
                number.text = str.substring(0, str.length - 3)
            } else {
                number.text =
                    FormatUtils.getMoneyFormatTwoSymbol(couponBean.special_price).toString()
            }
            inquiry.text = couponBean.name
            //类型，1折扣，2减免
            if (couponBean.type == 1) {
                type.text = "只需付"
                if (couponBean.cond_limit_price == 0) {
                    priceTv.text = "无门槛使用"
                } else {
                    priceTv.text =
                        FormatUtils.getMoneyFormatTwoSymbol(couponBean.cond_limit_price) + "元以内可用"
                }
            } else if (couponBean.type == 2) {
                type.text = "减"
                if (couponBean.cond_limit_price == 0) {
                    priceTv.text = "无门槛使用"
                } else {
                    priceTv.text =
                        "满" + FormatUtils.getMoneyFormatTwoSymbol(couponBean.cond_limit_price) + "元可用"
                }
            }

            //适用期限开始时间
            val start =
                com.torvitor.base_common.utils.DateFormatUtils.formatDateDot(couponBean.cond_start_date)
            //适用期限结束时间
            val end =
                com.torvitor.base_common.utils.DateFormatUtils.formatDateDot(couponBean.cond_end_date)
            // A start and end that format to the same day are shown as a relative lifetime counted
            // from sending instead of a date range.
            if (start == end) {
                timeTv.text = "发送后${couponBean.cond_effective_days}天有效"
            } else {
                timeTv.text =
                    com.torvitor.base_common.utils.DateFormatUtils.formatDateDot(couponBean.cond_start_date) + "~" + com.torvitor.base_common.utils.DateFormatUtils.formatDateDot(
                        couponBean.cond_end_date
                    )
            }

            text.text = couponBean.description.toString()
            use.text = couponBean.subtitle

            //展开、收起
            detail.setOnClickListener {
                // The detail label and the arrow run the same toggle, so either one expands or
                // collapses the description and flips the arrow icon.
                if (text.visibility == View.VISIBLE) {
                    UiUtils.hide(text)
                    arrow.setImageResource(R.mipmap.icon_arrow_down2)

                } else {
                    UiUtils.show(text)
                    arrow.setImageResource(R.mipmap.icon_arrow_up2)
                }
            }
            arrow.setOnClickListener {
                if (text.visibility == View.VISIBLE) {
                    UiUtils.hide(text)
                    arrow.setImageResource(R.mipmap.icon_arrow_down2)

                } else {
                    UiUtils.show(text)
                    arrow.setImageResource(R.mipmap.icon_arrow_up2)
                }
            }

            // The picker reads selected/available, e.g. "2 / 7"; the remain text reads
            // available/released, e.g. "7 / 10".
            sizeTv.text = "${couponBean.countToSend} / $countMax"
            tvRemainDetail.text = "$countMax / ${couponBean.release_count}"
            minusImg.setOnClickListener {
                // Leaving the maximum re-enables plus before the count drops.
                if (couponBean.countToSend == countMax) {
                    plusImg.setImageResource(R.drawable.plus_bt_blue)
                    plusImg.isClickable = true
                }
                couponBean.countToSend--
                findViewById<TextView>(R.id.totalTv).text = "${--couponCountToSend}"
                // run on the nullable entry treats a missing key as 0; the entry is then removed
                // at 0.
                mapToSend[couponBean] = mapToSend[couponBean].run {
                    this?.minus(1) ?: 0
                }
                if (mapToSend[couponBean] == 0) mapToSend.remove(couponBean)
                sizeTv.text = "${couponBean.countToSend} / $countMax"
                // Reaching 0 greys out minus so the count cannot go negative.
                if (couponBean.countToSend == 0) {
                    minusImg.setImageResource(R.drawable.minus_bt_gray)
                    minusImg.isClickable = false
                }
            }
            // Mirrors the minus handler, e.g. with countMax 3 the third tap brings countToSend to
            // 3 and disables plus.
            plusImg.setOnClickListener {
                if (couponBean.countToSend == 0) {
                    minusImg.setImageResource(R.drawable.minus_bt_blue)
                    minusImg.isClickable = true

                }
                couponBean.countToSend++
                findViewById<TextView>(R.id.totalTv).text = "${++couponCountToSend}"
                // A coupon without an entry starts at 1.
                mapToSend[couponBean] = mapToSend[couponBean].run {
                    this?.plus(1) ?: 1
                }
                sizeTv.text = "${couponBean.countToSend} / $countMax"
                if (couponBean.countToSend == countMax) {
                    plusImg.setImageResource(R.drawable.plus_bt_gray)
                    plusImg.isClickable = false
                }
            }
            // Runs after the listeners are attached, because View.setOnClickListener makes a view
            // clickable again; this step restores the enabled or disabled state that matches the
            // current count.
            when (couponBean.countToSend) {
                0 -> {
                    minusImg.setImageResource(R.drawable.minus_bt_gray)
                    minusImg.isClickable = false
                    plusImg.setImageResource(R.drawable.plus_bt_blue)
                    plusImg.isClickable = true
                }
                countMax -> {
                    plusImg.setImageResource(R.drawable.plus_bt_gray)
                    plusImg.isClickable = false
                    minusImg.setImageResource(R.drawable.minus_bt_blue)
                    minusImg.isClickable = true
                }
                else -> {
                    minusImg.setImageResource(R.drawable.minus_bt_blue)
                    minusImg.isClickable = true
                    plusImg.setImageResource(R.drawable.plus_bt_blue)
                    plusImg.isClickable = true
                }
            }
        }
    }

    //优惠券列表
    private fun loadData() {
        // Requests coupons created by userId with state 1. On success it replaces dataList, and on
        // an empty result it shows the empty view and hides the explanation.
        ant.run(
            apiService.getCouponList(ParamMap().addParam("createuserid", userId).addParam("state", 1)),
            object : Callback<List<CouponBean>>() {
                override fun onSuccess(data: List<CouponBean>?) {
                    dataList.clear()
                    data?.also {
                        // A coupon whose release_count equals its send_count is dropped, e.g. 5
                        // released and 5 sent.
                        dataList.addAll(it.filter { couponBean ->
                            couponBean.release_count - couponBean.send_count != 0
                        })
                    }
                    if (dataList.isEmpty()) {
                        UiUtils.show(findViewById<LinearLayout>(R.id.ll_empty))
                        UiUtils.hide(findViewById<LinearLayout>(R.id.ll_explain))
                    } else {
                        UiUtils.hide(findViewById<LinearLayout>(R.id.ll_empty))
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

}
