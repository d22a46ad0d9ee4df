package com.quarovik.oblebex.feature.detail.p2

import android.app.Application
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.dfu.NordicDfuController
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.ble.nordic.impl.scanner.BleDeviceScannerImpl
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.data.repository.DeviceRepositoryImpl
import com.quarovik.oblebex.data.repository.DownloadRepositoryImpl
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase
import com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuCoordinator
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** P2 pedals: the cards and data of the connected pair, the settings written to the pedal, binding the left pedal. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class P2ViewModelTest {
    @get:Rule
    val net = StandInNetwork()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The pedal that detail() connects first. Every request of the view model starts with it.
     */
    private val right = StandInP2Pedal("P2 12R", "C0:11:22:33:44:21")
    private val left = StandInP2Pedal("P2 12L", "C0:11:22:33:44:22").also { right.partner = it }

    /** Scan(P2) has connected the right pedal; P2DetailRoute's view model, joined as Hilt joins it. */
    private fun detail(): P2ViewModel {
        val manager = BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.P2)
        StandInBle.run { manager.connect(right.device).getOrThrow() }
        val controller = P2DeviceController(manager, BleDeviceScannerImpl())
        val coordinator = P2DfuCoordinator(
            manager, DeviceRepositoryImpl(net.deviceApi), controller,
            StartDfuUseCase(app, DownloadRepositoryImpl(net.downloadApi), NordicDfuController(app)),
        )
        return P2ViewModel(app, controller, coordinator).also {
            // Both flows are collected so their values follow the pedals while the looper is
            // idled. scanState is needed by the binding test.
            it.uiState.launchIn(CoroutineScope(Dispatchers.Main))
            it.scanState.launchIn(CoroutineScope(Dispatchers.Main))
        }
    }

    @Test
    fun `both pedals show connected with the pedal's data, settings, memory and summary`() {
        right.leftId = 12
        val model = detail()
        // 20 s, because both pedals have to connect and the power data has to arrive.
        assertTrue(StandInBle.idleUntil(20_000) { model.uiState.value.areBothPedalsAvailable && model.uiState.value.dataInfo.power != null })

        val state = model.uiState.value
        assertEquals(12, state.secondaryPedalInfo?.pedalId)
        assertEquals(210 to 86, state.dataInfo.power to state.dataInfo.cadence)
        // the pedal reports the crank length in metres as a float
        assertEquals(172.5, state.settingInfo.crankLength!!, 0.001)
        // The crank length is nulled here because it comes from a float and was checked above with
        // a tolerance.
        assertEquals(SettingInfo(100f, 60, 3, null, dataStorage = true, highLevelDataSwitchOn = false), state.settingInfo.copy(crankLength = null))
        // 494 KiB of memory in bytes and 3 stored files, as reported by the pedal.
        assertEquals(MemoryInfo(494L * 1024, 3), state.memoryInfo)
        assertEquals(DataSummaryInfo(7200, 186, 3600, 194), state.dataSummaryInfo)
    }

    /**
     * The common starting point for the tests that need a bound, streaming pair.
     */
    private fun connectedPair(): P2ViewModel {
        right.leftId = 12
        return detail().also { model -> assertTrue(StandInBle.idleUntil(20_000) { model.uiState.value.areBothPedalsAvailable && model.uiState.value.dataInfo.power != null }) }
    }

    @Test
    fun `each setting of the card is written to the pedal`() {
        val model = connectedPair()
        val current = model.uiState.value.settingInfo

        model.saveSettingInfo(current.copy(adjustParam = 101.5f, crankLength = 174.8, peakPowerDistribution = 55, poseTransitionTime = 5, dataStorage = false))
        assertTrue(StandInBle.idleUntil { !right.dataStorage })

        // the crank length goes up to the next half millimetre
        assertEquals(listOf(203, 350, 110, 5), listOf(right.adjustParamHalves, right.crankLengthHalves, right.peakPowerHalves, right.poseTransitionSeconds))
        // The state only changes once the pedal's values have been read back, so this waits for
        // the new pose time.
        assertTrue(StandInBle.idleUntil { model.uiState.value.settingInfo.poseTransitionTime == 5 })
        // The crank length is left out because the pedal holds the rounded-up value, not the 174.8
        // that was asked for.
        assertEquals(SettingInfo(101.5f, 55, 5, null, dataStorage = false), model.uiState.value.settingInfo.copy(crankLength = null))
    }

    @Test
    fun `calibration, clearing, reset and sleep reach the pedal and report back`() {
        val model = connectedPair()
        val events = mutableListOf<P2UiEvent>()
        // Collects events on the main dispatcher, started before any action so the toasts and Back
        // are recorded in order.
        CoroutineScope(Dispatchers.Main).launch { model.events.collect { events += it } }

        // response code 2 (not supported) fails the calibration
        right.zeroCalibrationResult = 0x02
        // StandInBle.run returns zeroCalibration's Boolean result, which must be false for the
        // refused calibration.
        assertTrue(!StandInBle.run { model.zeroCalibration() })

        model.clearStorage()
        // Clearing the storage must bring the file count in the memory card to 0.
        assertTrue(StandInBle.idleUntil { model.uiState.value.memoryInfo.fitCount == 0 })
        model.resetData()
        assertTrue(StandInBle.idleUntil { model.uiState.value.dataSummaryInfo.personalAvgPower == 0 })
        assertEquals(0 to 0, right.fitCount to right.personalRuntimeSeconds)
        assertEquals(listOf<P2UiEvent>(P2UiEvent.ToastMessage("Cleared"), P2UiEvent.ToastMessage("Reset")), events)

        model.forceSleep()
        // Forcing sleep ends with a Back event, and after that the right pedal must be
        // disconnected.
        assertTrue(StandInBle.idleUntil { events.lastOrNull() == P2UiEvent.Back })
        assertTrue(!right.isConnected)
    }

    @Test
    fun `a found left pedal is bound to the right one, connected, and unbound again`() {
        val model = detail()
        // No leftId is set here, so only the right pedal connects and there is no left pedal info.
        assertTrue(StandInBle.idleUntil { model.uiState.value.isPrimaryConnected() })
        assertEquals(null, model.uiState.value.secondaryPedalInfo)

        model.startScan(BleDeviceType.P2_SECONDARY)
        assertTrue(StandInBle.idleUntil { model.scanState.value.scanResult.isNotEmpty() })
        assertEquals(listOf("P2 12L"), model.scanState.value.scanResult.map { it.name })
        // Binding takes the found pedal's address and returns a Result with the bound device.
        val bound = StandInBle.run { model.bindLeftPedal(left.device.address) }
        assertEquals(left.device.address, bound.getOrThrow().address)
        // Binding writes the left pedal's id, 12, into the right pedal.
        assertEquals(12, right.leftId)

        // Binding does not connect the left pedal, and this call brings both pedals up.
        model.connectBoundLeftPedal(bound.getOrThrow())
        assertTrue(StandInBle.idleUntil(20_000) { model.uiState.value.areBothPedalsAvailable })

        model.unbindLeftPedal()
        assertTrue(StandInBle.idleUntil { !left.isConnected })
        // Unbinding disconnects the left pedal and sets the right pedal's leftId back to 0.
        assertEquals(0, right.leftId)
    }
}
