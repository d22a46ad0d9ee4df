package com.quarovik.oblebex.core.ui.page.devices.p2

import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.devices.app
import com.quarovik.oblebex.core.ui.page.devices.connectAs
import com.quarovik.oblebex.core.ui.page.devices.dialogShowing
import com.quarovik.oblebex.core.ui.page.devices.disconnect
import com.quarovik.oblebex.core.ui.page.devices.find
import com.quarovik.oblebex.core.ui.page.devices.openDetail
import com.quarovik.oblebex.core.ui.page.devices.tap
import com.quarovik.oblebex.core.ui.page.devices.text
import com.quarovik.oblebex.core.ui.page.devices.until
import com.quarovik.oblebex.core.utils.DFUHelper
import com.quarovik.oblebex.stubs.devices.StandInDfu
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import com.quarovik.oblebex.feature.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.quarovik.oblebex.core.ui.R as UiR

/**
 * A right pedal in firmware-update mode gets the upgrade page, with MainApplication (the version
 * check goes to the stand-in server through Hilt's graph): the check of the page the pedal had
 * before is the one the update page starts from.
 */
@RunWith(RobolectricTestRunner::class)
class P2DfuUpgradeFragmentTest {
    @Test
    fun aPedalInUpdateModeIsUpdated() {
        // the pedal's page checks its firmware (the server offers P2_R 1.3.0)
        val pedal = StandInP2Pedal("P2 20001R", "C0:11:22:33:66:01").connectAs(DeviceTypeInfo(ObleBexDevice.P2))
        val before = openDetail().get()
        until("update offered", 15_000) { before.find<View>(R.id.right_device_layout, R.id.firmware_red_dot).visibility == View.VISIBLE }
        disconnect()
        pedal.drop()

        // the pedal restarted in update mode
        val dfuPedal = StandInP2Pedal("P2_DFU_R 1.2.0", "C0:11:22:33:66:03").connectAs(DeviceTypeInfo(ObleBexDevice.P2))
        val activity = openDetail().get()
        assertEquals(dfuPedal.name, activity.text(R.id.tv_device_name))
        val update = activity.find<View>(R.id.progress_btn)
        until("update checked", 15_000) { update.isEnabled }
        update.performClick()
        val dfu = StandInDfu()
        until("firmware downloaded", 15_000) { dfu.serveStartedUpdate(failAt = 40) }
        assertEquals(dfuPedal.device.address, dfu.address)
        // a failed update offers feedback, which opens the feedback screen, and a retry
        until("failed", 15_000) { activity.text(R.id.tv_title) == app.getString(UiR.string.Update_failed) }
        activity.find<View>(R.id.tv_feedback).performClick()
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, activity.packageManager.resolveActivity(feedback, 0)!!.activityInfo.name)
        update.performClick()
        until("firmware downloaded again", 15_000) { dfu.serveStartedUpdate() }
        until("updated", 15_000) { activity.text(R.id.tv_title) == app.getString(UiR.string.Upgrade_successfully) }
        // the update is over: back leaves without asking
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        disconnect()
    }

    @Test
    fun theBackArrowAsksBeforeLeavingAnUpdate() {
        StandInP2Pedal("P2_DFU_R 1.2.0", "C0:11:22:33:66:05").connectAs(DeviceTypeInfo(ObleBexDevice.P2))
        // the versions the pedal's page stored when it checked the pedal
        DFUHelper.saveNewDFUCache("P2_R", "P2", "1.2.0")
        val activity = openDetail().get()
        val update = activity.find<View>(R.id.progress_btn)
        until("update checked", 15_000) { update.isEnabled }
        update.performClick()
        activity.find<View>(R.id.img_back).performClick()
        val ask = dialogShowing(app.getString(UiR.string.p2_dfu_upgrade_exit_tips))
        assertFalse(activity.isFinishing)
        ask.tap(app.getString(UiR.string.btn_confirm))
        assertTrue(activity.isFinishing)
        disconnect()
    }
}
