package com.torvitor.pinsdoctor.view

import android.content.Context
import android.view.View
import com.torvitor.lifecommon.R

/**
 * The common share sheet with its two targets set as click listeners (1: WeChat session, 2: timeline).
 */
class ShareWindow(context: Context) : com.torvitor.common.view.ShareWindow(context, {}, {}) {
    fun setOnClickListener1(listener: View.OnClickListener) =
        contentView.findViewById<View>(R.id.weChatImg).setOnClickListener(listener)

    fun setOnClickListener2(listener: View.OnClickListener) =
        contentView.findViewById<View>(R.id.weFriendImg).setOnClickListener(listener)
}
