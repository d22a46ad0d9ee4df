package com.quarovik.oblebex.core.ui.page.devices.p2

import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.devices.pmClose
import com.quarovik.oblebex.core.ui.page.devices.pmConnect
import com.quarovik.oblebex.core.ui.page.devices.pmDisconnect
import com.quarovik.oblebex.core.ui.page.devices.pmFind
import com.quarovik.oblebex.core.ui.page.devices.pmOpen
import com.quarovik.oblebex.core.ui.page.devices.pmString
import com.quarovik.oblebex.core.ui.page.devices.pmText
import com.quarovik.oblebex.core.ui.page.devices.pmUntil
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.stubs.devices.StandInDfu
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import com.quarovik.oblebex.feature.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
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
    @get:Rule
    val net = StandInNetwork()

    @Test
    fun aPedalInUpdateModeIsUpdated() {
        // the pedal's page checks its firmware (the server offers P2_R 1.3.0)
        val pedal = StandInP2Pedal("P2 20001R", "C0:11:22:33:66:01")
        pmConnect(DeviceTypeInfo(ObleBexDevice.P2), pedal)
        pmOpen().apply {
            pmUntil("update offered", 15_000) { get().pmFind<View>(R.id.right_device_layout, R.id.firmware_red_dot).visibility == View.VISIBLE }
            pmClose()
        }
        pmDisconnect()
        pedal.drop()

        // the pedal restarted in update mode
        val dfuPedal = StandInP2Pedal("P2_DFU_R 1.2.0", "C0:11:22:33:66:03")
        pmConnect(DeviceTypeInfo(ObleBexDevice.P2), dfuPedal)
        val page = pmOpen()
        val activity = page.get()
        assertEquals(dfuPedal.name, activity.pmText(R.id.tv_device_name))
        val update = activity.pmFind<View>(R.id.progress_btn)
        pmUntil("update checked", 15_000) { update.isEnabled }
        update.performClick()
        val dfu = StandInDfu()
        pmUntil("firmware downloaded", 15_000) { dfu.serveStartedUpdate(failAt = 40) }
        assertEquals(dfuPedal.device.address, dfu.address)
        // a failed update offers feedback, which opens the feedback screen, and a retry
        pmUntil("failed", 15_000) { activity.pmText(R.id.tv_title) == pmString(UiR.string.Update_failed) }
        activity.pmFind<View>(R.id.tv_feedback).performClick()
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, activity.packageManager.resolveActivity(feedback, 0)!!.activityInfo.name)
        update.performClick()
        pmUntil("firmware downloaded again", 15_000) { dfu.serveStartedUpdate() }
        pmUntil("updated", 15_000) { activity.pmText(R.id.tv_title) == pmString(UiR.string.Upgrade_successfully) }
        page.pmClose()
        pmDisconnect()
    }
}
