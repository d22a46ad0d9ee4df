package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.ui.page.SelectManualShiftingActivity
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
import com.quarovik.oblebex.stubs.devices.StandInTxTrainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.quarovik.oblebex.core.ui.R as UiR

/** The T7 trainer's detail screen on a stand-in T7: its reports, transmission, settings and shifters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T7DetailFragmentTest {
    private val trainer = StandInTxTrainer("T7 0007", "C0:11:22:33:44:07", hardwareVersion = "1.2.0")

    private fun open(): DeviceDetailActivity {
        trainer.connectAs(DeviceTypeInfo(ObleBexDevice.T7))
        return openDetail().get().also { screen -> until("transmission read") { screen.text(R.id.tv_transmission) == "Shimano" } }
    }

    /** The manual shifting dialog of the trainer's screen, still showing. */
    private fun shiftingDialog(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_left_hand_off) != null }

    @After
    fun tearDown() = disconnect()

    @Test
    fun showsTheVersionsAndLiveDataItReports() {
        val screen = open()
        until("reports") { screen.text(R.id.view_motorVersion_name) == "v5.1.0" }
        assertEquals(listOf("1.2.0", "v2.3.1"), listOf(R.id.hardwareID_name, R.id.bluetoothVersion_name).map(screen::text))
        until("ride data") { screen.text(R.id.textView_watt) == "210" }
        // balance 48/52 from Cycling Power, pedalling smoothness 48/52 from the report, speed from the ride data
        assertEquals(listOf("48/52", "48/52", "25km/h", "86"), listOf(R.id.textView_temperature, R.id.textView_speed, R.id.tvSpeed, R.id.textView_rpm).map(screen::text))
        assertEquals("123.45km", screen.text(R.id.data1_text))
    }

    @Test
    fun theTransmissionAndTheSettingsAreWrittenToTheTrainer() {
        val screen = open()
        screen.click(R.id.transmission_layout)
        val config = dialogShowing()
        // SRAM, the second crankset, the fourth freewheel and the slow shift speed are picked,
        // then saved in one write.
        config.findViewById<View>(R.id.rb_sram).performClick()
        (config.findViewById<ViewGroup>(R.id.radio_group_crankset_type).getChildAt(1)).performClick()
        (config.findViewById<ViewGroup>(R.id.radio_group_freewheel_type).getChildAt(3)).performClick()
        config.findViewById<View>(R.id.rbSlow).performClick()
        config.click(R.id.tv_save)
        until("transmission saved") { trainer.transmissionBrand == 1 }
        // The expected shift speed is the position of rbSlow within its radio group, taken from
        // the layout rather than fixed.
        val slow = config.findViewById<RadioGroup>(R.id.rgShiftSpeed).let { it.indexOfChild(it.findViewById<View>(R.id.rbSlow)) }
        // Brand 1 stands for the SRAM button, and the crankset and freewheel types equal the child
        // positions clicked, 1 and 3.
        assertEquals(listOf(1, 3, slow), listOf(trainer.cranksetType, trainer.freeWheelType, trainer.shiftSpeed))
        // SRAM crankset 1 and cassette 3 in teeth: 35/48 chainrings, 12 speeds of 36 to 10
        assertEquals("0023300c24201c181513110f0d0c0b0a0000", trainer.gearTable.joinToString("") { "%02x".format(it) })
        // the answer 79 80 05 makes the screen read the settings again
        until("shown") { screen.text(R.id.tv_transmission) == "Sram" }

        screen.click(R.id.model1_text)
        fillDialog("64")
        screen.click(R.id.save_tips)
        // The 64 typed in reaches the trainer as 640, in tenths of a kilogram.
        until("settings saved") { trainer.bodyWeight == 640 }
        assertEquals(listOf(85, 97, 20, 50, 0), listOf(trainer.bikeWeight, trainer.chainParam, trainer.upHill, trainer.downHill, trainer.powerSmoothing))
    }

    @Test
    fun bindsAShifterFoundNearbyAndUnbindsIt() {
        // Created before open so the shifter already exists when the selection page searches.
        StandInObleBexDevice("T7H-L102", "C0:11:22:33:44:71")
        val screen = open()
        screen.click(R.id.ll_t7_container)
        dialogShowing().click(R.id.tv_left_shifting)
        val select = started(screen, SelectManualShiftingActivity::class.java).get()
        select.clickRow(R.id.rv_manual_shifting, 0)
        // The shifter named T7H-L102 is expected on the trainer as 102.
        until("shifter bound") { trainer.leftShifter == 102 }
        // the result dialog of the selection page, and the shifter on the trainer's dialog
        val result = dialogShowing(app.getString(UiR.string.replacement_successful))
        assertEquals(app.getString(UiR.string.Done), result.text(R.id.tv_action_right))
        result.click(R.id.tv_action_right)
        until("selection closed") { select.isFinishing }
        until("bound shown") { shiftingDialog().text(R.id.tv_left_hand_off) == "102" }
        // opened again, the dialog shows the battery of the trainer's report
        shiftingDialog().click(R.id.btn_cancel)
        screen.click(R.id.ll_t7_container)
        assertEquals(app.getString(UiR.string.battery_normal), shiftingDialog().text(R.id.tvLeftHandStatus))

        shiftingDialog().click(R.id.tv_left_shifting)
        dialogShowing().click(R.id.tvConfirm)
        // Unbinding leaves 0xFFFF on the trainer in place of the shifter id.
        until("shifter unbound") { trainer.leftShifter == 0xFFFF }
    }
}
