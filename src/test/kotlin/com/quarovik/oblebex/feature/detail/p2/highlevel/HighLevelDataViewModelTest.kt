package com.quarovik.oblebex.feature.detail.p2.highlevel

import android.app.Application
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** P2 high-level data: the switch is written to the pedal, and its power phases come back averaged. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HighLevelDataViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `switching high-level data on makes the pedal send power phases, which the screen shows`() {
        val right = StandInP2Pedal("P2 12R", "C0:11:22:33:44:21")
        val manager = BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.P2)
        StandInBle.run { manager.connect(right.device).getOrThrow() }
        val model = HighLevelDataViewModel(manager)
        // the pedal reports the mode off until it is switched on
        assertTrue(StandInBle.idleUntil(10_000) { right.notifying && !model.uiState.value.switchOn })

        model.setDataSwitch(true)
        assertTrue(StandInBle.idleUntil { model.uiState.value.leftPowerDist != null })
        assertEquals(0x04, right.moduleCtrl and 0x04)
        val state = model.uiState.value
        assertTrue(state.switchOn)
        // balance 98 raw is 49 % left, 51 % right; angles are 256ths of a turn
        assertEquals(PowerDistribution(49, -157.5f, -56.25f, -112.5f, -90f), state.leftPowerDist)
        assertEquals(PowerDistribution(51, 22.5f, 123.75f, 67.5f, 90f), state.rightPowerDist)

        model.setDataSwitch(false)
        assertTrue(StandInBle.idleUntil { !model.uiState.value.switchOn })
        assertEquals(0, right.moduleCtrl and 0x04)
    }
}
