/*
 * ConstraintLayout that paints two small translucent-black circles over its children, centered on
 * its top and bottom edges at the same fixed horizontal offset, so they look like notches cut into
 * a card. Each constructor sets both paints to solid fill with their colors. The offset and radius
 * are worked out once from the context when the view is built, and dispatchDraw uses them on every
 * frame.
 */
package com.torvitor.pinsdoctor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.pinsdoctor.utils.UiUtils

class GapConstrainLayout : ConstraintLayout {
    constructor(context: Context) : super(context) {
        mBottomCirclePaint.style = Paint.Style.FILL
        // The bottom circle's alpha of 0x14 is a little stronger than the top circle's 0x0E.
        mBottomCirclePaint.color = Color.parseColor("#14000000")
        mTopCirclePaint.style = Paint.Style.FILL
        mTopCirclePaint.color = Color.parseColor("#0E000000")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mBottomCirclePaint.style = Paint.Style.FILL
        mBottomCirclePaint.color = Color.parseColor("#14000000")
        mTopCirclePaint.style = Paint.Style.FILL
        mTopCirclePaint.color = Color.parseColor("#0E000000")
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mBottomCirclePaint.style = Paint.Style.FILL
        mBottomCirclePaint.color = Color.parseColor("#14000000")
        mTopCirclePaint.style = Paint.Style.FILL
        mTopCirclePaint.color = Color.parseColor("#0E000000")
    }

    /**
     * Property initializers run before each secondary constructor body, so these paints already
     * exist when the constructors above style them.
     */
    var mBottomCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mTopCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val marginLeft = UiUtils.dip2px(context, 77f)
    val circleRadius = UiUtils.dip2px(context, 5f)

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing after super puts the circles over the children. Each center sits on an edge, so
        // only half of each circle falls inside the view: the bottom one at y = height reaches
        // circleRadius upward.
        super.dispatchDraw(canvas)
        // 在view的下边线绘制一个半圆
        // 在view的上边线绘制一个半圆
        canvas.drawCircle(
                marginLeft.toFloat(),
                height.toFloat(), circleRadius.toFloat(), mBottomCirclePaint)
        canvas.drawCircle(
                marginLeft.toFloat(),
                0.toFloat(), circleRadius.toFloat(), mTopCirclePaint)
    }

}
