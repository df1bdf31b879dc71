/*
 * Draws thin grey separators between RecyclerView items. getItemOffsets reserves one pixel after
 * every item, and onDraw paints into that gap for every visible child except the last.
 */
package com.torvitor.pinsdoctor.component.coupon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A 1px divider between rows (VERTICAL) or columns (HORIZONTAL), inset by a 16dp margin at both ends. */
class MarginDividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    /**
     * 16dp in pixels, for example 48 at density 3; this is trimmed from both ends of each line.
     */
    private val margin = (16 * context.resources.displayMetrics.density).toInt()
    private val paint = Paint().apply { color = 0xFFE8EAED.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation value other than VERTICAL is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, 1) else outRect.set(0, 0, 1, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops before the last visible child, so no line trails after the final item on screen.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == RecyclerView.VERTICAL) {
                val y = child.bottom.toFloat()
                // Spans the inner width minus the margins: width 1080, no padding and margin 48
                // give x from 48 to 1032.
                c.drawRect((parent.paddingLeft + margin).toFloat(), y, (parent.width - parent.paddingRight - margin).toFloat(), y + 1, paint)
            } else {
                val x = child.right.toFloat()
                c.drawRect(x, (parent.paddingTop + margin).toFloat(), x + 1, (parent.height - parent.paddingBottom - margin).toFloat(), paint)
            }
        }
    }
}
