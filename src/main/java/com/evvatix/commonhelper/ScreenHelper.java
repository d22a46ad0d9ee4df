package com.evvatix.commonhelper;

import android.content.Context;

import com.quarovik.oblebex.core.utils.ScreenUtil;

/**
 * 屏幕尺寸: width and dp conversion as the program's ScreenUtil gives them.
 */
public class ScreenHelper {

    public static int getScreenWidth(Context context) {
        return ScreenUtil.INSTANCE.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.INSTANCE.dp2px(context, dp);
    }
}
