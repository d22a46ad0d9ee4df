package com.quarovik.oblebex.feature.scan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.ble.nordic.impl.scanner.BleDeviceScannerImpl
import com.quarovik.oblebex.core.ui.composition.ProvideSharedTransitionScope
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.WithViewModels
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scan screen: the Bluetooth prompt, the list of found belts, and a tap that connects. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w411dp-h900dp")
class ScanScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    // the devices and the screen take turns on the main looper
    private fun idleUntil(done: () -> Boolean) = StandInBle.idleUntil(15_000) { rule.waitForIdle(); done() }

    private fun waitForText(text: String) {
        idleUntil { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(text).assertExists()
    }

    @Test
    fun `with Bluetooth off the screen asks for it, then lists the belt and a tap connects it`() {
        val belt = StandInHeartBelt("H1 0012", "C0:11:22:33:44:01")
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(false)
        val connected = mutableListOf<Pair<BleDeviceType, BleDevice>>()
        val model = ScanViewModel(BleDeviceScannerImpl(), BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.H1))
        rule.setContent {
            ObleBexTheme {
                ProvideSharedTransitionScope {
                    AnimatedContent(Unit) {
                        WithViewModels(model) {
                            ScanScreenRoute(this@AnimatedContent, onBackPressed = {}, onDeviceConnected = { t, d -> connected += t to d })
                        }
                    }
                }
            }
        }
        waitForText("Bluetooth is off. Turn on Bluetooth to search for devices.")

        // The user switches Bluetooth on (the system's enable dialog answers elsewhere).
        shadowOf(adapter).setEnabled(true)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        waitForText("H1 0012")
        assertEquals(0, rule.onAllNodesWithText("Bluetooth is off. Turn on Bluetooth to search for devices.").fetchSemanticsNodes().size)

        rule.onNodeWithText("H1 0012").performClick()
        idleUntil { connected.isNotEmpty() }
        assertEquals(listOf(BleDeviceType.H1 to BleDevice("H1 0012", belt.device.address)), connected)
    }
}
