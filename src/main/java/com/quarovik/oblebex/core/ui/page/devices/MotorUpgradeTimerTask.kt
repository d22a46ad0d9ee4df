/*
 * Each firing posts a MotorUpgradeRunnable to the main looper, so the upgrade starts on the main
 * thread rather than the timer thread.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

internal class MotorUpgradeTimerTask(private val fragment: T2DetailFragment) :
    TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post(MotorUpgradeRunnable(fragment))
    }
}
