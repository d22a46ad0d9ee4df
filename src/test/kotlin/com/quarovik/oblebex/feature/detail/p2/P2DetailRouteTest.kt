package com.quarovik.oblebex.feature.detail.p2

import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.dfu.NordicDfuController
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.ble.nordic.impl.scanner.BleDeviceScannerImpl
import com.quarovik.oblebex.data.repository.DeviceRepositoryImpl
import com.quarovik.oblebex.data.repository.DownloadRepositoryImpl
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase
import com.quarovik.oblebex.feature.ScreenTest
import com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuCoordinator
import com.quarovik.oblebex.feature.idleUntil
import com.quarovik.oblebex.feature.waitForText
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** DeviceDetail's P2 route with a bound pair: the cards (battery, serial number, firmware), and zero calibration from its dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w411dp-h2000dp")
class P2DetailRouteTest : ScreenTest() {
    @Test
    fun `the pedal's cards show and zero calibration runs from its dialog`() {
        val right = StandInP2Pedal("P2 12R", "C0:11:22:33:44:21").apply { leftId = 12 }
        right.partner = StandInP2Pedal("P2 12L", "C0:11:22:33:44:22", battery = 64, softwareVersion = "1.1.0")
        val manager = BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.P2)
        StandInBle.run { manager.connect(right.device).getOrThrow() }
        // The controller and the DFU coordinator get the same manager as the view model.
        val controller = P2DeviceController(manager, BleDeviceScannerImpl())
        val model = P2ViewModel(
            app, controller,
            P2DfuCoordinator(manager, DeviceRepositoryImpl(net.deviceApi), controller,
                StartDfuUseCase(app, DownloadRepositoryImpl(net.downloadApi), NordicDfuController(app))),
        )
        // right.name, "P2 12R", is the device name the route is opened with.
        show(model) { P2DetailRoute(right.name, this, navigate2FeedBack = {}, onBackPressed = {}) }
        // the power, the storage card, and each pedal's card: its serial number and firmware read from the pedal, its battery from its battery service
        listOf("210Watt", "Storage", "P2-44:21", "v1.2.0", "P2-44:22", "v1.1.0").forEach(rule::waitForText)
        // The left pedal's battery can arrive after its card has shown, so this waits for it
        // before reading.
        rule.idleUntil("the left pedal's battery") { model.uiState.value.secondaryPedalInfo?.battery != null }
        // 76 is what the right pedal reports when built without a battery argument. 64 is the
        // battery given to the left pedal.
        assertEquals(76 to 64, model.uiState.value.run { primaryPedalInfo.battery to secondaryPedalInfo?.battery })
        // calibration opens only once both pedals are there
        rule.idleUntil("both pedals") { model.uiState.value.areBothPedalsAvailable }

        rule.onNodeWithText("Zero calibration").performClick()
        rule.waitForText("Start")
        rule.onNodeWithText("Start").performClick()
        rule.waitForText("Calibration successful")
    }
}
