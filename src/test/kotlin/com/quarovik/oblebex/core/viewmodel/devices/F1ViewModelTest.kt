package com.quarovik.oblebex.core.viewmodel.devices

import android.app.Application
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import com.quarovik.oblebex.core.viewmodel.DeviceLink
import com.quarovik.oblebex.core.viewmodel.hex
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The F1 fan's modes: the mode command written, the mode the fan reports, and the reply to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class F1ViewModelTest {
    private val link = DeviceLink("F1 0001", ObleBexDevice.F1)
    private val viewModel = F1ViewModel()

    @After
    fun tearDown() = link.peripheral.release()

    @Test
    fun setsAModeAndFollowsTheModeTheFanReports() {
        viewModel.setF1Mode(2)
        link.until { link.peripheral.writes.isNotEmpty() }
        // 55 A5, length 1, command 5, sequence 1, mode 2, then the inverted sum of 1+5+1+2
        assertArrayEquals(hex("55a5 01 05 01 02 fff6"), link.peripheral.writes.last())
        assertEquals(-1, viewModel.startSearchF1PeripheralDevice.value)

        // the fan switched to mode 3 with sequence 7: taken, and answered with command FF echoing the sequence
        link.notifyUntil(link.uartNotify, hex("aa5a 01 05 07 03 0000")) { viewModel.fanMode.value == 3 }
        link.until { link.peripheral.writes.size == 2 }
        assertArrayEquals(hex("55a5 00 ff 07 fef9"), link.peripheral.writes.last())
        assertEquals(3, viewModel.currentFanMode)
    }

    @Test
    fun sendsNothingWithoutAConnection() {
        BLEManager.disConnectDevice()
        link.until { !BLEManager.isDeviceConnected() }
        viewModel.setF1Mode(1)
        link.until { true }
        assertEquals(0, link.peripheral.writes.size)
        assertEquals(1, viewModel.currentFanMode)
    }
}
