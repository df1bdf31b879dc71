/*
 * ConstraintLayout that paints two opaque light-grey circles over its children, centered on its
 * left and right edges at the same fixed height from the top, so they look like side notches. Each
 * constructor sets both paints to solid fill in the same color. The height and radius are worked
 * out once from the context at construction, and dispatchDraw uses them on every frame.
 */
package com.torvitor.pinsdoctor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.pinsdoctor.utils.UiUtils

class GapConstrainLayoutVertical : ConstraintLayout {
    constructor(context: Context) : super(context) {
        mBottomCirclePaint.style = Paint.Style.FILL
        mBottomCirclePaint.color = Color.parseColor("#F4F4F4")
        mTopCirclePaint.style = Paint.Style.FILL
        mTopCirclePaint.color = Color.parseColor("#F4F4F4")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mBottomCirclePaint.style = Paint.Style.FILL
        mBottomCirclePaint.color = Color.parseColor("#F4F4F4")
        mTopCirclePaint.style = Paint.Style.FILL
        mTopCirclePaint.color = Color.parseColor("#F4F4F4")
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mBottomCirclePaint.style = Paint.Style.FILL
        mBottomCirclePaint.color = Color.parseColor("#F4F4F4")
        mTopCirclePaint.style = Paint.Style.FILL
        mTopCirclePaint.color = Color.parseColor("#F4F4F4")
    }

    /**
     * Created by initializers that run before the constructor bodies above. Despite the names,
     * mBottomCirclePaint colors the left circle and mTopCirclePaint the right one.
     */
    var mBottomCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mTopCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val marginHeight = UiUtils.dip2px(context, 101f)
    val circleRadius = UiUtils.dip2px(context, 5f)

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing after super puts the circles over the children. With centers at x = 0 and x =
        // width, each circle shows as a half-disc reaching circleRadius into the view on its side,
        // at marginHeight from the top.
        super.dispatchDraw(canvas)
        // 在view的左边线绘制一个半圆
        // 在view的右边线绘制一个半圆
        canvas.drawCircle(
                0.toFloat(),
                marginHeight.toFloat(), circleRadius.toFloat(), mBottomCirclePaint)
        canvas.drawCircle(
                width.toFloat(),
                marginHeight.toFloat(), circleRadius.toFloat(), mTopCirclePaint)
    }

}
