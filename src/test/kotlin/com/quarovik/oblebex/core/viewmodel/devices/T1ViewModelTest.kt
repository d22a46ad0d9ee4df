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

/** The T1 trainer's settings: read from its UART reports, written back as one frame. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T1ViewModelTest {
    private val link = DeviceLink("T1 0001", ObleBexDevice.T1)
    private val viewModel = T1ViewModel()

    @After
    fun tearDown() = link.peripheral.release()

    @Test
    fun readsTheSettingsAndWritesThemBack() {
        link.until { viewModel.softwareVersion.value == "2.1.0" }
        assertEquals("1.0", viewModel.hardwareVersion.value)

        // body 70.0 kg (0x02BC), bike 8.5 kg (0x0055), chain 97, downhill 50, smoothing on, uphill 20
        val report = ByteArray(41).also {
            hex("bc02 5500 61 32 01 14").copyInto(it, 26)
            it[38] = 45
            it[39] = 88
        }
        link.notifyUntil(link.uartNotify, report) { viewModel.bodyWeight.value == 700 }
        assertEquals(
            listOf(700, 85, 97, 50, 1, 20, 45, 88),
            listOf(
                viewModel.bodyWeight.value, viewModel.bikeWeight.value, viewModel.cycleChainParam.value, viewModel.downHillParam.value,
                viewModel.powerSmoothing.value, viewModel.upHillParam.value, viewModel.motorTemperature.value, viewModel.cdc.value
            )
        )

        viewModel.saveSettingsInfo(720, 85, 97, 50, true, 20, 0)
        link.until { link.peripheral.writes.isNotEmpty() }
        // header, length 12, the settings little-endian, cmd 0, uphill, then the byte sum of the content (0x01DB)
        assertArrayEquals(hex("feefffee01 0c d002 5500 61 32 01 00 14000000 01db"), link.peripheral.writes.last())
    }

    @Test
    fun takesAnErrorReportAndDropsShortFrames() {
        link.notifyUntil(link.uartNotify, hex("55aa 1f 00")) { viewModel.systemErrorInfo.value == 0x1f }

        link.peripheral.notify(link.uartNotify, ByteArray(40) { 9 })
        link.until { true }
        assertEquals(68, viewModel.bodyWeight.value)
    }
}
