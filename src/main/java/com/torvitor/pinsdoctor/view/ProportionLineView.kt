/*
 * Draws a horizontal progress bar: a faint full-width line with a darker line over it whose length
 * follows proportionNow. Setting proportion starts a 1.5 second animation from the value currently
 * drawn to the new one. Each animation step writes proportionNow, whose setter requests a redraw.
 */
package com.torvitor.pinsdoctor.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.torvitor.pinsdoctor.utils.UiUtils

/**
 * 平滑的展现百分比进度
 */
class ProportionLineView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var proportion = 0f
        set(property) {
            field = property
            // The animation starts from proportionNow, the length currently drawn, rather than
            // from the previous target.
            val oa = ValueAnimator.ofFloat(proportionNow, property)
            oa.addUpdateListener { proportionNow = it.animatedValue as Float }
            oa.setDuration(1500).start()
        }

    private var proportionNow = 0f
        set(property) {
            // invalidate only schedules a redraw, so the new value stored just after is in place
            // when onDraw runs.
            invalidate()
            field = property
        }

    private val lightPaint: Paint
    private val darkPaint: Paint

    init {
        lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        darkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Both lines are 6 dp thick, converted to pixels once at construction.
        lightPaint.strokeWidth = UiUtils.dip2px(context, 6f).toFloat()
        darkPaint.strokeWidth = UiUtils.dip2px(context, 6f).toFloat()

        lightPaint.color = Color.parseColor("#1A1A75D2")//淡
        darkPaint.color = Color.parseColor("#FF3072F6")//深
    }

    override fun onDraw(canvas: Canvas) {
        //画线
        canvas.drawLine(
            0f,
            (canvas.height / 2f),
            (canvas.width / 1.0f),
            (canvas.height / 2f),
            lightPaint
        )
        // proportion is a fraction of the width: 0.4 on a 300 px view ends the dark line at 120
        // px, and values above 1 run past the right edge.
        canvas.drawLine(
            0f,
            (canvas.height / 2f),
            (canvas.width * proportionNow),
            (canvas.height / 2f),
            darkPaint
        )
    }

}
