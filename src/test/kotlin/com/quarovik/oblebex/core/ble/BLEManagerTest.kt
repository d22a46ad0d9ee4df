package com.quarovik.oblebex.core.ble

import android.app.Application
import android.bluetooth.BluetoothProfile
import androidx.core.util.Consumer
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.ble.BleConstants.UUID_DEVICE_INFO
import com.quarovik.oblebex.core.ble.BleConstants.UUID_DEVICE_INFO_FIRMWARE_VERSION
import com.quarovik.oblebex.core.ble.BleConstants.UUID_UART_CHARACTER_NOTIFY
import com.quarovik.oblebex.core.ble.BleConstants.UUID_UART_CHARACTER_WRITE
import com.quarovik.oblebex.core.ble.BleConstants.UUID_UART_SERVICE
import com.quarovik.oblebex.core.ble.events.BluetoothConnectEvent
import com.quarovik.oblebex.core.ble.manager.RideStationDeviceManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** BLEManager over FastBle on a stand-in device: what fails, and a notification that stops once unregistered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BLEManagerTest {
    @Test
    fun reportsWhatFailsAndStopsAnUnregisteredNotification() {
        val t2 = StandInObleBexDevice("T2 1234", "C0:11:22:33:44:12")
        BleManager.getInstance().init(t2.context)
        val received = mutableListOf<Byte>()
        val collect = object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                received += data.toList()
            }
        }

        // Nothing connected: nothing is registered or written, a suspending read or write fails at once, and the ride
        // station's reset fails.
        var failure: String? = null
        assertNull(BLEManager.registerNotify(UUID_UART_SERVICE, UUID_UART_CHARACTER_NOTIFY, collect))
        // Both callbacks write to failure, so failure still being null after idling shows neither
        // was called.
        BLEManager.writeCharacterData(UUID_UART_SERVICE, UUID_UART_CHARACTER_WRITE, byteArrayOf(1), { failure = "" }, { failure = it })
        StandInBle.idle(100)
        assertNull(failure)
        assertTrue(StandInBle.run(1000) { runCatching { BLEManager.readCharacterData(UUID_DEVICE_INFO, UUID_DEVICE_INFO_FIRMWARE_VERSION) } }.isFailure)
        assertTrue(StandInBle.run(1000) { runCatching { BLEManager.writeDataSuspend(UUID_UART_SERVICE, UUID_UART_CHARACTER_WRITE, byteArrayOf(1)) } }.isFailure)
        assertTrue(StandInBle.run { RideStationDeviceManager.newInstance().resetSystem() }.isFailure)

        // The device does not answer the connect: the stack gives up with a GATT error.
        val found = t2.find(DeviceTypeInfo(ObleBexDevice.T2))
        t2.powered = false
        val refused = GattRecorder()
        BLEManager.connectDevice(found, refused)
        assertTrue(StandInBle.idleUntil { refused.failed })
        assertNull(BLEManager.getConnectAddress())
        assertFalse(BLEManager.isConnectingDevice())

        // Connected: characteristics that cannot do what is asked.
        t2.powered = true
        t2.connectBLEManager(DeviceTypeInfo(ObleBexDevice.T2))
        // Writing to the device-information firmware version characteristic reports a non-empty
        // failure message.
        BLEManager.writeCharacterData(UUID_DEVICE_INFO, UUID_DEVICE_INFO_FIRMWARE_VERSION, byteArrayOf(1), null) { failure = it }
        assertTrue(StandInBle.idleUntil { !failure.isNullOrEmpty() })
        // Asking for notifications on the UART write characteristic calls the failure callback,
        // which replaces the message left by the write above.
        BLEManager.registerNotify(UUID_UART_SERVICE, UUID_UART_CHARACTER_WRITE, collect, null) { failure = it }
        assertTrue(StandInBle.idleUntil { failure == "" })
        val readError = StandInBle.run { runCatching { BLEManager.readCharacterData(UUID_UART_SERVICE, UUID_UART_CHARACTER_WRITE) } }
        // Reading the UART write characteristic throws IllegalStateException.
        assertTrue(readError.exceptionOrNull() is IllegalStateException)

        // A notification stops once unregistered.
        var registered = false
        // The returned callback is the handle that unregisterNotify takes; with nothing connected
        // the same call returned null. The success callback sets registered once notifications are
        // on.
        val callback = BLEManager.registerNotify(UUID_UART_SERVICE, UUID_UART_CHARACTER_NOTIFY, collect, { registered = true })!!
        assertTrue(StandInBle.idleUntil { registered })
        t2.notify(t2.uartNotify, byteArrayOf(1, 2))
        StandInBle.idle(50)
        // Only 1, 2 arrive: the frame 3 sent after unregistering never reaches collect.
        BLEManager.unregisterNotify(UUID_UART_CHARACTER_NOTIFY, callback)
        t2.notify(t2.uartNotify, byteArrayOf(3))
        StandInBle.idle(50)
        assertEquals(listOf<Byte>(1, 2), received)
    }

    @Test
    fun tellsARegisteredObserverOfConnectAndDisconnect() {
        val t2 = StandInObleBexDevice("T2 5678", "C0:11:22:33:44:13")
        BleManager.getInstance().init(t2.context)
        val events = mutableListOf<Int>()
        val observer = Consumer<BluetoothConnectEvent> { events += it.type }
        // Each connection event is recorded by its type, a BluetoothProfile state.
        BLEManager.registerBleObserver(observer)

        t2.connectBLEManager(DeviceTypeInfo(ObleBexDevice.T2))
        t2.drop()
        // The result of idleUntil is not asserted; the list comparison below shows whether both
        // events came.
        StandInBle.idleUntil { events.size == 2 }
        // Unregistering before the assertion takes this observer off the shared BLEManager even
        // when the test fails.
        BLEManager.unregisterBleObserver(observer)
        assertEquals(listOf(BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED), events)
    }
}
