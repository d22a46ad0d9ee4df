/*
 * Shows ScanScreenRoute for an H1 scan with the adapter switched off and waits for the
 * Bluetooth-off prompt. It then switches the adapter on, announces the change by broadcast, and
 * waits for the belt's name to appear and the prompt to leave.
 */
package com.quarovik.oblebex.feature.scan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.ble.nordic.impl.scanner.BleDeviceScannerImpl
import com.quarovik.oblebex.feature.ScreenTest
import com.quarovik.oblebex.feature.waitForText
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scan screen with Bluetooth off: its prompt, and the found belts once Bluetooth is on (the tap that connects: HomeRoutingTest). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w411dp-h900dp")
class ScanScreenTest : ScreenTest() {
    @Test
    fun `with Bluetooth off the screen asks for it, then lists the belt`() {
        // The belt is created first because its constructor enables the adapter and grants the
        // scan and connect permissions, so switching the adapter off has to come after.
        StandInHeartBelt("H1 0012", "C0:11:22:33:44:01")
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(false)
        // These are the same pieces joined for an H1 scan: a scanner and the repository's manager
        // for that type.
        val model = ScanViewModel(BleDeviceScannerImpl(), BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.H1))
        show(model) { ScanScreenRoute(this, onBackPressed = {}, onDeviceConnected = { _, _ -> }) }
        rule.waitForText("Bluetooth is off. Turn on Bluetooth to search for devices.")

        // The user switches Bluetooth on (the system's enable dialog answers elsewhere).
        shadowOf(adapter).setEnabled(true)
        // The test sends ACTION_STATE_CHANGED itself after changing the shadow, so listeners for
        // adapter state see the change.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        rule.waitForText("H1 0012")
        // Zero nodes means the prompt has left the semantics tree, not just that it is hidden.
        assertEquals(0, rule.onAllNodesWithText("Bluetooth is off. Turn on Bluetooth to search for devices.").fetchSemanticsNodes().size)
    }
}
