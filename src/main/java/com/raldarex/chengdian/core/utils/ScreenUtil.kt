package com.raldarex.chengdian.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * 屏幕分辨率适配
 */
object ScreenUtil {
    /**
     * 屏幕适配率的关键设置应该在创建每个页面的时候
     *
     * @param context
     * @param targetDP    目标sw/dp值：设计稿上的值
     * @param isVertical： true 动态匹配高度 false 动态匹配宽度
     */
    fun adaptScreen2(
        context: Context,
        targetDP: Int,
        isVertical: Boolean
    ): Context {
        // Copying the configuration leaves the context's own Configuration unchanged. Only the
        // returned context sees the new densityDpi.
        val config = Configuration(context.resources.configuration)
        val displayMetrics = context.resources.displayMetrics
        val sizeDp = if (isVertical)
            // Worked example: 1920 px tall with targetDP 640 gives 3.0, so densityDpi becomes 480.
            displayMetrics.heightPixels.toFloat() / targetDP
        else
            displayMetrics.widthPixels.toFloat() / targetDP
        //更改对应 config 的densityDpi 属性即可，这个值的大小关系到该屏幕下sp的大小。
        config.densityDpi = (160 * sizeDp).toInt()
        // The caller has to use the returned context. The context passed in keeps its old density.
        return context.createConfigurationContext(config)
    }


    /**
     * @param activity
     * @param targetDP 目标sw/dp值：设计稿上的值
     * @param isVertical： true 动态匹配高度 false 动态匹配宽度
     */
    fun adapterScreen(activity: Activity, targetDP: Int, isVertical: Boolean) {
        // The system metrics supply the user's font scale as scaledDensity / density, which
        // survives after the activity's density is overwritten below.
        val systemMetrics = Resources.getSystem().displayMetrics
        val appMetrics = activity.application.resources.displayMetrics
        // The activity's DisplayMetrics are changed in place, so this must run before the page
        // lays out views that read them.
        val activityMetrics = activity.resources.displayMetrics
        //首先使用  Resources 中的 DisplayMetrics 获取当前设备的像素密度
        if (isVertical) {
            //动态匹配高度，此时只需要我们使用点密度=屏幕真实高度（像素）/设计稿基准高度DP。
            // 点密度值可以用来做分辨率的匹配了
            activityMetrics.density = activityMetrics.heightPixels.toFloat() / targetDP
            // 又由于文字大小sp 是使用的 Dpi 来进行缩放的，所以我们使我们同分辨率之下按照我们的公式计算得到同样的缩放值
            //缩放值 =  点密度值 * （原始缩放值 / 原始点密度值）
        } else {
            //动态匹配宽度，此时只需要我们使用点密度=屏幕真实宽度（像素）/设计稿基准宽度DP。
            // 点密度值可以用来做分辨率的匹配了
            activityMetrics.density = activityMetrics.widthPixels.toFloat() / targetDP
            // 又由于文字大小sp 是使用的 Dpi 来进行缩放的，所以我们使我们同分辨率之下按照我们的公式计算得到同样的缩放值
            //缩放值 =  点密度值 * （原始缩放值 / 原始点密度值）
        }
        //计算公式如下：
        //不受图像尺寸影响的缩放比例= 原始的缩放值/原始的ppi值 每个手机出厂的时候都固定
        val value1 = systemMetrics.scaledDensity / systemMetrics.density

        //从而得到:
        //同尺寸的真实手机的计算后得到的缩放比例就会一致:
        //缩放值 =  点密度值 * （原始缩放值 / 原始点密度值）
        //既可以实现, 屏幕文字与图像大小一致
        activityMetrics.scaledDensity = activityMetrics.density * value1

        // 屏幕动态密度
        val value2: Float = 160f
        // Example: 1080 px wide with targetDP 360 gives density 3.0, densityDpi 480, and
        // scaledDensity 3.0 times the user's font ratio.
        activityMetrics.densityDpi = (value2 * activityMetrics.density).toInt()
    }

    //获取屏幕宽度（像素）
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun dp2px(ctx: Context, dp:Float): Int {
        val scale =  ctx.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28 px.
        return (dp * scale + 0.5f).toInt()
    }

   //返回不取整的像素值
    fun dp2FloatPx(ctx: Context, dp:Float): Float {
        val scale =  ctx.getResources().getDisplayMetrics().density
        return dp * scale
    }

}
