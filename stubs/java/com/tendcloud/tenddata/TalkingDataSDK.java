// Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata, not served): the calls the program
// makes (SdkInitializer after privacy consent, MainApplication's event reporter). It sends nothing
// anywhere and keeps nothing; it only writes each call to logcat.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    private TalkingDataSDK() {
    }

    public static void initSDK(Context context, String appId, String channel, String custom) {
        Log.i(TAG, "initSDK (stand-in): channel " + channel);
    }

    public static void setConfig(TalkingDataSDKConfig config) {
    }

    public static void startA(Context context) {
        Log.i(TAG, "startA (stand-in)");
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.d(TAG, "onEvent (stand-in): " + eventId + " " + params);
    }
}
