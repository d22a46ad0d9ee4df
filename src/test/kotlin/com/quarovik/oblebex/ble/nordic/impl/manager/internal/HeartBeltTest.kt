package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H1 heart-rate belt: device information and battery read, heart rate notified. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HeartBeltTest {
    private val belt = Peripheral("H1 0012")
    private val heartRate = belt.characteristic(HeartRateProto.CHARACTER_UUID_HEART_RATE, PROPERTY_NOTIFY)

    private fun offer(heartRateService: Boolean = true) {
        belt.service(
            DeviceInformationProto.SERVICE_UUID,
            belt.characteristic(DeviceInformationProto.CHARACTER_UUID_SERIAL_NUMBER, PROPERTY_READ, "SN42".toByteArray()),
            belt.characteristic(DeviceInformationProto.CHARACTER_UUID_FIRMWARE_VERSION, PROPERTY_READ, "1.0.7".toByteArray()),
            belt.characteristic(DeviceInformationProto.CHARACTER_UUID_HARDWARE_VERSION, PROPERTY_READ, "H1.2".toByteArray()),
            belt.characteristic(DeviceInformationProto.CHARACTER_UUID_SOFTWARE_VERSION, PROPERTY_READ, "2.1".toByteArray()),
        )
        belt.service(BatteryProto.SERVICE_UUID, belt.characteristic(BatteryProto.CHARACTER_UUID_BATTERY_LEVEL, PROPERTY_READ, byteArrayOf(87)))
        if (heartRateService) belt.service(HeartRateProto.SERVICE_UUID, heartRate)
    }

    @Test
    fun connectedBeltReportsInformationBatteryAndHeartRate() {
        offer()
        val manager = H1DeviceManager(belt.context, belt.device)
        belt.run { manager.connect() }

        assertEquals(
            DeviceInformationProto.DeviceInformation("SN42", "H1.2", "1.0.7", "2.1"),
            manager[DeviceInformationProto.Key]!!.deviceInformation.value
        )
        assertEquals(87, belt.run { manager[BatteryProto.Key]!!.readBattery().getOrThrow() })

        val hr = manager[HeartRateProto.Key]!!
        belt.notify(heartRate, byteArrayOf(0x00, 0x48))
        assertEquals(72, hr.heartRate.value)
        // flag bit 0 set: the rate is a little-endian UINT16
        belt.notify(heartRate, byteArrayOf(0x01, 0x2C, 0x01))
        assertEquals(300, hr.heartRate.value)
        // a frame without the rate is dropped and the last rate stays
        belt.notify(heartRate, byteArrayOf(0x01, 0x2C))
        assertEquals(300, hr.heartRate.value)
    }

    @Test
    fun beltWithoutHeartRateServiceIsRefused() {
        offer(heartRateService = false)
        val manager = H1DeviceManager(belt.context, belt.device)
        val result = belt.run { runCatching { manager.connect() } }
        assertTrue(result.isFailure)
    }
}
