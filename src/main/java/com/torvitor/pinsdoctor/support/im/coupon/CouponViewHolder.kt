/*
 * Shows a coupon custom message in a chat bubble. inflateContentView looks up the four lateinit
 * text views, so it has to run before bindContentView. bindContentView casts the message
 * attachment to CouponAttachment and its bean data to CouponImBean. It then formats the special
 * price and fills the labels by coupon type. Receipts are hidden and both bubble sides are
 * transparent.
 */
package com.torvitor.pinsdoctor.support.im.coupon

import android.widget.TextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.FormatUtils

class CouponViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private lateinit var textTv: TextView
    private lateinit var numberTv: TextView
    private lateinit var couponNameTv: TextView
    private lateinit var descriptionTv: TextView

    override fun inflateContentView() {
        textTv = findViewById(R.id.text_view)
        numberTv = findViewById(R.id.numberTv)
        couponNameTv = findViewById(R.id.couponNameTv)
        descriptionTv = findViewById(R.id.descriptionTv)
    }

    override fun bindContentView() {
        val attachment = this.message.attachment as CouponAttachment
        val data = attachment.getAttachmentBean<Any>().data as CouponImBean

        // special_price and cond_limit_price are whole numbers converted through fenToYuan, so 100
        // units make one yuan.
        val priceDis = MoneyFormat.fenToYuan(data.special_price.toDouble()).toString()

        // Whole yuan amounts drop the trailing ".00"
        val price: String = if (data.special_price % 100 == 0) {
            // For special_price 500, 500 % 100 is 0, so the last three characters of the converted
            // string are cut. For 550 the value goes through getMoneyFormatTwoSymbol instead.
            priceDis.substring(0, priceDis.length - 3)
        } else {
            FormatUtils.getMoneyFormatTwoSymbol(data.special_price)
        }

        val thresholdPrice = MoneyFormat.fenToYuan(data.cond_limit_price.toDouble()).toString()

        // Types other than 1 and 2 leave descriptionTv, textTv and numberTv untouched.
        when (data.type) {
            1 -> {
                // A cond_limit_price of 0 shows the no-threshold text. Otherwise the limit is an
                // upper bound, as in "usable within X yuan".
                if (data.cond_limit_price == 0) {
                    descriptionTv.text = "无门槛使用"
                } else {
                    descriptionTv.text = FormatUtils.getMoneyFormatTwoSymbol(data.cond_limit_price) + "元以内可用"
                }
                // Type 1 reads as "only pay" followed by the price.
                textTv.text = "只需付"
                numberTv.text = price
            }
            2 -> {
                if (data.cond_limit_price == 0) {
                    descriptionTv.text = "无门槛使用"
                } else {
                    // For type 2 the limit is a minimum spend, as in "usable once X yuan is
                    // reached".
                    descriptionTv.text = "满" + FormatUtils.getMoneyFormatTwoSymbol(data.cond_limit_price) + "元可用"
                }
                // Type 2 reads as "minus" followed by the price.
                textTv.text = "减"
                numberTv.text = price
            }
        }

        couponNameTv.text = data.name
    }

    override fun isShowBubble(): Boolean {
        return true
    }

    override fun getContentResId(): Int {
        return R.layout.layout_im_coupon
    }

    override fun shouldDisplayReceipt(): Boolean {
        return false
    }

    override fun rightBackground(): Int {
        return R.color.C_transparent
    }

    override fun leftBackground(): Int {
        return R.color.C_transparent
    }
}
