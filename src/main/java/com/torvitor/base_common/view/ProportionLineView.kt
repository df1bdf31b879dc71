/*
 * Draws a horizontal progress bar whose filled share, from 0 to 1, is set either with an animation
 * or directly. Both setters accept only values above the last accepted one and at most 1, so
 * progress only moves forward until reset() brings it back to 0. lastProportion holds the latest
 * accepted target, while proportionNow holds the value onDraw currently paints. onDraw draws
 * either a thick round-capped line or, when showCircle is set, rounded bars with a white knob
 * holding a dark dot at the end of the fill.
 */
package com.torvitor.base_common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.torvitor.base_common.utils.dpToPx

class ProportionLineView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val darkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * mRadius is half the stroke width; it also serves as the line inset and as the knob radius.
     */
    private val mRadius = dpToPx(5).toFloat()
    private val mRadiusSmall = dpToPx(3).toFloat()
    private var proportionNow = 0F
    private var lastProportion = 0F

    /**
     * This flag chooses between the line style and the bar-with-knob style. Changing it through
     * showCircle() does not redraw the view.
     */
    private var showCircle: Boolean = false

    init {
        // A stroke of twice the radius makes the round caps semicircles of radius mRadius.
        lightPaint.strokeWidth = mRadius * 2
        darkPaint.strokeWidth = mRadius * 2
        lightPaint.strokeCap = Paint.Cap.ROUND
        darkPaint.strokeCap = Paint.Cap.ROUND
        whitePaint.strokeWidth = dpToPx(2).toFloat()
        whitePaint.isAntiAlias = true
        whitePaint.style = Paint.Style.FILL
        lightPaint.color = Color.parseColor("#f7f7f7")
        darkPaint.color = Color.parseColor("#3831fe")
        whitePaint.color = Color.parseColor("#ffffff")
    }

    /**
     * setProportion animates the value through this setter from an update listener.
     */
    private fun setProportionNow(value: Float) {
        // invalidate() only schedules a redraw, so the next frame already sees the value assigned
        // after it.
        invalidate()
        proportionNow = value
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            // The circle style paints the full grey bar and then a dark bar whose right edge is
            // mRadius + (width − mRadius) × proportionNow. At 0 the dark bar is therefore mRadius
            // wide.
            if (showCircle) {
                // 灰色圆角矩形
                it.drawRoundRect(
                    0F,
                    0F,
                    it.width / 1F - mRadius,
                    it.height.toFloat(),
                    mRadius,
                    it.height / 2F,
                    lightPaint
                )
                // 紫色圆角矩形
                it.drawRoundRect(
                    0F, 0F, mRadius + (it.width / 1F - mRadius) * proportionNow,
                    it.height.toFloat(),
                    mRadius,
                    it.height / 2F,
                    darkPaint
                )
                if (proportionNow == 0f) {
                    // The knob centre moves from mRadius to width − mRadius; with width 200 and
                    // mRadius 10, a value of 0.5 places it at 100. A white disc of radius mRadius
                    // is drawn under a dark dot of radius mRadiusSmall.
                    it.drawCircle(
                        mRadius + (it.width / 1F - 2 * mRadius) * proportionNow,
                        it.height / 2F,
                        mRadius,
                        whitePaint
                    )
                    it.drawCircle(
                        mRadius + (it.width / 1F - 2 * mRadius) * proportionNow,
                        it.height / 2F,
                        mRadiusSmall,
                        darkPaint
                    )
                } else {
                    it.drawCircle(
                        mRadius + (it.width / 1F - 2 * mRadius) * proportionNow,
                        it.height / 2F,
                        mRadius,
                        whitePaint
                    )
                    it.drawCircle(
                        mRadius + (it.width / 1F - 2 * mRadius) * proportionNow,
                        it.height / 2F,
                        mRadiusSmall,
                        darkPaint
                    )
                }
            } else {
                // 灰色线
                it.drawLine(
                    mRadius + 0F,
                    it.height / 2F,
                    it.width / 1F - mRadius,
                    it.height / 2F,
                    lightPaint
                )
                // Round caps extend mRadius past each end, hence the inset. With width 200 and
                // mRadius 10, 0.5 ends the dark line at 100.
                it.drawLine(
                    mRadius + 0F,
                    it.height / 2F,
                    mRadius + (it.width / 1F - 2 * mRadius) * proportionNow,
                    it.height / 2F,
                    darkPaint
                )
            }
        }
    }

    fun setProportion(proportion: Float) {
        // With a last value of 0.3, calls with 0.3, 0.2 or 1.2 do nothing, while 0.6 animates from
        // 0.3 to 0.6 over 1500 ms.
        if (proportion <= lastProportion || proportion > 1F) return
        // Each animation frame pushes its value through setProportionNow, which schedules a
        // redraw.
        ValueAnimator.ofFloat(lastProportion, proportion)
            .setDuration(1500)
            .apply { addUpdateListener { setProportionNow(it.animatedValue as Float) } }
            .start()
        // The target is recorded at once, before the animation ends, so the next call animates
        // from this target rather than from the value currently drawn.
        lastProportion = proportion
    }

    fun setColor(mLightColor: String, mDarkColor: String) {
        // Color.parseColor throws IllegalArgumentException on strings it cannot parse. No
        // invalidate is called here, so new colors appear only at the next redraw.
        lightPaint.color = Color.parseColor(mLightColor)
        darkPaint.color = Color.parseColor(mDarkColor)
    }

    fun showCircle(isShow: Boolean) {
        showCircle = isShow
    }

    fun reset() {
        // Clearing lastProportion makes any value in (0, 1] acceptable again, and the setter
        // redraws the bar empty.
        lastProportion = 0F
        setProportionNow(0F)
    }

    fun setProportionNoAnimator(proportion: Float): Boolean {
        // This uses the same bounds as setProportion but jumps straight to the value and reports
        // whether it was accepted.
        if (proportion <= lastProportion || proportion > 1F) return false
        lastProportion = proportion
        setProportionNow(proportion)
        invalidate()
        return true
    }

    fun setChangeColor(mDarkColor: String) {
        // Unlike setColor, this redraws right away.
        darkPaint.color = Color.parseColor(mDarkColor)
        invalidate()
    }
}
