package com.quarovik.oblebex.core.ui.page

import android.app.Activity
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.ui.page.devices.connect
import com.quarovik.oblebex.core.ui.page.devices.dialogShowing
import com.quarovik.oblebex.core.ui.page.devices.grantNearbyDevices
import com.quarovik.oblebex.core.ui.page.devices.nextStarted
import com.quarovik.oblebex.core.ui.page.devices.openSearch
import com.quarovik.oblebex.core.ui.page.devices.server
import com.quarovik.oblebex.core.ui.page.devices.tap
import com.quarovik.oblebex.core.ui.page.devices.texts
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.core.utils.DFUHelper
import com.quarovik.oblebex.feature.betainvite.BetaInviteActivity
import com.quarovik.oblebex.feature.feedback.FeedbackActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInDfu
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A device page's firmware update (BaseDeviceFragment / BaseDeviceViewModel): the check against the
 * stand-in server, UpgradeFirmWareDialog, the download, the DFU service start served by StandInDfu,
 * and the beta channel.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    /**
     * No content is set here; the rule attaches to the Compose screen that ActivityScenario
     * launches in the beta test.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs before each test, so the search can scan without a permission dialog.
     */
    @Before
    fun setUp() = grantNearbyDevices()

    private fun openPage(type: ObleBexDevice, device: StandInObleBexDevice) = openSearch(type).get().connect(device.name)

    /**
     * check throws with its message if no DFU service is started within 10 s; failAt is passed
     * through and is null for an update that succeeds.
     */
    private fun serveUpdate(failAt: Int? = null) = StandInDfu(stepMillis = 200).also { dfu ->
        check(StandInBle.idleUntil(10_000) { dfu.serveStartedUpdate(failAt) }) { "no DFU service started" }
    }

    @Test
    fun `a newer M1 firmware is offered, downloaded and sent to the device`() {
        val m1 = StandInObleBexDevice("M1 0001", "C0:11:22:33:46:01", softwareVersion = "1.0.0")
        openPage(ObleBexDevice.M1, m1).use { detail ->
            val dialog = dialogShowing("1.5.1")
            // The dialog shows the installed version and the offered release's notes.
            assertTrue(dialog.texts().containsAll(listOf("1.0.0", "M1 firmware 1.5.1: steadier connection and more accurate readings.")))
            dialog.tap("Update")

            val dfu = serveUpdate()
            // The update targets the connected device's address.
            assertEquals(m1.device.address, dfu.address)
            assertArrayEquals(server.filesDir().resolve("firmware/M1/M1_dfu_1.5.1.zip").toFile().readBytes(), dfu.firmware!!.readBytes())
            assertTrue(StandInBle.idleUntil { "Updating BLE  60%" in dialog.texts() })
            dialogShowing("Update successful")
            assertEquals("1.5.1", dialog.findViewById<android.widget.TextView>(R.id.current_value).text.toString())
            // the page shows the installed version, with no update left to offer
            assertTrue(StandInBle.idleUntil { detail.get().findViewById<android.widget.TextView>(R.id.view_motorVersion_name).text == "v1.5.1" })
            assertEquals(View.GONE, detail.get().findViewById<View>(R.id.view_motor_red).visibility)
            dialog.tap("Done")
            // Closing the success dialog with Done also finishes the device page.
            assertTrue(detail.get().isFinishing)
        }
    }

    @Test
    fun `a failed transfer shows the failure and a way to feedback`() {
        val m1 = StandInObleBexDevice("M1 0002", "C0:11:22:33:46:02", softwareVersion = "1.0.0")
        openPage(ObleBexDevice.M1, m1).use { detail ->
            dialogShowing("1.5.1").tap("Update")
            serveUpdate(failAt = 40)
            val dialog = dialogShowing("Update failed")
            // After the error prefix, the toast names the device's address.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("DFU upgrade error mac:${m1.device.address}"))
            dialog.tap("Tell us what went wrong and we will help.")
            // The feedback line opens FeedbackActivity from the device page.
            assertEquals(FeedbackActivity::class.java.name, nextStarted(detail.get()).component!!.className)
            dialog.tap("OK")
            assertTrue(detail.get().isFinishing)
        }
    }

    @Test
    fun `a firmware that cannot be downloaded is not sent`() {
        val m2 = StandInObleBexDevice("M2 0003", "C0:11:22:33:46:03", softwareVersion = "1.0.0")
        // the server still offers the file, but serves none
        val file = server.filesDir().resolve("firmware/M2/M2_dfu_1.2.4.zip").toFile()
        // The bytes are kept so the finally block can restore the file for later tests.
        val kept = file.readBytes()
        file.delete()
        // A directory at the same path cannot be read as a file, so the download fails.
        file.mkdir()
        try {
            openPage(ObleBexDevice.M2, m2).use {
                dialogShowing("1.2.4").tap("Update")
                dialogShowing("Update failed")
                assertEquals("Download failed", ShadowToast.getTextOfLatestToast())
                assertFalse(StandInDfu().serveStartedUpdate())
            }
        } finally {
            // Runs even when an assertion fails, replacing the directory with the original bytes.
            file.delete()
            file.writeBytes(kept)
        }
    }

    @Test
    fun `a T1 with nothing newer joins the beta with an invite code, gets the beta firmware and leaves it`() {
        val t1 = StandInObleBexDevice("T1 0004", "C0:11:22:33:46:04", softwareVersion = "1.6.0")
        openPage(ObleBexDevice.T1, t1).use { detail ->
            val page = detail.get()
            // the server's answer came (the versions are cached) and offered nothing
            assertTrue(StandInBle.idleUntil { DFUHelper.getDFUCache("T1")?.softwareVersion == "1.6.0" })
            // Gives the page time to raise an update dialog, so the next line would catch one.
            StandInBle.idle(500)
            // Comparing against an empty list makes a failure print the texts of any update dialog
            // that is showing.
            assertEquals(emptyList<List<String>>(), ShadowDialog.getShownDialogs().filter { it is UpgradeFirmWareDialog && it.isShowing }.map { it.texts() })

            page.findViewById<View>(R.id.tv_beta_upgrade).performClick()
            // The beta button starts BetaInviteActivity for a result; that intent is reused both
            // to launch it and to return its result.
            val invite = shadowOf(page).nextStartedActivityForResult.intent
            assertEquals(BetaInviteActivity::class.java.name, invite.component!!.className)
            val result = ActivityScenario.launchActivityForResult<BetaInviteActivity>(invite).use { scenario ->
                lateinit var screen: Activity
                scenario.onActivity { screen = it }
                rule.onNode(hasSetTextAction()).performTextInput("24680")
                // the code is checked with the server, and the screen closes with the answer
                // (the input's cursor blinks for ever: the frames are run by hand)
                check(StandInBle.idleUntil(10_000) { rule.mainClock.advanceTimeByFrame(); screen.isFinishing }) {
                    "the invite screen stayed: ${ShadowToast.getTextOfLatestToast()}"
                }
                // Read inside use, before the scenario is closed.
                scenario.result
            }
            assertEquals(Activity.RESULT_OK, result.resultCode)
            // The screen ran in its own scenario, so its result is handed to the page here and
            // matched to the request by the same intent.
            shadowOf(page).receiveResult(invite, result.resultCode, result.resultData)

            // The pass is stored per device type.
            assertTrue(AppSharePreference.isBetaInvitePassed("T1"))
            // After joining, the page offers the beta release and hides the join button.
            val beta = dialogShowing("1.7.0-beta.2")
            assertEquals(View.GONE, page.findViewById<View>(R.id.tv_beta_upgrade).visibility)
            // The dialog is closed without updating, so the exit path below starts from the beta
            // state.
            beta.findViewById<View>(R.id.dialog_close).performClick()

            page.findViewById<View>(R.id.tv_exit_beta).performClick()
            val exit = dialogShowing("Confirm")
            // Only the first two texts, title and message, are compared; the remaining texts are
            // not checked.
            assertEquals(listOf("Leave the beta", "The device no longer receives beta firmware and gets the regular firmware updates again."), exit.texts().take(2))
            exit.tap("Confirm")
            // Confirming clears the pass and swaps the two buttons back.
            assertFalse(AppSharePreference.isBetaInvitePassed("T1"))
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_beta_upgrade).visibility)
            assertEquals(View.GONE, page.findViewById<View>(R.id.tv_exit_beta).visibility)
        }
    }
}
