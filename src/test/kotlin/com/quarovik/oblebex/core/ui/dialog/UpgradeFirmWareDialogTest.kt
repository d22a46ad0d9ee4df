package com.quarovik.oblebex.core.ui.dialog

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chibatching.kotpref.Kotpref
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpgradeFirmWareDialogTest {

    private lateinit var activity: FragmentActivity
    private var started = false
    private lateinit var dialog: UpgradeFirmWareDialog

    @Before
    fun setUp() {
        CoreModule.application = RuntimeEnvironment.getApplication()
        Kotpref.init(CoreModule.application)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog = UpgradeFirmWareDialog(activity, "1.0.0", "1.1.0", startUpgrade = { started = true })
        dialog.show()
    }

    private fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
    private fun visibility(id: Int) = dialog.findViewById<View>(id).visibility

    @Test
    fun `update starts the upgrade, shows its progress, and a failure offers feedback and closes on OK`() {
        assertEquals("1.0.0", text(R.id.current_value))
        assertEquals("1.1.0", text(R.id.new_value))
        assertEquals(View.GONE, visibility(R.id.feedbackGroupOne))

        dialog.findViewById<View>(R.id.btn_update).performClick()
        assertTrue(started)
        assertEquals(View.GONE, visibility(R.id.btn_update))
        assertEquals(View.GONE, visibility(R.id.dialog_close))
        assertEquals(View.VISIBLE, visibility(R.id.updating_view))

        dialog.updateProgress(42)
        assertEquals("Updating BLE  42%", text(R.id.content_text))

        dialog.updateState(BaseDeviceViewModel.UPGRADE_FAIL)
        assertEquals("Update failed", text(R.id.content_text))
        assertEquals("OK", text(R.id.btn_update))
        assertEquals(View.VISIBLE, visibility(R.id.feedbackGroupOne))

        dialog.findViewById<View>(R.id.btn_update).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a successful upgrade asks to reconnect and its Done button closes the screen`() {
        dialog.findViewById<View>(R.id.btn_update).performClick()
        dialog.updateState(BaseDeviceViewModel.UPGRADE_SUCCESS)

        assertEquals("Done", text(R.id.btn_update))
        assertEquals(View.VISIBLE, visibility(R.id.upgrade_success))
        assertEquals(View.GONE, visibility(R.id.upgradeProgressBar))

        dialog.findViewById<View>(R.id.btn_update).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }
}
