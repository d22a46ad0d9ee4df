package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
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
    @Test
    fun connectedBeltReportsInformationBatteryAndHeartRate() {
        val belt = StandInHeartBelt("H1 0012", serialNumber = "SN42", hardwareVersion = "H1.2", firmwareVersion = "1.0.7", softwareVersion = "2.1", heartRates = listOf(72))
        val manager = H1DeviceManager(belt.context, belt.device)
        StandInBle.run { manager.connect() }

        assertEquals(
            DeviceInformationProto.DeviceInformation("SN42", "H1.2", "1.0.7", "2.1"),
            manager[DeviceInformationProto.Key]!!.deviceInformation.value
        )
        assertEquals(87, StandInBle.run { manager[BatteryProto.Key]!!.readBattery().getOrThrow() })

        val hr = manager[HeartRateProto.Key]!!
        assertTrue(StandInBle.idleUntil { hr.heartRate.value == 72 })
        // flag bit 0 set: the rate is a little-endian UINT16
        belt.send(byteArrayOf(0x01, 0x2C, 0x01))
        assertEquals(300, hr.heartRate.value)
        // a frame without the rate is dropped and the last rate stays
        belt.send(byteArrayOf(0x01, 0x2C))
        assertEquals(300, hr.heartRate.value)
    }

    @Test
    fun beltWithoutHeartRateServiceIsRefused() {
        // device information and battery, but no heart-rate service
        val device = StandInObleBexDevice("H1 0012", "C0:11:22:33:44:01")
        val manager = H1DeviceManager(device.context, device.device)
        assertTrue(StandInBle.run { runCatching { manager.connect() } }.isFailure)
    }

    /** A measurement of the belt's own making, handed to the app before the belt's next beat. */
    private fun StandInHeartBelt.send(value: ByteArray) {
        notify(heartRate, value)
        StandInBle.idle(0)
    }
}
