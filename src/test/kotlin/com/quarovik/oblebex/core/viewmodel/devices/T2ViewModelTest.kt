package com.quarovik.oblebex.core.viewmodel.devices

import android.app.Application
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

/** A T2 trainer's ride data through TXViewModel: versions, the polled UART reports, the Fitness Machine ride data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T2ViewModelTest {
    private val link = DeviceLink("T2 0002", ObleBexDevice.T2)
    private val viewModel = T2ViewModel()

    @After
    fun tearDown() {
        viewModel.removeAllMessage()
        link.peripheral.release()
    }

    @Test
    fun showsTheRideDataAndTheTotals() {
        link.until { link.peripheral.writes.isNotEmpty() }
        assertEquals(listOf("1.0", "2.1.0", "3.0.0"), listOf(viewModel.hardwareVersion.value, viewModel.softwareVersion.value, viewModel.motorVersion.value))
        // the poll for the UART reports: type 0x11, length 2, the sum of length and payload
        assertArrayEquals(hex("feefffee 11 02 0000 0002"), link.peripheral.writes.first())

        // speed 25.00 km/h (0x09C4), power 300 W in bytes 6-7
        link.notifyUntil(link.rideData, hex("4400 c409 0000 2c01")) { viewModel.power.value == "300" }
        assertEquals("25", viewModel.speed.value)

        // report 0x00: system distance 10000 m, body weight 72.0 kg (0x02D0), board temperature -1
        val totals = ByteArray(44).also {
            hex("feefffee 00 24").copyInto(it)
            hex("10270000").copyInto(it, 6)
            hex("d002").copyInto(it, 26)
            it[38] = -1
        }
        link.notifyUntil(link.uartNotify, totals) { viewModel.systemTotalDis.value == 10000 }
        assertEquals(listOf(720, -1), listOf(viewModel.bodyWeight.value, viewModel.motorTemperature.value))

        // report 0x30: system error 0x0102
        link.notifyUntil(link.uartNotify, ByteArray(16).also { hex("feefffee 30 08 0201").copyInto(it) }) { viewModel.systemErrorInfo.value == 0x0102 }
    }
}
