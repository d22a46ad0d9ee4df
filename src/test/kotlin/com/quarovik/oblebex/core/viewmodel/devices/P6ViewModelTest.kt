package com.quarovik.oblebex.core.viewmodel.devices

import android.app.Application
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import com.quarovik.oblebex.core.viewmodel.DeviceLink
import com.quarovik.oblebex.core.viewmodel.hex
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The P6 power meter's calibrations: the command written, the result the meter sends back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P6ViewModelTest {
    private val link = DeviceLink("OBLEBEX P6 1234", ObleBexDevice.P6)
    private val viewModel = P6ViewModel()

    // the meter's answer to a calibration: command 0x03, result byte 8 (0x07 = done), then the 16-bit sum from the length byte
    private fun result(code: Int) = hex("faafffaa 05 03 0000").plus(code.toByte()).plus(hex("00")).plus((8 + code).toByte())

    @Before
    fun setUp() {
        link.until { viewModel.hardwareVersion.value == "1.0" }
    }

    @After
    fun tearDown() = link.peripheral.release()

    @Test
    fun zeroCalibrationIsSentAndItsResultShown() {
        link.peripheral.onWrite = { if (it.contentEquals(hex("faafffaa 03 02 00 05"))) listOf(link.uartNotify to result(0x07)) else emptyList() }
        viewModel.requestCalibration(P6ViewModel.CalibrationType.ZERO_CALIBRATION)
        link.until { viewModel.zeroCalibrationResult.value != null }
        assertArrayEquals(hex("faafffaa 03 02 00 05"), link.peripheral.writes.last())
        assertEquals(true, viewModel.zeroCalibrationResult.value)
    }

    @Test
    fun gyroResultGoesToTheGyroAndBadFramesAreDropped() {
        viewModel.requestCalibration(P6ViewModel.CalibrationType.GYRO_CALIBRATION)
        link.until { link.peripheral.writes.isNotEmpty() }
        assertArrayEquals(hex("faafffaa 03 02 01 06"), link.peripheral.writes.last())

        // a wrong checksum is dropped, then a failed gyro calibration arrives
        link.peripheral.notify(link.uartNotify, result(0x07).also { it[it.lastIndex]++ })
        link.notifyUntil(link.uartNotify, result(0x05)) { viewModel.gyroCalibrationResult.value != null }
        assertEquals(false, viewModel.gyroCalibrationResult.value)
        assertNull(viewModel.zeroCalibrationResult.value)
    }
}
