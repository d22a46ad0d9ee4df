package com.quarovik.oblebex.core.ui.page.devices

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceSearchActivity
import com.quarovik.oblebex.core.ui.widgets.SpecialSwitchButton
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInF1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import com.quarovik.oblebex.core.ui.R as UiR

/** The F1 fan's screen: its report, modes, speeds and ranges, speed levels, rpm, sleep, sensor search. */
@RunWith(RobolectricTestRunner::class)
class F1DetailFragmentTest {
    private val fan = StandInF1()

    @After
    fun tearDown() = disconnect()

    private fun open(): Activity {
        fan.connectAs(DeviceTypeInfo(ObleBexDevice.F1))
        // Waiting on the last range label makes a shown report the precondition of every test in
        // this class.
        return openDetail().get().also { screen -> until { screen.text(R.id.tv_power_speed_end) == "300W" } }
    }

    @Test
    fun showsTheFansReport() {
        val screen = open()
        assertEquals(listOf("1.0", "v1.0.2"), listOf(screen.text(R.id.hardwareID_name), screen.text(R.id.bluetoothVersion_name)))
        assertEquals(
            listOf("50%", "100%", "90bpm", "170bpm", "100W", "15%", "100%"),
            listOf(R.id.tv_manual_f1_speed, R.id.tv_speed_f1_speed, R.id.tv_heart_rate_f1_speed_start, R.id.tv_heart_rate_f1_speed_end,
                R.id.tv_power_speed_start, R.id.tv_level_1, R.id.tv_level_5).map { screen.text(it) }
        )
        // isSuccess on the manual switch marks manual as the active mode in the report.
        assertTrue(screen.findViewById<SpecialSwitchButton>(R.id.switch_manual_model).isSuccess)
        // the app acknowledged the report (command FF echoing its sequence), so the fan stopped repeating it
        until { fan.versionAcknowledged }
    }

    @Test
    fun switchesModesAsTheFanConfirms() {
        val screen = open()
        // Each switch is paired with the mode number the fan must end in, 4 for smart and 0 for
        // manual; waiting on isSuccess first means fan.mode is read only after the screen shows
        // the switch confirmed.
        listOf(R.id.switch_smart_model to 4, R.id.switch_manual_model to 0).forEach { (switch, mode) ->
            screen.click(switch)
            until { screen.findViewById<SpecialSwitchButton>(switch).isSuccess }
            assertEquals(mode, fan.mode)
        }
    }

    @Test
    fun sendsSpeedRatioAndRanges() {
        val screen = open()
        listOf(
            R.id.tv_manual_f1_speed to "75", R.id.tv_speed_f1_speed to "150", R.id.tv_heart_rate_f1_speed_start to "100",
            R.id.tv_heart_rate_f1_speed_end to "160", R.id.tv_power_speed_start to "120", R.id.tv_power_speed_end to "280",
        ).forEach { (view, value) ->
            screen.click(view)
            fillDialog(value)
        }
        // powerMax is the last value entered, so waiting for it covers the five before; the ratio
        // of 150 is then shown as 150%.
        until { fan.powerMax == 280 }
        assertEquals(listOf(75, 150, 100, 160, 120, 280), listOf(fan.speed, fan.ratio, fan.heartRateMin, fan.heartRateMax, fan.powerMin, fan.powerMax))
        assertEquals("150%", screen.text(R.id.tv_speed_f1_speed))
    }

    @Test
    fun setsTheSpeedLevelsAndRefusesLevelsOutOfOrder() {
        val screen = open()
        val inputs = listOf(R.id.level1_input, R.id.level2_input, R.id.level3_input, R.id.level4_input, R.id.level5_input)
        // Types levels into the five inputs in order, confirms and idles 200 ms; fewer than five
        // levels would fail on indexing. The dialog is returned so the caller can check whether it
        // stayed open.
        fun enterLevels(vararg levels: Int): Dialog {
            screen.click(R.id.tv_setting_title)
            return dialogShowing().apply {
                inputs.forEachIndexed { i, id -> findViewById<EditText>(id).setText(levels[i].toString()) }
                findViewById<View>(R.id.tvConfirm).performClick()
                StandInBle.idle(200)
            }
        }
        // level 2 below level 1: the dialog stays open and nothing is sent
        val refused = enterLevels(30, 20, 60, 80, 100)
        assertTrue(refused.isShowing)
        // The refused dialog is dismissed by hand before the next try opens a new one.
        refused.dismiss()
        enterLevels(10, 45, 65, 85, 100)
        // Strictly rising levels are accepted and reach the fan; the label then shows the new
        // second level as 45%.
        until { fan.levels == listOf(10, 45, 65, 85, 100) }
        until { screen.text(R.id.tv_level_2) == "45%" }
    }

    @Test
    fun showsTheRpmAndPutsTheFanToSleep() {
        val screen = open()
        screen.click(R.id.tv_f1_rpm)
        // Only the end of the label is matched, leaving any prefix before the two rpm numbers
        // free.
        until { screen.text(R.id.tv_f1_rpm).endsWith("1180 / 1250 rpm") }

        screen.click(R.id.switchSmartStart)
        // Smart start is switched on before the fan is put to sleep, and it must still be 1 after
        // wakeUp drops to 0.
        until { fan.smartStart == 1 }
        screen.click(R.id.ivF1PowerOff)
        dialogShowing().findViewById<View>(R.id.tvConfirm).performClick()
        until { fan.wakeUp == 0 }
        assertEquals(1, fan.smartStart)
    }

    @Test
    fun searchesForASensorAndBindsThePickedOne() {
        // The search screen spins (10000 turns) and redraws its rows on every report; unpaused, Robolectric's
        // Choreographer moves the clock on at each frame request and runs that frame at once, so idling never ends.
        ShadowChoreographer.setPaused(true)
        val screen = open()
        screen.click(R.id.tv_speed_connected_device)
        val search = started(screen, DeviceSearchActivity::class.java).get()
        val found = search.findViewById<RecyclerView>(R.id.rv_ble_devices)
        until { found.childCount == 1 }
        assertEquals("SPD 4411", found.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        found.getChildAt(0).click()
        until { search.isFinishing }
        // Slot 1 of the fan's connected sensors must hold the picked sensor once the search screen
        // finishes.
        assertEquals("SPD 4411", fan.connected[1]?.name)
        until { screen.text(R.id.tv_speed_connected_device) == "SPD 4411" }

        // the power mode needs a sensor the fan lacks (its answer 8 says none): the search opens by itself
        screen.click(R.id.switch_power_model)
        // The search started by the power mode switch is told apart by its title extra; after
        // that, the fan's searching field must reach 3.
        until { shadowOf(screen).nextStartedActivity?.getStringExtra("title") == screen.getString(UiR.string.connect_power_sensor) }
        until { fan.searching == 3 }
    }

    @Test
    fun sendsNothingOnceTheFanIsGone() {
        val screen = open()
        fan.drop()
        // The app's view of the link is waited on, so the clicks below come after it has seen the
        // drop.
        until { !com.quarovik.oblebex.core.ble.BLEManager.isDeviceConnected() }
        // The write count is taken after the drop; the two clicks must add none, and the fan's
        // mode stays 0.
        val before = fan.writes.size
        screen.click(R.id.switch_smart_model)
        screen.click(R.id.tv_f1_rpm)
        assertEquals(before, fan.writes.size)
        assertEquals(0, fan.mode)
    }
}
