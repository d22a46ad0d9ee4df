/*
 * Converts between pixels and dp or sp using the display density or scaled density. Each result
 * rounds to the nearest int by adding 0.5 before truncating.
 */
package com.quarovik.oblebex.core.utils

import android.content.Context

object PxUtils {
    fun px2dp(context: Context, pxValue: Float): Int {
        val scaleFactor: Float = context.resources.displayMetrics.density
        return (pxValue / scaleFactor + 0.5f).toInt()
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        val scaleFactor: Float = context.resources.displayMetrics.density
        // At density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, so 21px.
        return (dpValue * scaleFactor + 0.5f).toInt()
    }

    fun px2sp(context: Context, pxValue: Float): Int {
        // scaledDensity also reflects the user's font size setting, so sp results differ from dp.
        val fontScale: Float = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale: Float = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }
}
