package com.quarovik.oblebex.core.ble.protocol.t6

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.Peripheral
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.advertise
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T6: its status frames through BLEManager's notify, and a command written back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T6ProtocolServiceTest {
    private val t6 = Peripheral("T6 0001").advertise()
    private val notify = t6.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_NOTIFY), PROPERTY_NOTIFY)

    init {
        t6.service(
            UUID.fromString(BleConstants.UUID_UART_SERVICE),
            t6.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_WRITE), PROPERTY_WRITE),
            notify,
        )
    }

    @After
    fun tearDown() = t6.release()

    /** A 0x10 status frame; [brand] is the shifting brand byte. */
    private fun statusFrame(brand: Int) = T6SendData(0x10, ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN).apply {
        putInt(1200); putInt(3600); putInt(12); putInt(60)
        putShort(180); putShort(200); putShort(70); putShort(9)
        put(5); put(6); put(7); put(1); put(2); put(11)
        putShort(255); put(90); put(1)
        putShort(0x1234); putShort(80); putShort(0); putShort(0)
        put(brand.toByte()); put(1); put(3)
        put(2); put(1); put(0)
    }.array()).toByteArray()

    @Test
    fun collectsStatusFramesAndWritesCommands() {
        t6.connectBLEManager(ObleBexDevice.T6)
        val service = T6ProtocolService.create()
        val received = mutableListOf<T6NotifyData>()
        assertTrue(t6.run { service.collectNotifyData { received += it } })

        t6.notify(notify, statusFrame(brand = 1))
        t6.notify(notify, statusFrame(brand = 7)) // no such brand: dropped
        t6.notify(notify, statusFrame(brand = 1).also { it[9] = 0 }) // broken CRC: dropped

        val data = received.single()
        assertEquals(listOf(1200L, 3600L, 12L, 60L), listOf(data.historyTotalDistance, data.historyTotalTime, data.currentRideDistance, data.currentRideTime))
        assertEquals(listOf(180, 200, 70, 9, 5, 11, 90), listOf(data.historyAvgPower, data.currentAvgPower, data.userWeight, data.bikeWeight, data.driveCoefficient, data.cassetteGear, data.cadence))
        assertEquals(25.5f, data.magnetTemperature, 0.001f)
        assertEquals(T6NotifyData.WorkMode.ERG, data.workMode)
        assertEquals(listOf(0x1234, 80), listOf(data.leftShifterId, data.leftShifterBattery))
        assertEquals(ShiftMode.SRAM, data.shiftBrandMode)
        assertEquals(listOf(1, 3), listOf(data.chainringModel, data.cassetteModel))
        assertEquals(ResponseSpeed.FAST, data.ergAdjustSpeed)
        assertTrue(data.autoCalibration)

        service.resetSystem()
        t6.run { }
        assertArrayEquals(byteArrayOf(0xA5.toByte(), 0x5A, 0x41, 0x02, 0x00, 0x00, 0xF5.toByte(), 0x1F), t6.writes.last())
        service.clear()
    }
}
