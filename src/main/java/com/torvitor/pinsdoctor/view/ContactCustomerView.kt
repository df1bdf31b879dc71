/*
 * Compound view with a WeChat entry and a phone entry, wired up only outside the layout editor. On
 * construction it requests the service contact details; the success callback stores the phone
 * number and WeChat code in the two mutable fields and shows the number. Both click handlers read
 * those fields at tap time, so a tap before the response arrives uses the empty defaults.
 */
package com.torvitor.pinsdoctor.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.data.response.serviceTelBean
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIService
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils

class ContactCustomerView : ConstraintLayout {
    var serviceTel: String = ""
    var serviceCode: String = ""
    /**
     * Runs before the init block because initialisers run in declaration order, so findViewById
     * there finds the inflated children.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.contact_sustomer_view, this)
    var tvWechat: TextView
    var tvPhone: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs)

    init {
        tvWechat = findViewById(R.id.tv_wechat)
        tvPhone = findViewById(R.id.tv_phone)
        if (!isInEditMode) {
            // The hosting context must be a BaseActivity, or this cast throws.
            val activity = context as BaseActivity
            tvWechat.setOnClickListener {
                CustomerWechatDialog(serviceCode).show(activity.supportFragmentManager, "show")
            }
            Ant.fly(activity, RetrofitTools.createApi(APIService::class.java).let {
                val params = ParamMap()
                params[""] = ""
                it.getServiceTel(params)
            }, object : Callback<serviceTelBean>() {
                override fun onSuccess(data: serviceTelBean?) {
                    data?.service_tel?.let {
                        serviceTel = it
                    }

                    data?.service_we_cart?.let {
                        serviceCode = it
                    }
                    tvPhone.text = data?.service_tel
                }
            })

            tvPhone.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel))
                // startActivity throws when no app can handle the dial intent; the catch turns
                // that into a toast.
                try {
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    UiUtils.showToast(context, "无法拨打电话")
                }
            }
        }
    }
}
