package com.quarovik.oblebex.core.ble.manager

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.Peripheral
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.advertise
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ride station's reset: FE EF FF EE 41 02 00 00 and the sum of bytes 5..7, to the connected device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideStationDeviceManagerTest {
    private val t1 = Peripheral("T1 0001").advertise()

    init {
        t1.service(
            UUID.fromString(BleConstants.UUID_UART_SERVICE),
            t1.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_WRITE), PROPERTY_WRITE),
        )
    }

    @After
    fun tearDown() = t1.release()

    @Test
    fun resetsTheConnectedDevice() {
        val manager = RideStationDeviceManager.newInstance()
        assertTrue(t1.run { manager.resetSystem() }.isFailure) // nothing connected

        t1.connectBLEManager(ObleBexDevice.T1)
        assertTrue(t1.run { manager.resetSystem() }.isSuccess)
        assertArrayEquals(
            byteArrayOf(0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(), 0x41, 0x02, 0x00, 0x00, 0x00, 0x02),
            t1.writes.last(),
        )
    }
}
