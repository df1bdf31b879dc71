/*
 * Draws a repeated text watermark over a copy of a bitmap. The copy is a mutable ARGB_8888 bitmap,
 * so the caller's bitmap is not drawn on, and rows of text tilted 18 degrees counter-clockwise are
 * spaced by a tenth of the diagonal.
 */
package com.torvitor.pinsdoctor.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class EasyToCallUtils {
    companion object{
        fun createLables(bitmap: Bitmap,text: String):Bitmap{
            val bitmapWithBorder = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bitmapWithBorder)

            val paint = Paint()
            paint.color = Color.parseColor("#99CBD0D8")
            paint.textSize = dpToPx(15).toFloat()
            val bmpWidth = bitmapWithBorder.width
            val bmpHeight = bitmapWithBorder.height
            val paintLength = bmpWidth * bmpWidth + bmpHeight * bmpHeight
            // 对角线长度
            val diagonalLength = Math.sqrt(paintLength.toDouble()).toInt()

            paint.isAntiAlias = true
            val textWidth = paint.measureText(text)
            // Empty text has zero width and would never advance x, so the plain copy is returned.
            if (textWidth <= 0f) return bitmapWithBorder

            // 顺时针旋转342度，即逆时针旋转18度
            canvas.rotate(342f)

            var colCount = 0

            var y = diagonalLength / 10
            while (y <= diagonalLength) {
                // Rows start at minus the bitmap width so the rotated rows still reach the left
                // edge; odd rows start one text width later, giving an alternating pattern.
                val startX = -bmpWidth.toFloat()
                val endX = bmpWidth
                // 奇数行错开一个文字宽度
                var x = startX + colCount % 2 * textWidth
                while (x < endX) {
                    canvas.drawText(text, x, y.toFloat(), paint)
                    x += 2 * textWidth
                }
                colCount++
                y += diagonalLength / 10
            }
            canvas.save()
            canvas.restore()
            return bitmapWithBorder
        }
    }
}
