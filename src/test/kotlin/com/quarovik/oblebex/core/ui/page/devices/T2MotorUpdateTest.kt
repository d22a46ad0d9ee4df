package com.quarovik.oblebex.core.ui.page.devices

import android.app.Dialog
import android.widget.TextView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInTxTrainer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.quarovik.oblebex.core.ui.R as UiR

/**
 * The T2's motor (DSP) update with MainApplication (the check goes to the stand-in server through
 * Hilt's graph, whose base URL is kept for the JVM: hence one test): the server offers motor 5.2.0
 * to the stand-in T2 on 5.1.0, the dialog opens by itself, and the served file goes to the trainer
 * packet by packet, with the trainer's sums checked at each 2048-byte checkpoint of its long block.
 */
@RunWith(RobolectricTestRunner::class)
class T2MotorUpdateTest {
    private val trainer = StandInTxTrainer("T2 0012", "C0:11:22:33:44:12")

    /** Opens the screen, takes the update it offers by itself and returns its dialog and the progress the dialog is given. */
    private fun update(before: Dialog?): Pair<Dialog, List<Int>> {
        val screen = openDetail().get()
        until("update offered", 10_000) {
            ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }?.findViewById<TextView>(R.id.new_value)?.text?.toString() == "5.2.0"
        }
        val progress = mutableListOf<Int>()
        screen.supportFragmentManager.fragments.filterIsInstance<T2DetailFragment>().single().mViewModel.dspUpgradeProgress.observeForever { progress += it }
        dialogShowing().click(R.id.btn_update)
        return dialogShowing() to progress
    }

    private fun Dialog.shows(string: Int) = text(R.id.content_text) == app.getString(string)

    @After
    fun tearDown() = disconnect()

    @Test
    fun theServedMotorFileReachesTheTrainerAndDamagedPacketsFailIt() {
        trainer.connectAs(DeviceTypeInfo(ObleBexDevice.T2))
        val (dialog, progress) = update(null)
        until("updated", 30_000) { dialog.shows(UiR.string.Upgrade_successfully) }
        // the bytes of the served file: its lines but the first and the last, in hex
        val served = server.filesDir().resolve("firmware/T2/T2_motor_5.2.0.txt").toFile().readLines()
        val bytes = served.subList(1, served.size - 1).flatMap { it.split(" ") }.map { it.toInt(16).toByte() }
        assertArrayEquals(bytes.toByteArray(), trainer.receivedMotorFile)
        // its block (after the 22-byte head) crosses the 2048-byte checkpoints twice: each sum held
        assertTrue((bytes[22].toInt() and 0xFF or (bytes[23].toInt() and 0xFF shl 8)) * 2 > 2 * 2048)
        assertEquals(progress.toString(), 100, progress.last())
        // then the trainer is asked for its reports again and restarted
        until("restarted") { trainer.restarts == 1 }
        assertEquals(false, trainer.inOta)
        dialog.click(R.id.btn_update) // Done: the screen closes, which lets the trainer go
        StandInBle.idle(100)
        if (!BLEManager.isDeviceConnected()) trainer.connectAs(DeviceTypeInfo(ObleBexDevice.T2))

        // a bad radio: each damaged packet fails its checkpoint and the file is sent again from
        // boot, three times; the fourth ends the update
        trainer.damagedPackets = 4
        val (failing, _) = update(dialog)
        until("failed", 30_000) { failing.shows(UiR.string.Update_failed) }
        assertEquals(0, trainer.damagedPackets)
        assertEquals(false, trainer.inOta)
    }
}
