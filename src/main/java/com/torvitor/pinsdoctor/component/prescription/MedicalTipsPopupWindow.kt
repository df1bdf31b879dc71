/*
 * Builds a full-screen warning popup whose title, message, icon and confirm action are set by the
 * caller after construction. The init block inflates the layout, makes it the content view and
 * wires the confirm button, so every setter later finds its views through contentView. Callers set
 * texts and a listener, then call show; tapping confirm runs the listener and then closes the
 * popup.
 */
package com.torvitor.pinsdoctor.component.prescription

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.MovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.pinsdoctor.R

/**
 * Description: PopupWindow 处方警告弹窗
 *
 */
class MedicalTipsPopupWindow(val context: Context) : PopupWindow() {

    init {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.popupwindow_medical_tips, null)
        val ensureTv: TextView = view.findViewById(R.id.ensureTv)
        val contentLayout = view.findViewById<ConstraintLayout>(R.id.content_main)
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isTouchable = true
        // Not focusable, so the window underneath keeps input focus and key events while the popup
        // is shown.
        this.isFocusable = false
        // Outside touches dismiss the popup, but with MATCH_PARENT sizing little or nothing lies
        // outside it.
        this.isOutsideTouchable = true
        this.contentView = view

        // The listener runs before dismiss, so it still sees the popup as showing; with no
        // listener set, confirm only closes it.
        ensureTv.setOnClickListener {
            mConfirmListener?.invoke()
            dismiss()
        }
        // 拦截内容区域的点击
        contentLayout.setOnClickListener {

        }
    }

    fun setWarnImage(resource: Int) {
        contentView.findViewById<ImageView>(R.id.tipsIv).setImageResource(resource)
    }

    fun setTitleText(cs: SpannableStringBuilder) {
        contentView.findViewById<TextView>(R.id.titleTv).text = cs
    }

    fun setTitleText(cs: String) {
        contentView.findViewById<TextView>(R.id.titleTv).text = cs
    }

    fun setMessageText(cs: SpannableStringBuilder) {
        contentView.findViewById<TextView>(R.id.messageTv).text = cs
    }

    fun setMessageText(cs: String) {
        contentView.findViewById<TextView>(R.id.messageTv).text = cs
    }

    /**
     * Meant for the message text, for example so clickable spans in a SpannableStringBuilder
     * message respond to taps.
     */
    fun setMovementMethod(movementMethod: MovementMethod) {
        contentView.findViewById<TextView>(R.id.messageTv).movementMethod = movementMethod
    }

    fun setHighlightTextColor(color: Int) {
        contentView.findViewById<TextView>(R.id.messageTv).highlightColor = color
    }

    /**
     * The parameter shadows the contentView property; it is only the anchor whose window token
     * places the popup, pinned to the bottom centre with no offset.
     */
    fun show(contentView: View) {
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    fun setConfirmListener(confirmListener: () -> Unit) {
        mConfirmListener = confirmListener
    }

    /**
     * Null until setConfirmListener is called; it is read only when confirm is tapped.
     */
    var mConfirmListener: (() -> Unit)? = null
}
