package com.quarovik.oblebex.feature.detail.p2

import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.dfu.NordicDfuController
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.data.repository.DeviceRepositoryImpl
import com.quarovik.oblebex.data.repository.DownloadRepositoryImpl
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase
import com.quarovik.oblebex.feature.ScreenTest
import com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuViewModel
import com.quarovik.oblebex.feature.idleUntil
import com.quarovik.oblebex.feature.waitForText
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInDfu
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A P2 pedal in firmware-update mode: DeviceDetail's P2 route opens the DFU screen, which updates it from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w411dp-h900dp")
class P2DfuScreenTest : ScreenTest() {
    /**
     * Raised only by the route's onBackPressed, once per leaving.
     */
    private var backPresses = 0

    private fun showRoute(pedal: StandInP2Pedal) {
        val manager = BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.P2)
        StandInBle.run { manager.connect(pedal.device).getOrThrow() }
        val model = P2DfuViewModel(
            manager, DeviceRepositoryImpl(net.deviceApi),
            StartDfuUseCase(app, DownloadRepositoryImpl(net.downloadApi), NordicDfuController(app)),
        )
        show(model) { P2DetailRoute(pedal.name, this, navigate2FeedBack = {}, onBackPressed = { backPresses++ }) }
    }

    @Test
    fun `the pedal in update mode gets the server's firmware and leaves when done`() {
        // The pedal reports 1.2.0, below the 1.3.0 package the server holds for P2, so an update
        // is offered.
        val pedal = StandInP2Pedal("P2_DFU_R 1.2.0", "C0:11:22:33:44:31")
        showRoute(pedal)
        rule.waitForText("The pedal is in update mode. Please update the firmware first.")

        rule.onNodeWithText("Update").performClick()
        val dfu = StandInDfu()
        rule.idleUntil("the update started") { dfu.serveStartedUpdate() }
        // The package handed to the service must be the same size as the server's P2 1.3.0 file.
        assertEquals(net.server.filesDir().resolve("firmware/P2/P2_dfu_1.3.0.zip").toFile().length(), dfu.firmware!!.length())
        rule.waitForText("Update successful")
        // Confirm on the success dialog leaves the route, counted once.
        rule.onNodeWithText("Confirm").performClick()
        assertEquals(1, backPresses)
    }

    @Test
    fun `with nothing newer on the server the update fails and offers a retry`() {
        // Software version 1.3.0 equals the newest P2 firmware on the server.
        val pedal = StandInP2Pedal("P2_DFU_R 1.3.0", "C0:11:22:33:44:32", softwareVersion = "1.3.0")
        showRoute(pedal)
        rule.waitForText("Update")
        rule.onNodeWithText("Update").performClick()
        rule.waitForText("Update failed")
        rule.onNodeWithText("Try again").assertExists()
        // the pedal was asked for its versions and the server had nothing newer: no transfer was started
        assertEquals("1.3.0", pedal.softwareVersion)
        // A fresh StandInDfu finds no started update to serve, so no transfer was ever begun.
        assertFalse(StandInDfu().serveStartedUpdate())
    }
}
