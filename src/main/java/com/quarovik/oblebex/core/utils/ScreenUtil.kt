/*
 * Converts dp to pixels from the display density and rescales density so that a chosen number of
 * dp spans the screen's full width or height. adaptScreen2 builds a new Context with a changed
 * densityDpi. adapterScreen instead writes new values into the DisplayMetrics that the activity's
 * resources return.
 */
package com.quarovik.oblebex.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

object ScreenUtil {

    /**
     * dp 转化 px
     */
    fun dp2px(ctx: Context, dp: Float): Int {
        val scale = ctx.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dp * scale + 0.5f).toInt()
    }

    fun dp2FloatPx(ctx: Context, dp: Float): Float {
        val scale = ctx.resources.displayMetrics.density
        // No rounding here, so fractional pixel sizes are kept.
        return dp * scale
    }

    /**
     * 配置适配方法
     *
     * @param context
     * @param targetDP ui屏幕大小(单位: dp)
     * @param isVertical true: 以屏幕高度为基准，false: 以屏幕宽度为基准
     */
    fun adaptScreen2(context: Context, targetDP: Int, isVertical: Boolean): Context {
        val newConfiguration = Configuration(context.resources.configuration)
        val displayMetrics = context.resources.displayMetrics
        val targetDensity = if (isVertical) {
            displayMetrics.heightPixels
        } else {
            displayMetrics.widthPixels
        } / targetDP.toFloat() * 160 //换算公式
        newConfiguration.densityDpi = targetDensity.toInt()
        // The passed context keeps its configuration; only the returned context carries the new
        // densityDpi.
        return context.createConfigurationContext(newConfiguration)
    }


    /**
     * 框架适配方法
     * @param activity Activity
     * @param targetDP 以哪个方向为基准的单位 dp
     * @param isVertical 是否以y轴为基准
     */
    fun adapterScreen(activity: Activity, targetDP: Int, isVertical: Boolean) {
        val systemDisplayMetrics = Resources.getSystem().displayMetrics
        activity.application.resources.displayMetrics
        val activityDisplayMetrics: DisplayMetrics = activity.resources.displayMetrics
        //y轴
        if (isVertical) {
            // For example, 1920 px high with targetDP 640 gives density 3, so 640dp fills the
            // height.
            activityDisplayMetrics.density =
                activityDisplayMetrics.heightPixels / targetDP.toFloat()
        } else {
            //x轴
            activityDisplayMetrics.density = activityDisplayMetrics.widthPixels / targetDP.toFloat()
        }

        // Keeps the user's font scale: the system's scaledDensity/density ratio (e.g. 1.15) is
        // applied to the new density.
        activityDisplayMetrics.scaledDensity =
            activityDisplayMetrics.density * (systemDisplayMetrics.scaledDensity / systemDisplayMetrics.density)


        // Keeps densityDpi in step with density, since 160 dpi is the baseline where 1dp equals
        // 1px.
        activityDisplayMetrics.densityDpi = (activityDisplayMetrics.density * 160).toInt()

    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
