/*
 * Shows a full-screen signature pad popup with an optional alert line. Confirm hands the drawn
 * bitmap to mConfirmListener and then dismisses, reset clears the pad, and tapping the backdrop
 * dismisses while the content area swallows taps. Confirm is refused with a toast until the pad
 * reports a touch.
 */
package com.torvitor.common.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitor.lifecommon.R

class ScsSignPopupWindow(context: Context, alert: String = "") : PopupWindow() {

    /**
     * Set after construction; if it is left null, confirming still dismisses and the bitmap is
     * dropped.
     */
    var mConfirmListener: ((bitmap: Bitmap) -> Unit)? = null

    init {
        val mView: View = LayoutInflater.from(context).inflate(R.layout.popup_window_sign_view, null)
        val mSignView = mView.findViewById<SignatureView>(R.id.mSignView)
        val mResetTv = mView.findViewById<TextView>(R.id.mResetTv)
        val mConfirmTv = mView.findViewById<TextView>(R.id.mConfirmTv)
        val mBack = mView.findViewById<ConstraintLayout>(R.id.mBack)
        val mTvAlert = mView.findViewById<TextView>(R.id.tv_alert)
        val mContentLayout = mView.findViewById<ConstraintLayout>(R.id.mContent)

        // MATCH_PARENT in both directions lets mBack cover the whole screen and act as the
        // dismissing backdrop.
        width = FrameLayout.LayoutParams.MATCH_PARENT
        height = FrameLayout.LayoutParams.MATCH_PARENT

        isFocusable = true
        isOutsideTouchable = true
        isTouchable = true
        contentView = mView

        // An empty alert, which is the default, hides the line instead of showing blank text.
        if (alert.isEmpty()) {
            mTvAlert.visibility = View.GONE
        } else {
            mTvAlert.visibility = View.VISIBLE
            mTvAlert.text = alert
        }

        // The toast appears only when nothing was drawn, but the pad is cleared either way.
        mResetTv.setOnClickListener {
            if (!mSignView.getTouched()) {
                Toast.makeText(context, "请书写姓名", Toast.LENGTH_SHORT).show()
            }
            mSignView.clear()
        }

        mContentLayout.setOnClickListener {
            // consumes clicks on the content so they don't reach the dismissing background
        }

        mConfirmTv.setOnClickListener {
            if (mSignView.getTouched()) {
                val bitmap = mSignView.getSignBitMap(mSignView)
                mConfirmListener?.invoke(bitmap)
                dismiss()
            } else {
                Toast.makeText(context, "请书写姓名", Toast.LENGTH_SHORT).show()
            }
        }

        mBack.setOnClickListener {
            dismiss()
        }
    }

}
