/*
 * A TextView that styles itself on construction: wrap-content size, a 5dp top margin, 13sp text in
 * C_9AA2B2, and non-null text.
 */
package com.torvitor.pinsdoctor.component.privateDoctor.bussiness.view

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.UiUtils

class IntroduceView2(context: Context, text: String) : TextView(context) {
    init {
        // The 5dp margin is turned into pixels by dip2px and is carried by LinearLayout params, so
        // it applies when the parent is a LinearLayout.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, UiUtils.dip2px(context, 5f), 0, 0)
        this.layoutParams = layoutParams
        // Kotlin's textSize setter calls setTextSize(float), which reads the value as sp.
        textSize = 13f
        setTextColor(resources.getColor(R.color.C_9AA2B2))
        setText(text)
    }
}
