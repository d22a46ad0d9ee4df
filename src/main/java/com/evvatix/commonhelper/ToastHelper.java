/*
 * Shows short toast messages from anywhere in the app, using one stored Application as the
 * context. Every method quietly does nothing until init has stored it.
 */
package com.evvatix.commonhelper;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司
 */
public class ToastHelper {

    /**
     * Set by init and shared by every method. While it is null, each toast call returns without
     * showing anything.
     */
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /**
     * The int is passed to makeText as a string resource ID, not shown as a number.
     */
    public static void toast(int msg) {
        if (app == null) {
            return;
        }
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(String msg) {
        if (app == null) {
            return;
        }
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * time is used unchanged as the toast duration, in place of the LENGTH_SHORT that the
     * one-argument forms use.
     */
    public static void toast(int msg, int time) {
        if (app == null) {
            return;
        }
        Toast.makeText(app, msg, time).show();
    }

    public static void toast(String msg, int time) {
        if (app == null) {
            return;
        }
        Toast.makeText(app, msg, time).show();
    }

    /**
     * Same as the short toast, but the toast is placed at the screen center with zero x and y
     * offset.
     */
    public static void toastCenter(String msg) {
        if (app == null) {
            return;
        }
        Toast toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toastCenter(int resId) {
        if (app == null) {
            return;
        }
        Toast toast = Toast.makeText(app, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
