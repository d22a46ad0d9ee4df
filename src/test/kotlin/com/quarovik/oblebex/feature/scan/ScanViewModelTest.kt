/*
 * Drives ScanViewModel without a screen, on the main looper that StandInBle idles. Both belts are
 * fields, so they advertise in every test, and each test scans for one type. The tests check the
 * H1 name filter, connecting, refusing an address that is not in the results, and a powered-off
 * device ending Disconnected.
 */
package com.quarovik.oblebex.feature.scan

import android.app.Application
import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.ble.nordic.impl.scanner.BleDeviceScannerImpl
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Compose scan: devices found by the type's name filter, connecting, and its failures. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ScanViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val h1 = StandInHeartBelt("H1 0012", "C0:11:22:33:44:01")
    private val h2 = StandInHeartBelt("OBLEBEX H2 0007", "C0:11:22:33:44:02")

    /** ScanViewModel joined as Hilt joins it for Scan(H1): the singleton scanner and the repository's H1 manager. */
    private fun scanFor(type: BleDeviceType): ScanViewModel =
        ScanViewModel(BleDeviceScannerImpl(), BleDeviceManagerRepository(app).getOrCreate(type)).also {
            // This collector on Main runs only as StandInBle idles the main looper, so
            // uiStateFlow.value is read after idling.
            it.uiStateFlow.launchIn(CoroutineScope(Dispatchers.Main))
        }

    @Test
    fun `scan lists only the devices of its type and connect reaches Connected`() {
        val model = scanFor(BleDeviceType.H1)
        model.startScan()
        // An unconnected belt advertises every 5 ticks of 20 ms, that is every 100 ms of device
        // time, so the test idles until the first result lands.
        assertTrue(StandInBle.idleUntil { model.uiStateFlow.value.scanResult.isNotEmpty() })

        val state = model.uiStateFlow.value
        assertEquals(BleDeviceType.H1, state.deviceType)
        assertEquals(listOf("H1 0012"), state.scanResult.map { it.name })

        // connect suspends on the main thread, so StandInBle.run idles the looper, where the belt
        // accepts the link, until connect returns.
        val connected = StandInBle.run { model.connect(h1.device.address) }
        assertEquals(BleDeviceType.H1 to BleDevice("H1 0012", h1.device.address), connected.getOrThrow())
        assertTrue(StandInBle.idleUntil { model.uiStateFlow.value.connectionState is ConnectionState.Connected })
        assertEquals(ConnectionState.Connected(BleDevice("H1 0012", h1.device.address)), model.uiStateFlow.value.connectionState)
    }

    @Test
    fun `a device not in the results is refused and a device that is off fails to connect`() {
        val model = scanFor(BleDeviceType.H2)
        model.startScan()
        assertTrue(StandInBle.idleUntil { model.uiStateFlow.value.scanResult.isNotEmpty() })

        // h1 advertises, but the H2 filter left it out of the results, so connect refuses it
        // without any connection attempt and the state stays null.
        assertTrue(StandInBle.run { model.connect(h1.device.address) }.isFailure)
        assertEquals(null, model.uiStateFlow.value.connectionState)

        h2.powered = false
        // Unpowered, the belt never accepts the link, and its tick reports GATT_ERROR (133) after
        // 2000 ms without an answer. The 60 s limit leaves more room than run's default of 10 s.
        assertTrue(StandInBle.run(60_000) { model.connect(h2.device.address) }.isFailure)
        assertTrue(StandInBle.idleUntil { model.uiStateFlow.value.connectionState is ConnectionState.Disconnected })
    }
}
