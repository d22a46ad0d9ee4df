/*
 * When the timer fires, moves the motor-upgrade start off the Timer's background thread and onto
 * the main looper.
 */
package com.raldarex.chengdian.ui.page.devices

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

class UpgradeMotorTimerTask(val fragment: T2DetailFragment) : TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post(StartMotorUpgradeRunnable(fragment))
    }
}
