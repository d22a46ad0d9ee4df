package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import com.quarovik.oblebex.ble.api.model.T1NotifyData
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto
import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto.IndoorBikeData
import com.quarovik.oblebex.ble.api.proto.T1Proto
import com.quarovik.oblebex.ble.nordic.Constraints
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T1 ride station: its status notifications over UART and its FTMS indoor bike data. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RideStationTest {
    private val station = Peripheral("T1 0042")
    private val uartNotify = station.characteristic(Constraints.UUID_UART_CHARACTER_NOTIFY, PROPERTY_NOTIFY)
    private val indoorBike = station.characteristic(FitnessMachineProto.CHARACTER_UUID_INDOOR_BIKE_DATA, PROPERTY_NOTIFY)
    private val manager: T1DeviceManager

    init {
        station.service(DeviceInformationProto.SERVICE_UUID,
            station.characteristic(DeviceInformationProto.CHARACTER_UUID_FIRMWARE_VERSION, PROPERTY_READ, "3.2".toByteArray()),
            station.characteristic(DeviceInformationProto.CHARACTER_UUID_HARDWARE_VERSION, PROPERTY_READ, "T1".toByteArray()),
            station.characteristic(DeviceInformationProto.CHARACTER_UUID_SOFTWARE_VERSION, PROPERTY_READ, "1".toByteArray()))
        station.service(FitnessMachineProto.SERVICE_UUID, indoorBike)
        station.service(Constraints.UUID_UART_SERVICE, uartNotify)
        manager = T1DeviceManager(station.context, station.device)
        station.run { manager.connect() }
    }

    @Test
    fun statusFrameAndErrorFrame() {
        val t1 = manager[T1Proto.Key]!!
        val status = ByteBuffer.allocate(41).order(ByteOrder.LITTLE_ENDIAN).position(6)
            .putInt(10000).putInt(3600).putInt(5000).putInt(1800)
            .putShort(150).putShort(160).putShort(68).putShort(8)
            .put(50).put(1).put(1).put(2)
            .put(38, 40).put(39, 85).array()
        station.notify(uartNotify, status)
        val expected = T1NotifyData(
            temperature = 40, cadence = 85, totalDistance = 10000, totalTimeSeconds = 3600, totalAvgPower = 150,
            personalDistance = 5000, personalTimeSeconds = 1800, personalAvgPower = 160, bodyWeight = 68,
            bikeWeight = 8, cycleChainParam = 50, upHillParam = 2, downHillParam = 1, powerSmoothing = true
        )
        assertEquals(expected, t1.notifyData.value)

        // 55 AA: only the error code changes
        station.notify(uartNotify, byteArrayOf(0x55, 0xAA.toByte(), 0x07, 0x00))
        assertEquals(expected.copy(errorCode = 7), t1.notifyData.value)

        // any other frame shorter than 41 bytes is ignored
        station.notify(uartNotify, status.copyOf(40))
        assertEquals(expected.copy(errorCode = 7), t1.notifyData.value)
    }

    @Test
    fun indoorBikeDataFollowsItsFlags() {
        val ftms = manager[FitnessMachineProto.Key]!!
        // flags 0x0044: speed (bit 0 clear), cadence (bit 2), power (bit 6)
        station.notify(indoorBike, byteArrayOf(0x44, 0x00, 0xFA.toByte(), 0x09, 0xB4.toByte(), 0x00, 0xC8.toByte(), 0x00))
        assertEquals(IndoorBikeData(2554 * 0.01f, null, 90f, null, null, null, 200, null), station.run { ftms.getIndoorBikeData().first() })

        // bit 0 set: no speed; bit 4: 24-bit distance, bit 5: resistance
        station.notify(indoorBike, byteArrayOf(0x31, 0x00, 0x10, 0x27, 0x00, 0x05, 0x00))
        assertEquals(IndoorBikeData(null, null, null, null, 10000, 5, null, null), station.run { ftms.getIndoorBikeData().first() })
    }
}
