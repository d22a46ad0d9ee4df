package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.BC2ControllerActivity
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInTxTrainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The T2 trainer's detail screen on a stand-in T2: its live data, settings, tips, BC2 controller and reset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T2DetailFragmentTest {
    private val trainer = StandInTxTrainer("T2 0002", "C0:11:22:33:44:02")

    /**
     * Connecting before opening means the detail screen finds a T2 already connected; every test
     * calls this once.
     */
    private fun open(): DeviceDetailActivity {
        trainer.connectAs(DeviceTypeInfo(ObleBexDevice.T2))
        return openDetail().get()
    }

    @After
    fun tearDown() = disconnect()

    @Test
    fun showsTheVersionsLiveDataTotalsAndErrors() {
        // Set before open so the first reports already carry it. The screen is expected to print
        // it as four hex digits, 0x1A becoming 0x001A.
        trainer.errorCode = 0x1A
        val screen = open()
        until("ride data") { screen.text(R.id.textView_watt) == "210" }
        until("reports") { screen.text(R.id.data1_text) == "123.45km" }
        assertEquals(listOf("25", "86"), listOf(screen.text(R.id.textView_speed), screen.text(R.id.textView_rpm)))
        assertEquals(listOf("1.0", "v2.3.1", "v5.1.0"), listOf(R.id.hardwareID_name, R.id.bluetoothVersion_name, R.id.view_motorVersion_name).map(screen::text))
        assertEquals(listOf("70.0kg", "8.5kg", "97%", "50%", "20%", "41℃"), listOf(R.id.model1_text, R.id.vehicleWeight_text, R.id.cycleChain_text, R.id.declivity_text, R.id.upSlope_value, R.id.tv_engine_temperature).map(screen::text))
        assertEquals(listOf("183.4w", "45.60km", "165.2w"), listOf(R.id.data3_text, R.id.data4_text, R.id.data6_text).map(screen::text))
        assertTrue(screen.text(R.id.tvErrorInfo).contains("0x001A"))
    }

    @Test
    fun theSettingsAndThePersonalResetReachTheTrainer() {
        val screen = open()
        until("settings") { screen.text(R.id.model1_text) == "70.0kg" }
        screen.click(R.id.model1_text)
        fillDialog("72.5")
        screen.click(R.id.upSlope_value)
        fillDialog("35")
        screen.click(R.id.save_tips)
        // The 72.5 typed in reaches the trainer as 725, in tenths of a kilogram, the same scale as
        // the 70.0kg shown.
        until("settings saved") { trainer.bodyWeight == 725 }
        assertEquals(listOf(85, 97, 50, 35, 0), listOf(trainer.bikeWeight, trainer.chainParam, trainer.downHill, trainer.upHill, trainer.powerSmoothing))

        // the personal totals: the settings again with cmd 1
        screen.click(R.id.t3_reset_arrow)
        dialogShowing().click(R.id.btn_reset_start)
        until("personal totals reset") { trainer.personalDistance == 0 }
        until("shown") { screen.text(R.id.data4_text) == "0.00km" }
    }

    @Test
    fun leavingRightAfterThePersonalResetIsSafe() {
        val screen = open()
        until("reports") { screen.text(R.id.data4_text) == "45.60km" }
        screen.click(R.id.t3_reset_arrow)
        // The click goes straight to the view, and the connection is dropped right after it.
        dialogShowing().findViewById<View>(R.id.btn_reset_start).performClick()
        // the page is left before the reset's second is over
        disconnect()
        // Idling 1000 ms lets any delayed step of the reset run with no page and no connection;
        // there is no assertion, so the test passes if nothing throws.
        StandInBle.idle(1000)
    }

    @Test
    fun pairsABC2ControllerThenSavesAndResetsItsFreeWheel() {
        val screen = open()
        until("reports") { screen.text(R.id.data1_text) == "123.45km" }
        screen.click(R.id.rlBC2Layout)
        // The pairing activity started by the click is built here so its device list can be
        // driven.
        val pairing = started(screen, BC2ControllerActivity::class.java).get()
        // the search lists the controllers the trainer finds, strongest first
        pairing.clickRow(R.id.rvDeviceList, 0)
        until("paired") { trainer.pairedController?.name == "BC2-0001" }
        until("pairing page closed") { pairing.isFinishing }

        // the next report shows the controller on the trainer's screen
        until("free wheel shown", 10_000) { screen.findViewById<View>(R.id.rlVirtualFreeWheel).visibility == View.VISIBLE }
        assertEquals("+3", screen.text(R.id.tvGrade))
        screen.click(R.id.tvFreeWheelOne)
        until("5 steps saved") { trainer.freeWheelGear == 5 }
        screen.click(R.id.rlBC2Layout)
        dialogShowing().click(R.id.tvReset)
        // gearResets counts reset commands, so exactly one must arrive for this one click.
        until("free wheel reset") { trainer.gearResets == 1 }
        screen.click(R.id.rlBC2Layout)
        dialogShowing().click(R.id.tvDisconnect)
        until("controller let go") { trainer.pairedController == null }
        until("free wheel hidden", 10_000) { screen.findViewById<View>(R.id.rlVirtualFreeWheel).visibility == View.GONE }
    }

    @Test
    fun eachTipOpensItsText() = open().eachTip()

    @Test
    fun theManualResetRestartsTheTrainerAndLeaves() {
        val screen = open()
        screen.click(R.id.tvReset)
        dialogShowing().click(R.id.tvConfirm)
        // restarts counts restart commands; after one, the screen is expected to finish itself.
        until("restarted") { trainer.restarts == 1 }
        until("left") { screen.isFinishing }
    }
}
