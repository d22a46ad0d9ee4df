// Stand-in for FastBle (com.clj.fastble, not served): the library's log, which goes to the ILog set by
// setLogImp (the program passes its own logger), else to android.util.Log.
package com.clj.fastble.utils;

import android.util.Log;

public final class BleLog {
    private static final String TAG = "FastBle";
    private static volatile ILog logImp;

    private BleLog() {
    }

    public static void setLogImp(ILog imp) {
        logImp = imp;
    }

    public static void i(String msg) {
        ILog imp = logImp;
        if (imp != null) imp.i(TAG, msg);
        else Log.i(TAG, msg);
    }

    public static void w(String msg) {
        ILog imp = logImp;
        if (imp != null) imp.w(TAG, msg);
        else Log.w(TAG, msg);
    }

    public static void e(String msg) {
        ILog imp = logImp;
        if (imp != null) imp.e(TAG, msg);
        else Log.e(TAG, msg);
    }
}
