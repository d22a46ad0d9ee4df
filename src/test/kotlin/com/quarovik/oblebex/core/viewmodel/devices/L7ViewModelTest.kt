package com.quarovik.oblebex.core.viewmodel.devices

import android.app.Application
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import com.quarovik.oblebex.core.viewmodel.DeviceLink
import com.quarovik.oblebex.core.viewmodel.hex
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The L7 radar light's settings: asked for with 7E 10, reported as 7E 11, written as 7E 12. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class L7ViewModelTest {
    private val link = DeviceLink("L7 0007", ObleBexDevice.L7)
    private val viewModel = L7ViewModel()

    @After
    fun tearDown() = link.peripheral.release()

    @Test
    fun readsTheLightSettingsAndSavesAChange() {
        link.peripheral.onWrite = { if (it.contentEquals(hex("7e10"))) listOf(link.uartNotify to hex("7e11 50 3c 01 00 01 01 00 01")) else emptyList() }
        link.until { viewModel.l7forCyclingComputerIsOpen.value == 1 }
        assertEquals(
            listOf(0x50, 0x3c, 1, 0, 1, 1, 0, 1),
            listOf(
                viewModel.l7forModel1, viewModel.l7forModel2, viewModel.l7forFlicker, viewModel.l7forBreathe, viewModel.l7forRadarIsOpen,
                viewModel.l7forBrakeWarningIsOpen, viewModel.l7forRadarFlashIsOpen, viewModel.l7forCyclingComputerIsOpen
            ).map { it.value }
        )

        viewModel.l7forModel1.value = 100
        viewModel.l7forRadarIsOpen.value = 0
        viewModel.saveL7Setting()
        link.until { link.peripheral.writes.last()[1] == 0x12.toByte() }
        assertArrayEquals(hex("7e12 64 3c 01 00 00 01 00 01"), link.peripheral.writes.last())
    }

    @Test
    fun savesNothingWhileASettingIsUnknown() {
        viewModel.l7forModel1.value = 100
        viewModel.saveL7Setting()
        link.until { true }
        assertTrue(link.peripheral.writes.isEmpty())
    }
}
