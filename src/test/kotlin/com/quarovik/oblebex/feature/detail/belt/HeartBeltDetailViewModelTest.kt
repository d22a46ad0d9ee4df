package com.quarovik.oblebex.feature.detail.belt

import android.app.Application
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** H1 / H100 detail: battery, live heart rate and its history, versions, read from the connected belt. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HeartBeltDetailViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `the connected belt's battery, heart rate, history and versions reach the detail state`() {
        // a reading of 0 (no contact) is shown but never enters the history
        val belt = StandInHeartBelt("H100 0031", "C0:11:22:33:44:03", battery = 64, heartRates = listOf(70, 0, 90))
        val manager = BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.H100)
        StandInBle.run { manager.connect(belt.device).getOrThrow() }

        val model = HeartBeltDetailViewModel(manager)
        model.uiState.launchIn(CoroutineScope(Dispatchers.Main))
        // Waiting for two history entries, not three, is what proves the reading of 0 was left
        // out.
        assertTrue(StandInBle.idleUntil { model.heartRateHistory.size() == 2 })

        assertEquals(BleDeviceType.H100, model.deviceType)
        // Compared as a set, so the order in which the history keeps its entries does not matter.
        assertEquals(setOf(70, 90), List(model.heartRateHistory.size()) { model.heartRateHistory[it] }.toSet())
        // currentHeartRate is the belt's latest reading. Waiting for it and for a software version
        // means both the live rate and the version read have reached the state.
        assertTrue(StandInBle.idleUntil { model.uiState.value.heartRate == belt.currentHeartRate && model.uiState.value.softwareVersion != null })
        val state = model.uiState.value
        assertEquals(64, state.battery)
        assertEquals(belt.currentHeartRate, state.heartRate)
        // The state carries the history's version, which must equal the history's own after the
        // last update.
        assertEquals(model.heartRateHistory.version, state.heartRateHistoryVersion)
        assertEquals("1.0" to "1.0.3", state.hardwareVersion to state.softwareVersion)
        assertEquals("H100 0031", state.deviceName)
    }
}
