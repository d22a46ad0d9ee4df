package com.quarovik.oblebex

import android.app.Application

import com.chibatching.kotpref.Kotpref
import com.clj.fastble.BleManager
import com.clj.fastble.utils.BleLog
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.utils.EventReportHelper
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.asBleLogger
import com.tendcloud.tenddata.TalkingDataSDK

import dagger.hilt.android.HiltAndroidApp

/**
 * 应用 Application，Hilt 组件树的根。
 *
 * Sets up at start what the rest of the code reads and nothing else sets: the application for
 * CoreModule, Kotpref, FastBle's log into LogHelper (whose files under cacheDir/log feedback
 * uploads), FastBle's BleManager and the event reporter. TalkingData and Bugly start only after
 * privacy consent (ChinaSplashViewModel).
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication() {
    override fun onCreate() {
        CoreModule.application = this
        super.onCreate()
        Kotpref.init(this)
        BleLog.setLogImp(LogHelper.asBleLogger())
        BleManager.getInstance().init(this)
        EventReportHelper.init { context, eventId, params ->
            TalkingDataSDK.onEvent(context, eventId, params)
        }
    }
}
