package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.SelectManualShiftingActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice
import com.quarovik.oblebex.stubs.devices.StandInT6Trainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.quarovik.oblebex.core.ui.R as UiR

/** The T6 page on a stand-in T6: its settings, shift config, shifter pairing and system reset, in the T6 protocol. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T6DetailFragmentTest {
    private val trainer = StandInT6Trainer("T6 0001").connectAs(DeviceTypeInfo(ObleBexDevice.T6))
    private val screen = openDetail().get()

    @After
    fun tearDown() = disconnect()

    @Test
    fun responseSpeedAndAutoCalibrationReachTheTrainer() {
        // The test starts once the response speed read from the trainer shows as middle, so the
        // clicks below act on loaded settings.
        until { screen.text(R.id.tv_response_speed_action) == app.getString(UiR.string.shift_speed_middle) }
        screen.expandSettings()
        screen.click(R.id.tv_response_speed_action)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_fast).performClick()
        // Choosing fast in the popup must reach the trainer as response speed 2.
        assertTrue(StandInBle.idleUntil { trainer.responseSpeed == 2 })
        // the other settings go along as shown
        assertEquals(listOf(700, 85, 97, 20, 50), with(trainer) { listOf(bodyWeight, bikeWeight, chainCoefficient, uphillCoefficient, downhillCoefficient) })

        StandInBle.idle(600)
        screen.find<View>(R.id.auto_racemization_switch).touch()
        assertTrue(StandInBle.idleUntil { trainer.autoCalibration })
    }

    @Test
    fun theShiftConfigReachesTheTrainer() {
        until { screen.text(R.id.model1_text) == "70.0kg" }
        screen.click(R.id.transmission_layout)
        val dialog = dialogShowing()
        // The T6's dialog hides the shift speed group that the T7's dialog uses.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rgShiftSpeed).visibility)
        dialog.findViewById<View>(R.id.rb_sram).performClick()
        // The second crankset child and third freewheel child reach the trainer as chainringModel
        // 1 and cassetteModel 2, matching their zero-based positions.
        dialog.findViewById<ViewGroup>(R.id.radio_group_crankset_type).getChildAt(1).performClick()
        dialog.findViewById<ViewGroup>(R.id.radio_group_freewheel_type).getChildAt(2).performClick()
        dialog.findViewById<View>(R.id.tv_save).performClick()
        assertTrue(StandInBle.idleUntil { trainer.shiftBrand == 1 })
        assertEquals(listOf(1, 2), listOf(trainer.chainringModel, trainer.cassetteModel))
        // The chainring list holds 0, then 35 and 48, which the screen shows as 48/35T, largest
        // first.
        assertEquals(listOf(0, 35, 48), trainer.chainringTeeth)
        // There are fourteen cassette slots: twelve cogs from 33 down to 10, then two zeros. The
        // screen shows 10-33T 12S, built from the smallest cog, the largest cog and the count of
        // non-zero cogs.
        assertEquals(listOf(33, 28, 24, 21, 19, 17, 15, 14, 13, 12, 11, 10, 0, 0), trainer.cassetteTeeth)
        until { screen.text(R.id.tv_transmission) == "Sram" }
        assertEquals(listOf("48/35T", "10-33T 12S"), listOf(screen.text(R.id.tv_crankset_unit), screen.text(R.id.tv_freewheel_unit)))
    }

    @Test
    fun pairsAndUnpairsTheLeftShifter() {
        val shifter = StandInBleDevice("T7H-L1234", "C0:11:22:33:44:71")
        until { screen.text(R.id.model1_text) == "70.0kg" }
        screen.click(R.id.ll_t7_container)
        dialogShowing().findViewById<View>(R.id.tv_left_shifting).performClick()
        val select = started(screen, SelectManualShiftingActivity::class.java).get()
        val list = select.findViewById<RecyclerView>(R.id.rv_manual_shifting)
        assertTrue(StandInBle.idleUntil { list.childCount > 0 })
        assertEquals(shifter.name, list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        list.getChildAt(0).performClick()
        // The shifter named T7H-L1234 is expected on the trainer as id 1234, with its MAC address.
        assertTrue(StandInBle.idleUntil { trainer.leftShifter?.id == 1234 })
        assertEquals("C0:11:22:33:44:71", trainer.leftShifter?.mac)
        // the trainer reports it paired: the result says so
        assertTrue(StandInBle.idleUntil { ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<View>(R.id.tv_action_right) != null } })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_action_right).performClick()
        assertTrue(select.isFinishing)

        screen.click(R.id.ll_t7_container)
        val shifting = dialogShowing()
        // Reopened, the dialog shows the bound id. Clicking the left entry again now leads to the
        // unbind confirmation instead of the search.
        assertEquals("1234", shifting.findViewById<TextView>(R.id.tv_left_hand_off).text.toString())
        shifting.findViewById<View>(R.id.tv_left_shifting).performClick()
        dialogShowing(app.getString(UiR.string.t7_handoff_unbind_title)).findViewById<View>(R.id.tvConfirm).performClick()
        assertTrue(StandInBle.idleUntil { trainer.leftShifter == null })
    }

    @Test
    fun resetsTheSystemAndLeavesThePage() {
        // Set to 820, away from the 700 the other tests read, before the shared reset helper runs.
        trainer.bodyWeight = 820
        screen.resetSystemAndLeave(trainer)
    }
}
