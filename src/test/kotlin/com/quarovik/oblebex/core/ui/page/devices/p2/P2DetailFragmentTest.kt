package com.quarovik.oblebex.core.ui.page.devices.p2

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.ui.page.devices.app
import com.quarovik.oblebex.core.ui.page.devices.click
import com.quarovik.oblebex.core.ui.page.devices.connectAs
import com.quarovik.oblebex.core.ui.page.devices.dialogShowing
import com.quarovik.oblebex.core.ui.page.devices.disconnect
import com.quarovik.oblebex.core.ui.page.devices.fillDialog
import com.quarovik.oblebex.core.ui.page.devices.find
import com.quarovik.oblebex.core.ui.page.devices.leave
import com.quarovik.oblebex.core.ui.page.devices.openDetail
import com.quarovik.oblebex.core.ui.page.devices.text
import com.quarovik.oblebex.core.ui.page.devices.touch
import com.quarovik.oblebex.core.ui.page.devices.until
import com.quarovik.oblebex.core.ui.widgets.BatteryView
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import com.suke.widget.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.quarovik.oblebex.core.ui.R as UiR

/** The older P2 page, run against the stand-in pedals: pedal cards, live data, settings, reset, binding the left pedal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2DetailFragmentTest {
    private val right = StandInP2Pedal("P2 20001R", "C0:11:22:33:66:01")
    /**
     * Given battery 58 so its card can be told apart from the right pedal's 76.
     */
    private val left = StandInP2Pedal("P2 31001L", "C0:11:22:33:66:02", battery = 58)
    /**
     * Set only by open. The activity getter reads it on each use, so touching activity before open
     * throws for an uninitialised lateinit.
     */
    private lateinit var page: ActivityController<DeviceDetailActivity>
    private val activity get() = page.get()

    init {
        right.partner = left
    }

    private fun open() {
        right.connectAs(DeviceTypeInfo(ObleBexDevice.P2))
        page = openDetail()
    }

    @After
    fun tearDown() = disconnect()

    @Test
    fun showsBothPedalsAndTheirData() {
        // 31001 is the number in the left pedal's name, so the right pedal starts bound to it.
        right.leftId = 31001
        open()
        until("right pedal read") { activity.text(R.id.right_device_layout, R.id.tv_firmware_version_value) == "v1.2.0" }
        assertEquals("20001R", activity.text(R.id.right_device_layout, R.id.tv_bluetooth_id_value))
        // The serial is expected as P2- followed by the last two bytes of the right pedal's MAC,
        // 66:01.
        assertEquals("P2-66:01", activity.text(R.id.right_device_layout, R.id.tv_serial_number_value))
        assertEquals(76, activity.find<BatteryView>(R.id.right_device_layout, R.id.battery_view).battery)
        // the bound left pedal is found and connected, and the pair's data comes in
        until("left pedal connected", 15_000) { activity.find<BatteryView>(R.id.left_device_layout, R.id.battery_view).battery == 58 }
        assertEquals("31001L", activity.text(R.id.left_device_layout, R.id.tv_bluetooth_id_value))
        until("live data") { activity.text(R.id.data_layout, R.id.tv_power_value) == "210Watt" }
        assertEquals("86rpm", activity.text(R.id.data_layout, R.id.tv_cadence_value))
        assertEquals("3", activity.text(R.id.memory_layout, R.id.tv_fit_count_value))
        until("settings and summary read") { activity.text(R.id.data_summary_layout, R.id.power_value) == "194W" }
        assertEquals(listOf("100.0%", "172.5mm"), listOf(activity.text(R.id.setting_layout, R.id.tv_param), activity.text(R.id.setting_layout, R.id.tv_crank_length_value)))
    }

    @Test
    fun settingsAreWrittenToThePedal() {
        right.leftId = 31001
        open()
        until("settings read", 15_000) { activity.text(R.id.setting_layout, R.id.tv_param) == "100.0%" }
        // the switch shows the pedal's data storage once its animation is over (it reports only then,
        // and each save sends the state it shows)
        val dataStorage = activity.find<SwitchButton>(R.id.setting_layout, R.id.switch_data_storage)
        until("data storage shown") { dataStorage.isChecked }
        activity.find<View>(R.id.setting_layout, R.id.view_setting).performClick()
        // the adjustment slid by the user to 101.5 % and saved
        val seekBar = activity.find<SeekBar>(R.id.setting_layout, R.id.seekbar_param_lite)
        // Setting progress alone calls the listener with fromUser false, so the listener is then
        // called by hand with true, as a user's slide would.
        seekBar.progress = 11
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 11, true)
        activity.find<View>(R.id.setting_layout, R.id.tvSave).performClick()
        // 101.5 % reaches the pedal in halves: 101.5 × 2 = 203.
        until("adjustment set") { right.adjustParamHalves == 203 }
        // crank length through its input dialog
        activity.find<View>(R.id.setting_layout, R.id.tv_crank_length_value).performClick()
        fillDialog("170")
        // 170 mm reaches the pedal in halves: 170 × 2 = 340.
        until("crank length set") { right.crankLengthHalves == 340 }
        // The two saves left data storage on, since the switch still showed it on.
        assertEquals(true, right.dataStorage)
        // the switch reports at the end of its animation, before the page closes
        dataStorage.touch()
        until("data storage off") { !right.dataStorage }
        assertEquals(false, dataStorage.isChecked)
    }

    @Test
    fun thePersonalTotalsAreReset() {
        right.leftId = 31001
        open()
        until("summary read", 15_000) { activity.text(R.id.data_summary_layout, R.id.power_value) == "194W" }
        activity.find<View>(R.id.data_summary_layout, R.id.reset_title).performClick()
        dialogShowing(app.getString(UiR.string.reset_personal_data)).click(R.id.tvConfirm)
        until("reset shown") { activity.text(R.id.data_summary_layout, R.id.power_value) == "0W" }
        // Both the personal runtime and the average power are zeroed on the pedal, matching the 0W
        // now shown.
        assertEquals(listOf(0, 0), listOf(right.personalRuntimeSeconds, right.personalAvgPower))
        assertEquals(app.getString(UiR.string.reset_successful), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLeftPedalIsBound() {
        // No leftId is set here, so the page starts with no left pedal and offers to add one.
        open()
        until("right pedal read") { activity.text(R.id.right_device_layout, R.id.tv_firmware_version_value) == "v1.2.0" }
        activity.find<View>(R.id.btn_add_left_device).performClick()
        // The bind page is started for a result, so the test builds it from the same intent and
        // later hands its result back to the detail page.
        val bind = shadowOf(activity).nextStartedActivityForResult
        Robolectric.buildActivity(BindP2LeftPedalActivity::class.java, bind.intent).setup().apply {
            val list = get().find<RecyclerView>(R.id.rv_ant_devices)
            until("left pedal listed") { list.childCount == 1 }
            assertEquals(left.name, list.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
            list.getChildAt(0).performClick()
            until("bound") { get().isFinishing }
            // Picking the row writes the left pedal's id, 31001, to the right pedal and finishes
            // the bind page with RESULT_OK.
            assertEquals(31001, right.leftId)
            assertEquals(Activity.RESULT_OK, shadowOf(get()).resultCode)
            // Robolectric does not deliver results between separately built activities, so the
            // bind page's code and intent are passed to the detail page by hand.
            shadowOf(activity).receiveResult(bind.intent, shadowOf(get()).resultCode, shadowOf(get()).resultIntent)
            leave()
        }
        // With the result received, the page is expected to connect the newly bound left pedal and
        // show its battery of 58.
        until("left pedal connected", 15_000) { activity.find<BatteryView>(R.id.left_device_layout, R.id.battery_view).battery == 58 }
    }

    @Test
    fun zeroCalibrationShowsThePedalsAnswer() {
        right.leftId = 31001
        right.zeroCalibrationResult = 0x03 // refused
        open()
        // The test treats the calibration button becoming enabled as the sign that both pedals are
        // connected.
        until("pair connected", 15_000) { activity.find<View>(R.id.zero_calibration_layout, R.id.view_bluetooth).isEnabled }
        activity.find<View>(R.id.zero_calibration_layout, R.id.view_bluetooth).performClick()
        val zero = dialogShowing()
        zero.click(R.id.tv_confirm)
        // The refusal is expected to appear as the calibration_fail text in the dialog's result
        // view.
        until("calibration failed") { zero.findViewById<android.widget.TextView>(R.id.tv_calibration_result).text.toString() == app.getString(UiR.string.calibration_fail) }
    }
}
