/*
 * Starts the TalkingData analytics SDK: initSDK, then a config that turns off collection of IMEI
 * and MEID, MAC, the app list and location, then startA.
 */
package com.quarovik.oblebex

import android.content.Context

import com.quarovik.oblebex.core.common.utils.Logger
import com.tendcloud.tenddata.TalkingDataSDK
import com.tendcloud.tenddata.TalkingDataSDKConfig

object SdkInitializer {
    private const val TAG = "SdkInitializer"

    fun initTalkingData(context: Context) {
        Logger.i(TAG, "init talkingdata")
        TalkingDataSDK.initSDK(context, "YOUR_TALKINGDATA_APP_ID", "play.google.com", "")
        val config = TalkingDataSDKConfig()
        // Each setter returns the config, so the four calls chain on one object.
        config.setIMEIAndMEIDEnabled(false).setMACEnabled(false).setAppListEnabled(false).setLocationEnabled(false)
        TalkingDataSDK.setConfig(config)
        TalkingDataSDK.startA(context)
    }
}
