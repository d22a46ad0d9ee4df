package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ui.page.BC2ControllerActivity
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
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

    private fun open(): DeviceDetailActivity {
        txConnect(trainer, ObleBexDevice.T2)
        return txOpen()
    }

    @After
    fun tearDown() = txRelease()

    @Test
    fun showsTheVersionsLiveDataTotalsAndErrors() {
        trainer.errorCode = 0x1A
        val screen = open()
        txWait("ride data") { screen.txText(R.id.textView_watt) == "210" }
        txWait("reports") { screen.txText(R.id.data1_text) == "123.45km" }
        assertEquals(listOf("25", "86"), listOf(screen.txText(R.id.textView_speed), screen.txText(R.id.textView_rpm)))
        assertEquals(listOf("1.0", "v2.3.1", "v5.1.0"), listOf(R.id.hardwareID_name, R.id.bluetoothVersion_name, R.id.view_motorVersion_name).map(screen::txText))
        assertEquals(listOf("70.0kg", "8.5kg", "97%", "50%", "20%", "41℃"), listOf(R.id.model1_text, R.id.vehicleWeight_text, R.id.cycleChain_text, R.id.declivity_text, R.id.upSlope_value, R.id.tv_engine_temperature).map(screen::txText))
        assertEquals(listOf("183.4w", "45.60km", "165.2w"), listOf(R.id.data3_text, R.id.data4_text, R.id.data6_text).map(screen::txText))
        assertTrue(screen.txText(R.id.tvErrorInfo).contains("0x001A"))
    }

    @Test
    fun theSettingsAndThePersonalResetReachTheTrainer() {
        val screen = open()
        txWait("settings") { screen.txText(R.id.model1_text) == "70.0kg" }
        screen.txClick(R.id.model1_text)
        txDialog().txEnter(R.id.edt_value, "72.5", R.id.tv_save)
        screen.txClick(R.id.upSlope_value)
        txDialog().txEnter(R.id.edt_value, "35", R.id.tv_save)
        screen.txClick(R.id.save_tips)
        txWait("settings saved") { trainer.bodyWeight == 725 }
        assertEquals(listOf(85, 97, 50, 35, 0), listOf(trainer.bikeWeight, trainer.chainParam, trainer.downHill, trainer.upHill, trainer.powerSmoothing))

        // the personal totals: the settings again with cmd 1
        screen.txClick(R.id.t3_reset_arrow)
        txDialog().txClick(R.id.btn_reset_start)
        txWait("personal totals reset") { trainer.personalDistance == 0 }
        txWait("shown") { screen.txText(R.id.data4_text) == "0.00km" }
    }

    @Test
    fun pairsABC2ControllerThenSavesAndResetsItsFreeWheel() {
        val screen = open()
        txWait("reports") { screen.txText(R.id.data1_text) == "123.45km" }
        screen.txClick(R.id.rlBC2Layout)
        val pairing = txStarted(screen, BC2ControllerActivity::class.java)
        // the search lists the controllers the trainer finds, strongest first
        pairing.txClickRow(R.id.rvDeviceList, 0)
        txWait("paired") { trainer.pairedController?.name == "BC2-0001" }
        txWait("pairing page closed") { pairing.isFinishing }

        // the next report shows the controller on the trainer's screen
        txWait("free wheel shown", 10_000) { screen.findViewById<View>(R.id.rlVirtualFreeWheel).visibility == View.VISIBLE }
        assertEquals("+3", screen.txText(R.id.tvGrade))
        screen.txClick(R.id.tvFreeWheelOne)
        txWait("5 steps saved") { trainer.freeWheelGear == 5 }
        screen.txClick(R.id.rlBC2Layout)
        txDialog().txClick(R.id.tvReset)
        txWait("free wheel reset") { trainer.gearResets == 1 }
        screen.txClick(R.id.rlBC2Layout)
        txDialog().txClick(R.id.tvDisconnect)
        txWait("controller let go") { trainer.pairedController == null }
        txWait("free wheel hidden", 10_000) { screen.findViewById<View>(R.id.rlVirtualFreeWheel).visibility == View.GONE }
    }

    @Test
    fun eachTipOpensItsText() = open().txEachTip()

    @Test
    fun theManualResetRestartsTheTrainerAndLeaves() {
        val screen = open()
        screen.txClick(R.id.tvReset)
        txDialog().txClick(R.id.tvConfirm)
        txWait("restarted") { trainer.restarts == 1 }
        txWait("left") { screen.isFinishing }
    }
}
