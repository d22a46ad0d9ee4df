package com.quarovik.oblebex.feature.detail

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.dfu.NordicDfuController
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.data.repository.DeviceRepositoryImpl
import com.quarovik.oblebex.data.repository.DownloadRepositoryImpl
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase
import com.quarovik.oblebex.feature.ScreenTest
import com.quarovik.oblebex.feature.detail.belt.HeartBeltDetailViewModel
import com.quarovik.oblebex.feature.idleUntil
import com.quarovik.oblebex.feature.waitForText
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInDfu
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Device detail of an H1 belt: its data, the firmware offer of the stand-in server, the update, and losing the belt. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w411dp-h1200dp")
class DetailScreenTest : ScreenTest() {
    /**
     * Raised only by the route's onBackPressed. JUnit builds a new test instance for each test, so
     * every test starts at 0.
     */
    private var backPresses = 0

    /** The belt connected as Scan leaves it, and DetailScreenRoute with the view models Hilt would give it. */
    private fun showDetail(belt: StandInHeartBelt) {
        val manager = BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.H1)
        StandInBle.run { manager.connect(belt.device).getOrThrow() }
        val detail = DeviceDetailViewModel(
            manager,
            DeviceRepositoryImpl(net.deviceApi),
            StartDfuUseCase(app, DownloadRepositoryImpl(net.downloadApi), NordicDfuController(app)),
        )
        // Both view models get the same manager, so the detail state and the belt state read one
        // connection.
        show(detail, HeartBeltDetailViewModel(manager)) { DetailScreenRoute(this, onBackPressed = { backPresses++ }) }
    }

    @Test
    fun `the belt's data shows, the newer firmware is offered and the update is handed to the DFU service`() {
        // A single heart rate of 77, which must show as its own text next to "BPM".
        val belt = StandInHeartBelt("H1 0012", "C0:11:22:33:44:01", heartRates = listOf(77))
        showDetail(belt)
        // the server has 1.1.3 for H1; the belt runs 1.0.3
        listOf("BPM", "77", "1.1.3", "Current version").forEach(rule::waitForText)

        rule.onNodeWithText("Update").performClick()
        val dfu = StandInDfu()
        rule.idleUntil("the update started") { dfu.serveStartedUpdate(failAt = 60) }
        assertEquals(belt.device.address, dfu.address)
        // The package handed to the DFU service must match the server's H1 1.1.3 file byte for
        // byte, so the download reached the service unchanged.
        assertEquals(net.server.filesDir().resolve("firmware/H1/H1_dfu_1.1.3.zip").toFile().readBytes().toList(), dfu.firmware!!.readBytes().toList())

        // download is the first 10 %, the transfer the rest: 40 % of the transfer shows as 46 %
        rule.waitForText("Updating 46%")
        // The broken transfer ends in the failure dialog, and its OK leaves the screen once.
        rule.waitForText("Update failed")
        rule.onNodeWithText("OK").performClick()
        assertEquals(1, backPresses)
    }

    @Test
    fun `a belt already up to date gets no offer, and losing it asks to go back`() {
        // The belt already runs 1.1.3, the same version the server offers for H1, so no newer
        // firmware exists.
        val belt = StandInHeartBelt("H1 0012", "C0:11:22:33:44:01", softwareVersion = "1.1.3")
        showDetail(belt)
        rule.waitForText("BPM")
        rule.waitForText("1.1.3")
        // Checked only after the version text has shown, so a missing offer means the belt was
        // read and found current, not that nothing was read yet.
        assertTrue(rule.onAllNodesWithText("Current version").fetchSemanticsNodes().isEmpty())

        // drop() breaks the connection from the belt's side, and the manager has to notice this by
        // itself.
        belt.drop()
        rule.waitForText("Device disconnected")
        rule.onNodeWithText("The Bluetooth connection was lost. Go back to the home page and connect the device again.").assertExists()
        // Confirm on the lost-connection dialog is the way back, and it must be counted exactly
        // once.
        rule.onNodeWithText("Confirm").performClick()
        assertEquals(1, backPresses)
    }
}
