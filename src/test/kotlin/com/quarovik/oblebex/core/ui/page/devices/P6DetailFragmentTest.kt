/*
 * Drives the P6 page against a StandInPowerMeter. Each test connects the meter as a P6, opens
 * DeviceDetailActivity and waits until the meter's records show. It then acts through the page's
 * views, dialogs and started screens and reads the result back from both the views and the meter's
 * fields. Only aBoundSpeedSensorIsUnbound replaces the page controller; the activity getter
 * follows it, and so does disconnect in tearDown, which leaves the page opened last. Paths such as
 * R.id.info_layout first tell apart views of included layouts that share an id.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.dialog.GyroCalibrationFragment
import com.quarovik.oblebex.core.ui.dialog.LRBalanceTipDialog
import com.quarovik.oblebex.core.ui.dialog.LoadingDialogFragment
import com.quarovik.oblebex.core.ui.dialog.PedalingSmoothnessTipDialog
import com.quarovik.oblebex.core.ui.dialog.ZeroCalibrationFragment
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.ui.page.devices.p6.ConnectAntDevicesActivity
import com.quarovik.oblebex.core.ui.page.devices.p6.P6CircumferenceSettingActivity
import com.quarovik.oblebex.core.ui.widgets.BatteryView
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import com.quarovik.oblebex.stubs.devices.StandInPowerMeter
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.quarovik.oblebex.core.ui.R as UiR

/** The P6 power meter's page, run against the stand-in meter: live data, settings, calibrations, records, ANT+ sensors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P6DetailFragmentTest {
    private val meter = StandInPowerMeter("OBLEBEX P6 1203", "C0:11:22:33:55:01")
    private lateinit var page: ActivityController<DeviceDetailActivity>
    /**
     * A getter, not a value: it reads page on each use. Once aBoundSpeedSensorIsUnbound opens a
     * second page, every later lookup goes to that one.
     */
    private val activity get() = page.get()

    @Before
    fun setUp() {
        meter.connectAs(DeviceTypeInfo(ObleBexDevice.P6))
        page = openDetail()
        until("the meter's records shown") { activity.text(R.id.memory_layout, R.id.tv_fit_count_value) == "3" }
    }

    @After
    fun tearDown() = disconnect()

    @Test
    fun showsTheMetersLiveDataAndRecords() {
        // The page first shows 215 (see framesWithAWrongSumOrTooShortAreDropped); 230 shows only
        // once a new reading reaches it.
        meter.power = 230
        until("live power") { activity.text(R.id.info_layout, R.id.textView_watt) == "230" }
        // These are read without waiting: they are already on screen once the 230 W reading is.
        assertEquals("88", activity.text(R.id.info_layout, R.id.textView_rpm))
        assertEquals("48/52", activity.text(R.id.info_layout, R.id.textView_temperature)) // left/right balance
        assertEquals("22/25", activity.text(R.id.info_layout, R.id.textView_speed)) // pedalling smoothness
        assertEquals("26℃", activity.text(R.id.device_layout, R.id.tvSpeed))
        assertEquals("SN:P6A0012", activity.text(R.id.tv_serial_number))
        assertEquals("v2.1.0", activity.text(R.id.version_layout, R.id.view_motorVersion_name))
        // The battery level is read from the widget's value, not from a text.
        assertEquals(82, activity.find<BatteryView>(R.id.device_layout, R.id.battery_view).battery)
        assertEquals(listOf("186W", "194W"), listOf(activity.text(R.id.data_layout, R.id.tv_avg_power_value), activity.text(R.id.data_layout, R.id.power_value)))
        // the app set the meter's clock, which the page shows back
        assertTrue(abs(meter.clockSeconds!! - System.currentTimeMillis() / 1000) < 60)
        // Only a colon is checked, since the value follows the current time.
        assertTrue(activity.text(R.id.device_layout, R.id.tv_engine_temperature).contains(":"))
    }

    @Test
    fun tipsExplainBalanceAndSmoothness() {
        // performClick goes straight to the label, without the idling that click() adds around a
        // tap.
        activity.find<View>(R.id.info_layout, R.id.tv_balance_label).performClick()
        assertTrue(dialogShowing() is LRBalanceTipDialog)
        // Dismissed first because dialogShowing returns the last dialog still showing. With this
        // one open, the next call could return it at once, before the smoothness tip appears.
        dialogShowing().dismiss()
        activity.find<View>(R.id.info_layout, R.id.tv_speed_title).performClick()
        assertTrue(dialogShowing() is PedalingSmoothnessTipDialog)
    }

    @Test
    fun switchesReachTheMeter() {
        // touch(), not performClick: these switches answer a down and up pair of touch events.
        activity.find<View>(R.id.settings_layout, R.id.switch_chain_calibration).touch()
        activity.find<View>(R.id.settings_layout, R.id.switch_data_storage).touch()
        activity.find<View>(R.id.settings_layout, R.id.switch_smooth_data).touch()
        // The states checked are those after one touch each: chain calibration and smoothing on,
        // data storage off.
        until("switches set") { meter.chainCalibration && !meter.dataStorage && meter.dataSmooth }
    }

    @Test
    fun aSwitchTurnedOnAndOffAgainReachesTheMeter() {
        val chain = activity.find<View>(R.id.settings_layout, R.id.switch_chain_calibration)
        // The same switch is touched twice, so turning it off must reach the meter as well as
        // turning it on.
        chain.touch()
        until("switched on") { meter.chainCalibration }
        chain.touch()
        until("switched off again") { !meter.chainCalibration }
    }

    @Test
    fun theLiteParameterIsSaved() {
        // The value opens an input dialog; fillDialog types into its edt_value and confirms with
        // tv_save.
        activity.find<View>(R.id.settings_layout, R.id.tv_param).performClick()
        fillDialog("101.5")
        // Once confirmed, the page shows the value with a percent sign, but the meter gets nothing
        // until tvSave.
        assertEquals("101.5%", activity.text(R.id.settings_layout, R.id.tv_param))
        activity.find<View>(R.id.settings_layout, R.id.tvSave).performClick()
        // The meter is checked in halves: 101.5 typed arrives as 203.
        until("parameter set") { meter.liteParamHalves == 203 }
    }

    @Test
    fun zeroAndGyroCalibrationShowTheMetersResult() {
        activity.find<View>(R.id.zero_calibration_layout, R.id.view_bluetooth).performClick()
        // The cast fails the test if the dialog on top is not the zero calibration one.
        val zero = dialogShowing() as ZeroCalibrationFragment
        zero.click(R.id.tv_confirm)
        // The result text changes inside the same dialog; the wait ends only on the success
        // string.
        until("zero calibration done") { zero.text(R.id.tv_calibration_result) == app.getString(UiR.string.calibration_success) }
        zero.dismiss()

        activity.find<View>(R.id.tv_gyro_calibration).performClick()
        val gyro = dialogShowing() as GyroCalibrationFragment
        gyro.click(R.id.tv_confirm)
        until("gyro calibration done") { gyro.text(R.id.tv_calibration_result) == app.getString(UiR.string.calibration_success) }
        // Both calibrations reached the meter in the order they were run, recorded as 0 for zero
        // and 1 for gyro.
        assertEquals(listOf(0, 1), meter.calibrations)
        // after a gyro calibration the meter restarts: the page closes for a new connection
        gyro.click(R.id.llJiaoZhunSucceed)
        // Dialog.click idles 600 ms after the tap, so the page is already finishing here without a
        // wait.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedCalibrationIsShownAsFailed() {
        meter.calibrationResult = 0x05
        activity.find<View>(R.id.zero_calibration_layout, R.id.view_bluetooth).performClick()
        val zero = dialogShowing()
        zero.click(R.id.tv_confirm)
        until("calibration failed") { zero.text(R.id.tv_calibration_result) == app.getString(UiR.string.calibration_fail) }
        // Only the zero calibration was asked for, and only once.
        assertEquals(listOf(0), meter.calibrations)
    }

    @Test
    fun forceSleepPutsTheMeterToSleepAndLeaves() {
        activity.find<View>(R.id.settings_layout, R.id.img_sleep).performClick()
        dialogShowing().click(R.id.tv_confirm)
        until("meter asleep") { meter.asleep }
        // Read after the wait for the meter, by which time confirming the dialog has also finished
        // the page.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aHeartRateBeltIsFoundAndBound() {
        // The path through the included layouts to the belt's value, used both for its text and
        // for the click.
        val belt = intArrayOf(R.id.settings_layout, R.id.data_storage_extra_container, R.id.heart_rate_belt_value)
        assertEquals(app.getString(UiR.string.not_bound), activity.text(*belt))
        activity.find<View>(*belt).performClick()
        // The click starts ConnectAntDevicesActivity. The block runs on that screen's controller,
        // so get() and leave() refer to it.
        started(activity, ConnectAntDevicesActivity::class.java).apply {
            val list = get().find<RecyclerView>(R.id.rv_ant_devices)
            until("belts listed") { list.childCount == 2 }
            assertEquals("31001", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
            assertEquals("-73dbm", list.getChildAt(1).findViewById<TextView>(R.id.tv_sign).text.toString())
            list.getChildAt(0).performClick()
            // Tapping a row binds that belt and closes the screen; the meter then holds the belt's
            // id and a connection.
            until("belt connected") { get().isFinishing }
            assertEquals(31001 to true, meter.boundHeartRate to meter.heartRateConnected)
            // Left here because disconnect only leaves the detail page.
            leave()
        }
        // Back on the page, the value turns to the bound id.
        until("bound belt shown") { activity.text(*belt) == "31001" }
    }

    @Test
    fun aBoundSpeedSensorIsUnbound() {
        page.leave() // leaving the page ends the link: found anew, the meter has a speed sensor bound
        // Set before the new connection, so the page opens on a bound and connected sensor with id
        // 5120.
        meter.boundSpeed = 5120
        meter.speedConnected = true
        meter.connectAs(DeviceTypeInfo(ObleBexDevice.P6))
        // openDetail also records this page as the one disconnect will leave.
        page = openDetail()
        val sensor = intArrayOf(R.id.settings_layout, R.id.data_storage_extra_container, R.id.speed_sensor_value)
        until("bound sensor shown") { activity.text(*sensor) == "5120" }
        activity.find<View>(*sensor).performClick()
        started(activity, ConnectAntDevicesActivity::class.java).apply {
            val list = get().find<RecyclerView>(R.id.rv_ant_devices)
            // At first only the bound sensor is listed.
            until("bound sensor listed") { list.childCount == 1 }
            // The row's img_arrow opens the unbind dialog, which tvPositive confirms.
            list.getChildAt(0).findViewById<View>(R.id.img_arrow).performClick()
            dialogShowing().click(R.id.tvPositive)
            until("sensor unbound") { ShadowToast.getTextOfLatestToast() == app.getString(UiR.string.unbound_successful) }
            // The meter no longer has a speed sensor bound or connected.
            assertEquals(null to false, meter.boundSpeed to meter.speedConnected)
            // unbound, the screen searches again and lists the sensors in reach
            until("sensors listed") { meter.searching == 1 && list.childCount == 1 && list.getChildAt(0).findViewById<View>(R.id.img_sign).isShown }
            leave()
        }
        // Back on the page, the value turns to the not-bound text.
        until("unbound shown") { activity.text(*sensor) == app.getString(UiR.string.not_bound) }
    }

    @Test
    fun clearingTheStorageEmptiesTheRecords() {
        activity.find<View>(R.id.memory_layout, R.id.tv_clear_memory).performClick()
        dialogShowing().click(R.id.tvPositive)
        // The toast is awaited first, so the meter's count and the page's text are read after the
        // answer.
        until("storage cleared") { ShadowToast.getTextOfLatestToast() == app.getString(UiR.string.clear_sucessful) }
        assertEquals(0, meter.fitCount)
        assertEquals("0", activity.text(R.id.memory_layout, R.id.tv_fit_count_value))
    }

    @Test
    fun resettingThePersonalDataZeroesIt() {
        activity.find<View>(R.id.data_layout, R.id.reset_title).performClick()
        dialogShowing().click(R.id.tvConfirm)
        until("personal data reset") { ShadowToast.getTextOfLatestToast() == app.getString(UiR.string.reset_successful) }
        assertEquals(0 to 0, meter.personalAvgPower to meter.personalRuntimeSeconds)
        // Only the second field drops to 0W; the first keeps 186W even though the meter's personal
        // average is 0.
        assertEquals(listOf("186W", "0W"), listOf(activity.text(R.id.data_layout, R.id.tv_avg_power_value), activity.text(R.id.data_layout, R.id.power_value)))
    }

    @Test
    fun anUnansweredResetFailsAfterItsTimeout() {
        meter.holdAnswers = true
        activity.find<View>(R.id.data_layout, R.id.reset_title).performClick()
        // performClick, not Dialog.click: click() idles 600 ms after the tap, and the clock read
        // below would then start late.
        dialogShowing().findViewById<View>(R.id.tvConfirm).performClick()
        val loading = dialogShowing()
        val asked = SystemClock.uptimeMillis()
        assertTrue(loading is LoadingDialogFragment)
        until("reset failed") { ShadowToast.getTextOfLatestToast() == app.getString(UiR.string.reset_failed) }
        // The failure comes no sooner than 5000 ms after the reset was sent.
        assertTrue(SystemClock.uptimeMillis() - asked >= 5000)
        assertFalse(loading.isShowing)
        // With no answer, the value keeps 194W.
        assertEquals("194W", activity.text(R.id.data_layout, R.id.power_value))
    }

    @Test
    fun theWheelCircumferenceIsSet() {
        val tire = intArrayOf(R.id.settings_layout, R.id.data_storage_extra_container, R.id.tire_circumference_value)
        // The page shows 2096mm with no space; the setting screen shows the same value as 2096 mm.
        assertEquals("2096mm", activity.text(*tire))
        activity.find<View>(*tire).performClick()
        started(activity, P6CircumferenceSettingActivity::class.java).apply {
            // runCatching turns a throw, while the screen's views are not there yet, into another
            // round of waiting.
            until("circumference shown") { runCatching { get().text(R.id.tv_circumference) }.getOrNull() == "2096 mm" }
            get().find<android.view.View>(R.id.tv_circumference).performClick()
            // This input dialog uses etInput and tvConfirm rather than fillDialog's defaults.
            fillDialog("2105", R.id.etInput, R.id.tvConfirm)
            until("circumference set") { meter.wheelCircumference == 2105 }
            until("new circumference shown") { get().text(R.id.tv_circumference) == "2105 mm" }
            leave()
        }
        // Checked at once: by the time the setting screen is left, the page already shows 2105mm.
        assertEquals("2105mm", activity.text(*tire))
    }

    @Test
    fun framesWithAWrongSumOrTooShortAreDropped() {
        // Raises the frame's last byte by one, so it no longer matches what StandInP2Pedal.frame
        // built.
        fun wrongSum(frame: ByteArray) = frame.also { it[it.lastIndex]++ }
        // Waits for the first power, 215, to compare against afterwards.
        until("live power") { activity.text(R.id.info_layout, R.id.textView_watt) == "215" }
        meter.notify(meter.uartNotify2, wrongSum(StandInP2Pedal.frame(0x01, byteArrayOf(0xE7.toByte(), 0x03, 90))))
        // Five raw bytes, too short to be a frame.
        meter.notify(meter.uartNotify2, byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte(), 0x03))
        meter.notify(meter.uartNotify, StandInP2Pedal.frame(0x04, byteArrayOf(9, 0, 0, 0))) // extra information cut short
        // A short idle lets all three notifications reach the page before the checks.
        StandInBle.idle(20)
        assertEquals("215", activity.text(R.id.info_layout, R.id.textView_watt))
        // The record count does not change either.
        assertEquals("3", activity.text(R.id.memory_layout, R.id.tv_fit_count_value))
    }
}
