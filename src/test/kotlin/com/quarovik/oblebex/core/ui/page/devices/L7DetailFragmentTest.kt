package com.quarovik.oblebex.core.ui.page.devices

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.dialog.UpgradeRadarDialogFragment
import com.quarovik.oblebex.core.ui.widgets.BatteryView
import com.quarovik.oblebex.core.viewmodel.UpgradeRadarViewModel
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInL7
import com.suke.widget.SwitchButton
import java.io.File
import java.util.Collections
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The L7 radar light's screen: its settings, battery and versions, each setting sent, the radar update. */
@RunWith(RobolectricTestRunner::class)
class L7DetailFragmentTest {
    private val light = StandInL7()

    @After
    fun tearDown() = disconnect()

    private fun open() = light.connectAs(DeviceTypeInfo(ObleBexDevice.L7)).let { openDetail().get() }

    @Test
    fun showsTheLightsSettingsBatteryAndVersions() {
        val screen = open()
        // The fourth percentage is the one waited on; once it reads 40% the other three are
        // asserted directly.
        until { screen.text(R.id.model4_text) == "40%" }
        assertEquals(listOf("50%", "60%", "30%"), listOf(R.id.model1_text, R.id.model2_text, R.id.model3_text).map(screen::text))
        // 0 is on for radar, brake warning and radar flash; 1 is on for the cycling computer
        assertEquals(
            listOf(true, true, false, true),
            listOf(R.id.radar_switch, R.id.brakeWarningSwitch, R.id.radarFlashSwitch, R.id.switchCyclingComputer).map { screen.find<SwitchButton>(it).isChecked }
        )
        until { screen.find<BatteryView>(R.id.battery_view).battery == 64 }
        // Only the software version is shown with a v prefix; hardware and radar versions are
        // shown as is.
        assertEquals(listOf("2.1.1", "v2.1.0", "2.0.0"), listOf(R.id.hardwareID_name, R.id.tv_software_value, R.id.tv_radar_version_value).map(screen::text))
    }

    @Test
    fun sendsEachSettingToTheLight() {
        val screen = open()
        until { screen.text(R.id.model4_text) == "40%" }
        listOf(R.id.model1_text to "80", R.id.model2_text to "70", R.id.model3_text to "25", R.id.model4_text to "90").forEach { (view, value) ->
            screen.click(view)
            fillDialog(value)
        }
        listOf(R.id.radar_switch, R.id.brakeWarningSwitch, R.id.radarFlashSwitch, R.id.switchCyclingComputer).forEach {
            // toggle(false) flips each switch without animation, inverting all four states the
            // first test reads.
            screen.find<SwitchButton>(it).toggle(false)
        }
        // settings[7] is the last byte to change, so waiting on it covers the others.
        until { light.settings[7] == 0.toByte() }
        // Bytes 0 to 3 are the typed percentages; bytes 4 to 7 are the switches after toggling:
        // radar and brake warning go from 0 to 1, radar flash and the cycling computer from 1 to
        // 0.
        assertArrayEquals(byteArrayOf(80, 70, 25, 90, 1, 1, 0, 0), light.settings)
        assertEquals("90%", screen.text(R.id.model4_text))
    }

    @Test
    fun keepsAValueOutOfRangeAndSendsNothingBeforeTheLightReported() {
        // Set before opening, so the screen starts with no report from the light until it is
        // cleared below.
        light.holdAnswers = true
        val screen = open()
        // the light has not answered yet: a value typed now is shown, but no settings frame goes out
        screen.findViewById<View>(R.id.model1_text).performClick()
        fillDialog("90")
        // out of [20 - 100]: the dialog stays open and nothing is sent
        screen.click(R.id.model2_text)
        // 10 is below the 20 lower bound, so the input dialog stays showing.
        assertTrue(fillDialog("10").isShowing)
        light.holdAnswers = false
        until { screen.text(R.id.model4_text) == "40%" }
        // After the report arrives, 500 ms of idling gives any delayed settings frame time to
        // appear.
        StandInBle.idle(500)
        assertTrue(light.writesTo.values.flatten().none { it.size > 1 && it[1] == 0x12.toByte() })
        assertEquals(50, light.settings[0].toInt())
    }

    @Test
    fun offersTheNewerRadarAndReportsTheFailedTransfer() {
        val activity = open()
        // the stand-in server lists radar 2.1.0 for the L7, newer than the light's 2.0.0
        until(millis = 10_000) { activity.find<View>(R.id.radar_version_red_dot).visibility == View.VISIBLE }
        activity.click(R.id.radar_version_container)
        // single() fails unless exactly one upgrade dialog fragment is attached.
        val upgrade = activity.supportFragmentManager.fragments.filterIsInstance<UpgradeRadarDialogFragment>().single()
        val dialog = upgrade.requireView()
        assertEquals("2.0.0", dialog.findViewById<TextView>(R.id.current_value).text.toString())
        assertEquals("2.1.0", dialog.findViewById<TextView>(R.id.new_value).text.toString())

        dialog.findViewById<View>(R.id.btn_update).click()
        val progress = dialog.findViewById<TextView>(R.id.tv_progress)
        until(millis = 10_000) { progress.text.toString() == activity.getString(com.quarovik.oblebex.core.ui.R.string.Update_failed) }
        // the file came from the server; the port switch that would start the transfer is still empty in the program
        assertEquals(3072L, File(activity.filesDir, "L7_radar_2.1.0.bin").length())
        // After the failure, pressing the same button again finishes the activity.
        dialog.findViewById<View>(R.id.btn_update).click()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reportsTheRadarProgressOnTheMainThread() {
        val activity = open()
        until(millis = 10_000) { activity.find<View>(R.id.radar_version_red_dot).visibility == View.VISIBLE }
        activity.click(R.id.radar_version_container)
        val upgrade = activity.supportFragmentManager.fragments.filterIsInstance<UpgradeRadarDialogFragment>().single()
        // Synchronized so callback calls from any thread can append safely; each entry records
        // whether that call ran on the main looper.
        val onMain = Collections.synchronizedList(mutableListOf<Boolean>())
        // Stays null until startUpgrade returns, which is what the wait below polls.
        var result: Result<Unit>? = null
        upgrade.lifecycleScope.launch {
            val args = upgrade.requireArguments()
            // The file name and URL are read from the dialog fragment's arguments, so a fresh view
            // model runs the same download the dialog would.
            result = UpgradeRadarViewModel().startUpgrade(args.getString("key_file_name"), args.getString("key_file_url")) {
                onMain += Looper.myLooper() == Looper.getMainLooper()
            }
        }
        // Up to 10 s is allowed for the download to finish and set the result.
        until(millis = 10_000) { result != null }
        // the start and the download's steps, each on the main thread
        assertTrue(onMain.toString(), onMain.size > 1 && onMain.all { it })
    }
}
