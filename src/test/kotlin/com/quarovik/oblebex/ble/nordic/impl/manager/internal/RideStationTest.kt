package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import com.quarovik.oblebex.ble.api.model.T1NotifyData
import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto
import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto.IndoorBikeData
import com.quarovik.oblebex.ble.api.proto.T1Proto
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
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
    private val station = StandInObleBexDevice("T1 0042", "C0:11:22:33:44:42")
    private val manager = T1DeviceManager(station.context, station.device)

    /**
     * Runs once per test, since JUnit makes a new instance for each test method.
     */
    init {
        StandInBle.run { manager.connect() }
    }

    /** A notification of the station's own making, handed to the app at once. */
    private fun send(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        station.notify(characteristic, value)
        StandInBle.idle(0)
    }

    @Test
    fun statusFrameAndErrorFrame() {
        val t1 = manager[T1Proto.Key]!!
        // A 41-byte little-endian frame, zero up to offset 6: four ints from offset 6, four shorts
        // from 22 and four bytes from 30, then temperature at 38 and cadence at 39. The up-hill
        // value 2 comes from offset 33, the only byte holding 2.
        val status = ByteBuffer.allocate(41).order(ByteOrder.LITTLE_ENDIAN).position(6)
            .putInt(10000).putInt(3600).putInt(5000).putInt(1800)
            .putShort(150).putShort(160).putShort(68).putShort(8)
            .put(50).put(1).put(1).put(2)
            .put(38, 40).put(39, 85).array()
        send(station.uartNotify, status)
        val expected = T1NotifyData(
            temperature = 40, cadence = 85, totalDistance = 10000, totalTimeSeconds = 3600, totalAvgPower = 150,
            personalDistance = 5000, personalTimeSeconds = 1800, personalAvgPower = 160, bodyWeight = 68,
            bikeWeight = 8, cycleChainParam = 50, upHillParam = 2, downHillParam = 1, powerSmoothing = true
        )
        assertEquals(expected, t1.notifyData.value)

        // 55 AA: only the error code changes
        send(station.uartNotify, byteArrayOf(0x55, 0xAA.toByte(), 0x07, 0x00))
        assertEquals(expected.copy(errorCode = 7), t1.notifyData.value)

        // any other frame shorter than 41 bytes is ignored
        send(station.uartNotify, status.copyOf(40))
        assertEquals(expected.copy(errorCode = 7), t1.notifyData.value)
    }

    @Test
    fun indoorBikeDataFollowsItsFlags() {
        val ftms = manager[FitnessMachineProto.Key]!!
        // flags 0x0044: speed (bit 0 clear), cadence (bit 2), power (bit 6)
        send(station.rideData, byteArrayOf(0x44, 0x00, 0xFA.toByte(), 0x09, 0xB4.toByte(), 0x00, 0xC8.toByte(), 0x00))
        // Speed FA 09 is 2554 hundredths, so 25.54; cadence B4 00 is 180 halves, so 90; power C8
        // 00 is 200.
        assertEquals(IndoorBikeData(2554 * 0.01f, null, 90f, null, null, null, 200, null), StandInBle.run { ftms.getIndoorBikeData().first() })

        // bit 0 set: no speed; bit 4: 24-bit distance, bit 5: resistance
        send(station.rideData, byteArrayOf(0x31, 0x00, 0x10, 0x27, 0x00, 0x05, 0x00))
        // Distance 10 27 00 is 0x002710, so 10000, and resistance 05 00 is 5; every other field
        // stays null.
        assertEquals(IndoorBikeData(null, null, null, null, 10000, 5, null, null), StandInBle.run { ftms.getIndoorBikeData().first() })
    }
}
