/*
 * Builds a small fixed-size popup from a layout with one tappable text view. A tap on that view
 * runs whatever callback the owner has put in mConfirmListener, then closes the popup.
 */
package com.torvitor.pinsdoctor.component.patient.treatment

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.dpToPx

class PopWindowBottomMenu (mActivity: Context): PopupWindow(){
    /**
     * Optional; while it is null a tap only dismisses the popup. It is read at tap time, so the
     * owner may assign it after the popup is already showing.
     */
    var mConfirmListener: (() -> Unit)? = null

    init {
        val contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window_bnottom_menu, null)
        val mCreateSaleTv = contentView!!.findViewById<TextView>(R.id.mCreateSaleTv)
        this.contentView = contentView
        //设置宽度
        setWidth(dpToPx(140))
        //设置高度
        height = dpToPx(50)
        //  设置是否可获取焦点
        isFocusable = true
        isOutsideTouchable = true // 设置允许在外点击消失
        // 设置一个透明背景，要不然无论你设置true还是false都不会消失，也可以设置你自己的背景。
        setBackgroundDrawable(BitmapDrawable())
        mCreateSaleTv.setOnClickListener {
            mConfirmListener?.invoke()
            dismiss()
        }
    }

}
