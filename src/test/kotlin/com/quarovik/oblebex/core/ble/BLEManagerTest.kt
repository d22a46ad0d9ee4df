package com.quarovik.oblebex.core.ble

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothProfile
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.Peripheral
import com.quarovik.oblebex.core.ble.events.BleConnectEvent
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ext.onEvent
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** BLEManager over the FastBle stand-in: scan, connect, notify, write, disconnect, and what fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BLEManagerTest {
    private val peripheral = Peripheral("T2 1234").advertise(rssi = -61)
    private val write = peripheral.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_WRITE), PROPERTY_WRITE)
    private val notify = peripheral.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_NOTIFY), PROPERTY_NOTIFY)
    private val readOnly = peripheral.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_READ_WRITE), PROPERTY_READ)

    init {
        peripheral.service(UUID.fromString(BleConstants.UUID_UART_SERVICE), write, notify, readOnly)
    }

    @After
    fun tearDown() = peripheral.release()

    private fun registerNotify(received: MutableList<List<Byte>>) = peripheral.run {
        val registered = CompletableDeferred<Unit>()
        BLEManager.registerNotify(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_NOTIFY, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                received += data.toList()
            }
        }, { registered.complete(Unit) })!!.also { registered.await() }
    }

    @Test
    fun connectsNotifiesWritesAndDisconnects() {
        val events = mutableListOf<Boolean>()
        val subscription = onEvent<BleConnectEvent>(BleConnectEvent::class) { events += it.isConnect }
        val gatt = GattRecorder()

        val device = peripheral.connectBLEManager(ObleBexDevice.T2, gatt)
        assertEquals(listOf("T2 1234", peripheral.device.address, -61), listOf(device.deviceName, device.deviceAddress, device.signal))
        assertEquals(ConnectState.CONNECTED, device.status)
        assertSame(device, BLEManager.getConnectedDevice())
        assertEquals(peripheral.device.address, BLEManager.getConnectAddress())
        assertTrue(BLEManager.isDeviceConnected())
        assertFalse(BLEManager.isConnectingDevice())

        val received = mutableListOf<List<Byte>>()
        val callback = registerNotify(received)
        peripheral.notify(notify, byteArrayOf(1, 2))
        val frame = byteArrayOf(0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(), 0x07, 0x01, 0x00, 0x00, 0x01)
        assertArrayEquals(frame, peripheral.run { BLEManager.writeDataSuspend(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_WRITE, frame) })
        assertArrayEquals(frame, peripheral.writes.last())
        BLEManager.unregisterNotify(BleConstants.UUID_UART_CHARACTER_NOTIFY, callback)
        peripheral.notify(notify, byteArrayOf(3))
        assertEquals(listOf(listOf<Byte>(1, 2)), received)

        BLEManager.disConnectDevice()
        assertTrue(peripheral.run { gatt.disconnected.await() })
        assertNull(BLEManager.getConnectedDevice())
        assertNull(BLEManager.getConnectAddress())
        assertFalse(BLEManager.isDeviceConnected())
        assertEquals(listOf(true, false), events)
        subscription.dispose()
    }

    @Test
    fun reportsWhatFails() {
        // Nothing connected: nothing is registered or written.
        var written = false
        assertNull(BLEManager.registerNotify(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_NOTIFY, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) = Unit
        }))
        BLEManager.writeCharacterData(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_WRITE, byteArrayOf(1), { written = true }, { written = true })
        peripheral.run { }
        assertFalse(written)

        // A GATT error while connecting.
        val device = peripheral.find(ObleBexDevice.T2)
        val failed = GattRecorder()
        val connectError = peripheral.run {
            BLEManager.connectDevice(device, failed)
            shadowOf(peripheral.device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED)
            runCatching { failed.connected.await() }.exceptionOrNull()
        }
        assertTrue(connectError is IllegalStateException)
        assertNull(BLEManager.getConnectAddress())
        assertFalse(BLEManager.isConnectingDevice())

        // Connected: a characteristic that cannot do what is asked.
        peripheral.connectBLEManager(ObleBexDevice.T2)
        val writeFailure = peripheral.run {
            val failure = CompletableDeferred<String>()
            BLEManager.writeCharacterData(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_READ_WRITE, byteArrayOf(1), null) { failure.complete(it) }
            failure.await()
        }
        assertTrue(writeFailure.isNotEmpty())
        val notifyFailure = peripheral.run {
            val failure = CompletableDeferred<String>()
            BLEManager.registerNotify(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_WRITE, object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) = Unit
            }, null) { failure.complete(it) }
            failure.await()
        }
        assertEquals("", notifyFailure)
        val readError = peripheral.run { runCatching { BLEManager.readCharacterData(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_WRITE) }.exceptionOrNull() }
        assertTrue(readError is IllegalStateException)
    }
}
