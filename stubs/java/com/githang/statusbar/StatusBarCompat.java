// Stand-in for StatusBarCompat (com.githang.statusbar, not served): the one call the program makes,
// setStatusBarColor(activity, color, lightStatusBar), done on the activity's window.
package com.githang.statusbar;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;

public class StatusBarCompat {

    /**
     * Colours the status bar; lightStatusBar asks for dark icons on a light bar.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
    }
}
