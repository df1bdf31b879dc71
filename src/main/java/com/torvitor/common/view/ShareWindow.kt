/*
 * Bottom-anchored share sheet whose two icons run caller-supplied callbacks and whose cancel text
 * closes it. The callbacks do not dismiss the window. Callers build it, then call show, which also
 * dims the host Activity window.
 */
package com.torvitor.common.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.torvitor.lifecommon.R

open class ShareWindow(val context: Context,sendToWeChat:()->Unit,sendToWeFriend:()->Unit) : PopupWindow() {
    init {
        val inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflate.inflate(R.layout.window_share_common, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Neither focusable nor outside-touchable, so taps outside the sheet do not dismiss it;
        // only cancel or an explicit dismiss closes it.
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.AnimBottom

        contentView.findViewById<ImageView>(R.id.weChatImg).setOnClickListener {
            sendToWeChat()
        }

        contentView.findViewById<ImageView>(R.id.weFriendImg).setOnClickListener {
            sendToWeFriend()
        }

        contentView.findViewById<TextView>(R.id.cancelTv).setOnClickListener{
            // Dismiss happens only when the context is an Activity; with any other Context, cancel
            // does nothing.
            if (context is Activity){
                dismiss()
            }
        }
    }

    /**
     * The parameter shadows the popup's own contentView and serves only as the anchor view for
     * showAtLocation.
     */
    fun show(contentView: View) {
        showAtLocation(contentView, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        // dim the screen
        if (context is Activity) {
            val lp = context.window.attributes
            lp.alpha = 0.5f
            context.window.attributes = lp
        }
    }

}
