package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import com.quarovik.oblebex.ble.api.model.EcgDataPoint
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.ElectrocardiogramProto
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import com.quarovik.oblebex.ble.nordic.Constraints
import com.quarovik.oblebex.ble.nordic.utils.EcgDataParserImpl
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H2 belt: ECG recording is started and stopped by UART commands, frames are checked and parsed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ElectrocardiogramTest {
    private val belt = Peripheral("OBLEBEX H2 0007")
    private val uartNotify = belt.characteristic(Constraints.UUID_UART_CHARACTER_NOTIFY, PROPERTY_NOTIFY)

    // 38 bytes: A5 5A, command F1, 1.5f at offset 4, 72.4f at offset 20, CRC-16/MODBUS high byte first
    private val frame = hex("a55af1000000c03f000000000000000000000000cdcc90420000000000000000000000001af7")

    private fun connect(): H2DeviceManager {
        belt.service(DeviceInformationProto.SERVICE_UUID,
            belt.characteristic(DeviceInformationProto.CHARACTER_UUID_FIRMWARE_VERSION, PROPERTY_READ, "2.0.1".toByteArray()),
            belt.characteristic(DeviceInformationProto.CHARACTER_UUID_HARDWARE_VERSION, PROPERTY_READ, "H2".toByteArray()),
            belt.characteristic(DeviceInformationProto.CHARACTER_UUID_SOFTWARE_VERSION, PROPERTY_READ, "1".toByteArray()))
        belt.service(BatteryProto.SERVICE_UUID, belt.characteristic(BatteryProto.CHARACTER_UUID_BATTERY_LEVEL, PROPERTY_READ, byteArrayOf(50)))
        belt.service(HeartRateProto.SERVICE_UUID, belt.characteristic(HeartRateProto.CHARACTER_UUID_HEART_RATE, PROPERTY_NOTIFY))
        belt.service(Constraints.UUID_UART_SERVICE, belt.characteristic(Constraints.UUID_UART_CHARACTER_WRITE, PROPERTY_WRITE), uartNotify)
        return H2DeviceManager(belt.context, belt.device).also { manager -> belt.run { manager.connect() } }
    }

    @Test
    fun recordingYieldsFramesThatParseToDataPoints() {
        val ecg = connect()[ElectrocardiogramProto.Key]!!
        belt.onWrite = { if (it.contentEquals(hex("a55a01"))) listOf(uartNotify to frame) else emptyList() }

        val received = belt.run { ecg.start().first() }
        assertArrayEquals(frame, received)
        assertEquals(EcgDataPoint(1.5f, 72), EcgDataParserImpl()(received))

        ecg.stop()
        belt.run { }
        assertArrayEquals(hex("a55a00"), belt.writes.last())
    }

    @Test
    fun framesFailingSizeHeaderOrCrcAreDropped() {
        val manager = connect()
        assertTrue(manager.isValidEcgData(frame))
        assertFalse(manager.isValidEcgData(frame.copyOf(37)))
        assertFalse(manager.isValidEcgData(frame.copyOf().also { it[0] = 0x5A }))
        assertFalse(manager.isValidEcgData(frame.copyOf().also { it[10] = 1 }))
    }

    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
