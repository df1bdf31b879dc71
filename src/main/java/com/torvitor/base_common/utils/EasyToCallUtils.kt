/*
 * Converts dp to pixels with the system density, rounding to the nearest pixel; for example, 5 dp
 * at density 2.75 gives 14.
 */
package com.torvitor.base_common.utils

import android.content.res.Resources
import kotlin.math.roundToInt

fun dpToPx(dp: Int): Int {
    return ((dp * Resources.getSystem().displayMetrics.density))
        .roundToInt()
}
