package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.os.SystemClock
import android.view.View
import android.widget.EditText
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
    private val activity get() = page.get()

    @Before
    fun setUp() {
        pmConnect(DeviceTypeInfo(ObleBexDevice.P6), meter)
        page = pmOpen()
        pmUntil("the meter's records shown") { activity.pmText(R.id.memory_layout, R.id.tv_fit_count_value) == "3" }
    }

    @After
    fun tearDown() {
        page.pmClose()
        pmDisconnect()
    }

    @Test
    fun showsTheMetersLiveDataAndRecords() {
        meter.power = 230
        pmUntil("live power") { activity.pmText(R.id.info_layout, R.id.textView_watt) == "230" }
        assertEquals("88", activity.pmText(R.id.info_layout, R.id.textView_rpm))
        assertEquals("48/52", activity.pmText(R.id.info_layout, R.id.textView_temperature)) // left/right balance
        assertEquals("22/25", activity.pmText(R.id.info_layout, R.id.textView_speed)) // pedalling smoothness
        assertEquals("26℃", activity.pmText(R.id.device_layout, R.id.tvSpeed))
        assertEquals("SN:P6A0012", activity.pmText(R.id.tv_serial_number))
        assertEquals("v2.1.0", activity.pmText(R.id.version_layout, R.id.view_motorVersion_name))
        assertEquals(82, activity.pmFind<BatteryView>(R.id.device_layout, R.id.battery_view).battery)
        assertEquals(listOf("186W", "194W"), listOf(activity.pmText(R.id.data_layout, R.id.tv_avg_power_value), activity.pmText(R.id.data_layout, R.id.power_value)))
        // the app set the meter's clock, which the page shows back
        assertTrue(abs(meter.clockSeconds!! - System.currentTimeMillis() / 1000) < 60)
        assertTrue(activity.pmText(R.id.device_layout, R.id.tv_engine_temperature).contains(":"))
    }

    @Test
    fun tipsExplainBalanceAndSmoothness() {
        activity.pmFind<View>(R.id.info_layout, R.id.tv_balance_label).performClick()
        assertTrue(pmDialog() is LRBalanceTipDialog)
        pmDialog().dismiss()
        activity.pmFind<View>(R.id.info_layout, R.id.tv_speed_title).performClick()
        assertTrue(pmDialog() is PedalingSmoothnessTipDialog)
    }

    @Test
    fun switchesReachTheMeter() {
        activity.pmFind<View>(R.id.settings_layout, R.id.switch_chain_calibration).pmTouch()
        activity.pmFind<View>(R.id.settings_layout, R.id.switch_data_storage).pmTouch()
        activity.pmFind<View>(R.id.settings_layout, R.id.switch_smooth_data).pmTouch()
        pmUntil("switches set") { meter.chainCalibration && !meter.dataStorage && meter.dataSmooth }
    }

    @Test
    fun theLiteParameterIsSaved() {
        activity.pmFind<View>(R.id.settings_layout, R.id.tv_param).performClick()
        pmDialog().apply { findViewById<EditText>(R.id.edt_value).setText("101.5") }.pmTap(R.id.tv_save)
        assertEquals("101.5%", activity.pmText(R.id.settings_layout, R.id.tv_param))
        activity.pmFind<View>(R.id.settings_layout, R.id.tvSave).performClick()
        pmUntil("parameter set") { meter.liteParamHalves == 203 }
    }

    @Test
    fun zeroAndGyroCalibrationShowTheMetersResult() {
        activity.pmFind<View>(R.id.zero_calibration_layout, R.id.view_bluetooth).performClick()
        val zero = pmDialog() as ZeroCalibrationFragment
        zero.pmTap(R.id.tv_confirm)
        pmUntil("zero calibration done") { zero.pmText(R.id.tv_calibration_result) == pmString(UiR.string.calibration_success) }
        zero.dismiss()

        activity.pmFind<View>(R.id.tv_gyro_calibration).performClick()
        val gyro = pmDialog() as GyroCalibrationFragment
        gyro.pmTap(R.id.tv_confirm)
        pmUntil("gyro calibration done") { gyro.pmText(R.id.tv_calibration_result) == pmString(UiR.string.calibration_success) }
        assertEquals(listOf(0, 1), meter.calibrations)
        // after a gyro calibration the meter restarts: the page closes for a new connection
        gyro.pmTap(R.id.llJiaoZhunSucceed)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedCalibrationIsShownAsFailed() {
        meter.calibrationResult = 0x05
        activity.pmFind<View>(R.id.zero_calibration_layout, R.id.view_bluetooth).performClick()
        val zero = pmDialog()
        zero.pmTap(R.id.tv_confirm)
        pmUntil("calibration failed") { zero.pmText(R.id.tv_calibration_result) == pmString(UiR.string.calibration_fail) }
        assertEquals(listOf(0), meter.calibrations)
    }

    @Test
    fun forceSleepPutsTheMeterToSleepAndLeaves() {
        activity.pmFind<View>(R.id.settings_layout, R.id.img_sleep).performClick()
        pmDialog().pmTap(R.id.tv_confirm)
        pmUntil("meter asleep") { meter.asleep }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aHeartRateBeltIsFoundAndBound() {
        val belt = intArrayOf(R.id.settings_layout, R.id.data_storage_extra_container, R.id.heart_rate_belt_value)
        assertEquals(pmString(UiR.string.not_bound), activity.pmText(*belt))
        activity.pmFind<View>(*belt).performClick()
        pmStarted(activity, ConnectAntDevicesActivity::class.java).apply {
            val list = get().pmFind<RecyclerView>(R.id.rv_ant_devices)
            pmUntil("belts listed") { list.childCount == 2 }
            assertEquals("31001", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
            assertEquals("-73dbm", list.getChildAt(1).findViewById<TextView>(R.id.tv_sign).text.toString())
            list.getChildAt(0).performClick()
            pmUntil("belt connected") { get().isFinishing }
            assertEquals(31001 to true, meter.boundHeartRate to meter.heartRateConnected)
            pmClose()
        }
        pmUntil("bound belt shown") { activity.pmText(*belt) == "31001" }
    }

    @Test
    fun aBoundSpeedSensorIsUnbound() {
        page.pmClose() // leaving the page ends the link: found anew, the meter has a speed sensor bound
        meter.boundSpeed = 5120
        meter.speedConnected = true
        pmConnect(DeviceTypeInfo(ObleBexDevice.P6), meter)
        page = pmOpen()
        val sensor = intArrayOf(R.id.settings_layout, R.id.data_storage_extra_container, R.id.speed_sensor_value)
        pmUntil("bound sensor shown") { activity.pmText(*sensor) == "5120" }
        activity.pmFind<View>(*sensor).performClick()
        pmStarted(activity, ConnectAntDevicesActivity::class.java).apply {
            val list = get().pmFind<RecyclerView>(R.id.rv_ant_devices)
            pmUntil("bound sensor listed") { list.childCount == 1 }
            list.getChildAt(0).findViewById<View>(R.id.img_arrow).performClick()
            pmDialog().pmTap(R.id.tvPositive)
            pmUntil("sensor unbound") { ShadowToast.getTextOfLatestToast() == pmString(UiR.string.unbound_successful) }
            assertEquals(null to false, meter.boundSpeed to meter.speedConnected)
            // unbound, the screen searches again and lists the sensors in reach
            pmUntil("sensors listed") { meter.searching == 1 && list.childCount == 1 && list.getChildAt(0).findViewById<View>(R.id.img_sign).isShown }
            pmClose()
        }
        pmUntil("unbound shown") { activity.pmText(*sensor) == pmString(UiR.string.not_bound) }
    }

    @Test
    fun clearingTheStorageEmptiesTheRecords() {
        activity.pmFind<View>(R.id.memory_layout, R.id.tv_clear_memory).performClick()
        pmDialog().pmTap(R.id.tvPositive)
        pmUntil("storage cleared") { ShadowToast.getTextOfLatestToast() == pmString(UiR.string.clear_sucessful) }
        assertEquals(0, meter.fitCount)
        assertEquals("0", activity.pmText(R.id.memory_layout, R.id.tv_fit_count_value))
    }

    @Test
    fun resettingThePersonalDataZeroesIt() {
        activity.pmFind<View>(R.id.data_layout, R.id.reset_title).performClick()
        pmDialog().pmTap(R.id.tvConfirm)
        pmUntil("personal data reset") { ShadowToast.getTextOfLatestToast() == pmString(UiR.string.reset_successful) }
        assertEquals(0 to 0, meter.personalAvgPower to meter.personalRuntimeSeconds)
        assertEquals(listOf("186W", "0W"), listOf(activity.pmText(R.id.data_layout, R.id.tv_avg_power_value), activity.pmText(R.id.data_layout, R.id.power_value)))
    }

    @Test
    fun anUnansweredResetFailsAfterItsTimeout() {
        meter.holdAnswers = true
        activity.pmFind<View>(R.id.data_layout, R.id.reset_title).performClick()
        pmDialog().pmTap(R.id.tvConfirm)
        val loading = pmDialog()
        val asked = SystemClock.uptimeMillis()
        assertTrue(loading is LoadingDialogFragment)
        pmUntil("reset failed") { ShadowToast.getTextOfLatestToast() == pmString(UiR.string.reset_failed) }
        assertTrue(SystemClock.uptimeMillis() - asked >= 5000)
        assertFalse(loading.isShowing)
        assertEquals("194W", activity.pmText(R.id.data_layout, R.id.power_value))
    }

    @Test
    fun theWheelCircumferenceIsSet() {
        val tire = intArrayOf(R.id.settings_layout, R.id.data_storage_extra_container, R.id.tire_circumference_value)
        assertEquals("2096mm", activity.pmText(*tire))
        activity.pmFind<View>(*tire).performClick()
        pmStarted(activity, P6CircumferenceSettingActivity::class.java).apply {
            pmUntil("circumference shown") { runCatching { get().pmText(R.id.tv_circumference) }.getOrNull() == "2096 mm" }
            get().pmFind<android.view.View>(R.id.tv_circumference).performClick()
            pmDialog().apply { findViewById<EditText>(R.id.etInput).setText("2105") }.pmTap(R.id.tvConfirm)
            pmUntil("circumference set") { meter.wheelCircumference == 2105 }
            pmUntil("new circumference shown") { get().pmText(R.id.tv_circumference) == "2105 mm" }
            pmClose()
        }
        assertEquals("2105mm", activity.pmText(*tire))
    }

    @Test
    fun framesWithAWrongSumOrTooShortAreDropped() {
        fun wrongSum(frame: ByteArray) = frame.also { it[it.lastIndex]++ }
        pmUntil("live power") { activity.pmText(R.id.info_layout, R.id.textView_watt) == "215" }
        meter.notify(meter.uartNotify2, wrongSum(StandInP2Pedal.frame(0x01, byteArrayOf(0xE7.toByte(), 0x03, 90))))
        meter.notify(meter.uartNotify2, byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte(), 0x03))
        meter.notify(meter.uartNotify, StandInP2Pedal.frame(0x04, byteArrayOf(9, 0, 0, 0))) // extra information cut short
        StandInBle.idle(20)
        assertEquals("215", activity.pmText(R.id.info_layout, R.id.textView_watt))
        assertEquals("3", activity.pmText(R.id.memory_layout, R.id.tv_fit_count_value))
    }
}
