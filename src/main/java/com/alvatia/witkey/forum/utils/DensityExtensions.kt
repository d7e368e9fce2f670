/*
 * Converts dp to whole pixels using the system display density. Adding 0.5 before toInt rounds
 * positive values to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
 */
package com.alvatia.witkey.forum.utils

import android.content.res.Resources

/**
 * dp 转 px（四舍五入）
 */
fun dp2px(dpValue: Float): Int {
    return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
