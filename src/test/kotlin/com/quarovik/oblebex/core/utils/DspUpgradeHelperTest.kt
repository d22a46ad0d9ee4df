package com.quarovik.oblebex.core.utils

import android.app.Application
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.devices.connectAs
import com.quarovik.oblebex.core.ui.page.devices.disconnect
import com.quarovik.oblebex.core.ui.page.devices.server
import com.quarovik.oblebex.core.ui.page.devices.until
import com.quarovik.oblebex.core.viewmodel.devices.T2ViewModel
import com.quarovik.oblebex.stubs.devices.StandInTxTrainer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The motor file sent, and damaged packets retried, are in T2MotorUpdateTest; here the missing file and a file cut short. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DspUpgradeHelperTest {

    /**
     * Each callback appends one entry, and progress and error entries carry their argument, so the
     * list shows both the order of calls and their values.
     */
    private val events = mutableListOf<String>()
    private val callBack = object : DspUpgradeHelper.CallBack {
        override fun onStart() { events += "start" }
        override fun onProcessUpdate(progress: Int) { events += "progress $progress" }
        override fun onComplete() { events += "complete" }
        override fun onError(error: String) { events += "error $error" }
        override fun onRestart() { events += "restart" }
    }

    @Test
    fun `a missing file fails at once`() {
        // The name is one that neither test writes under filesDir, so the path does not exist.
        val missing = File(RuntimeEnvironment.getApplication().filesDir, "none.hex").path
        DspUpgradeHelper.startUpgrade(missing, callBack)
        // The list holds exactly one entry, so the helper calls neither onStart nor any progress
        // before the error, and the message carries the path it checked.
        assertEquals(listOf("error File does not exist, $missing"), events)
        assertFalse(DspUpgradeHelper.isUpgradeRunning)
    }

    @Test
    fun `a file that ends without its end mark fails the update`() {
        val trainer = StandInTxTrainer("T2 0014", "C0:11:22:33:44:14").connectAs(DeviceTypeInfo(ObleBexDevice.T2))
        // The bare expression is evaluated only for its getter's effect, and its value is
        // discarded.
        server
        // the T2 page's view model: it hands the trainer's update acks to DspUpgradeHelper
        val model = T2ViewModel().apply { initDeviceDataInfo() }
        // Starting only after systemErrorInfo reads 0 makes sure the view model has heard from the
        // trainer before the upgrade begins.
        until("trainer reports read") { model.systemErrorInfo.value == 0 }
        // the 22-byte head, then one block of two words, and no 00 00 after it
        val bytes = List(22) { "01" } + listOf("02", "00", "00", "00", "00", "00", "0A", "0B", "0C", "0D")
        // The bytes sit on the middle one of three lines, between a head line and an end line,
        // joined by single spaces.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "cut.txt").apply { writeText("head\n${bytes.joinToString(" ")}\nend\n") }
        DspUpgradeHelper.startUpgrade(file.path, callBack)
        // The wait is for this exact error text, which reports that leaving OTA mode succeeded,
        // and the next assertion checks that on the trainer's side.
        until("update failed", 15_000) { events.lastOrNull() == "error dps upgrade fail, exit ota succeed" }
        assertFalse(trainer.inOta)
        assertFalse(DspUpgradeHelper.isUpgradeRunning)
        model.removeAllMessage()
        disconnect()
    }
}
