/*
 * Runs the T1 page on a StandInT1Trainer. Each test instance connects the trainer as a T1 and
 * opens DeviceDetailActivity through its property initialisers, then waits for the first report
 * (70.0kg) before acting. Settings go through input dialogs and a save. Reset and spin-down go
 * through their own dialogs, and spin-down continues on the DeviceRidingActivity the page starts.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceRidingActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.quarovik.oblebex.core.ui.R as UiR

/** The T1 page on a stand-in T1: live data, each setting, reset, the tips, spin-down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T1DetailFragmentTest {
    private val trainer = StandInT1Trainer("T1 0001").connectAs(DeviceTypeInfo(ObleBexDevice.T1))
    /**
     * Opened only after the trainer is connected, because Kotlin runs the initialisers in
     * declaration order.
     */
    private val screen = openDetail().get()

    @After
    fun tearDown() = disconnect()

    @Test
    fun showsTheVersionsTotalsSettingsAndLiveData() {
        until { screen.text(R.id.model1_text) == "70.0kg" }
        assertEquals(listOf("1.0", "v1.6.0", "T1 0001"), listOf(R.id.hardwareID_name, R.id.view_motorVersion_name, R.id.bluetoothID_name).map(screen::text))
        assertEquals(
            listOf("8.5kg", "97%", "50%", "20%", "36℃", "125.00km", "180.0w", "42.00km", "165.0w"),
            listOf(R.id.vehicleWeight_text, R.id.cycleChain_text, R.id.declivity_text, R.id.upSlope_value, R.id.tv_engine_temperature,
                R.id.data1_text, R.id.data3_text, R.id.data4_text, R.id.data6_text).map(screen::text),
        )
        trainer.speedKmh = 25.4
        trainer.cadence = 80
        until { screen.text(R.id.textView_rpm) == "80" }
        // 25.4 km/h shows as 25; the power shown must equal whatever the trainer reports for this
        // speed and cadence.
        assertEquals(listOf("25", "${trainer.power}"), listOf(screen.text(R.id.textView_speed), screen.text(R.id.textView_watt)))
    }

    @Test
    fun eachSettingChangedOnScreenReachesTheTrainer() {
        until { screen.text(R.id.model1_text) == "70.0kg" }
        screen.expandSettings()
        listOf(R.id.model1_text to "72.5", R.id.vehicleWeight_text to "9.5", R.id.cycleChain_text to "96", R.id.declivity_text to "40", R.id.upSlope_value to "30")
            .forEach { (field, value) ->
                screen.click(field)
                // Each field opens the same input dialog, which fillDialog fills and confirms.
                fillDialog(value)
            }
        // The save bar shows once any value has been changed.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.t3_setting_save).visibility)
        screen.click(R.id.save_tips)
        assertTrue(StandInBle.idleUntil {
            // Weights reach the trainer in tenths (72.5 becomes 725, 9.5 becomes 95); the
            // percentages arrive as typed.
            with(trainer) { listOf(bodyWeight, bikeWeight, chainCoefficient, downhillCoefficient, uphillCoefficient) == listOf(725, 95, 96, 40, 30) }
        })
        // The save leaves smoothing as it was: off.
        assertFalse(trainer.powerSmoothing)

        // the smoothing switch saves at once; the trainer reports it back
        screen.find<View>(R.id.t3_switch).touch()
        assertTrue(StandInBle.idleUntil { trainer.powerSmoothing })
        StandInBle.idle(1500)
        // After 1.5 s of the trainer's reports, the screen still shows the saved values.
        assertEquals(listOf("72.5kg", "9.5kg", "30%"), listOf(R.id.model1_text, R.id.vehicleWeight_text, R.id.upSlope_value).map(screen::text))
    }

    @Test
    fun resetClearsThePersonalTotals() {
        until { screen.text(R.id.data4_text) == "42.00km" }
        screen.click(R.id.t3_reset_arrow)
        // The dialog's start button confirms the reset.
        dialogShowing().findViewById<View>(R.id.btn_reset_start).performClick()
        assertTrue(StandInBle.idleUntil { trainer.personalSeconds == 0 })
        until { screen.text(R.id.data4_text) == "0.00km" }
        // The lifetime distance stays at 125.00km while the personal power drops to 0.0w.
        assertEquals(listOf("125.00km", "0.0w"), listOf(screen.text(R.id.data1_text), screen.text(R.id.data6_text)))
        assertEquals(app.getString(UiR.string.After_manual), ShadowToast.getTextOfLatestToast())
        // The reset also puts the body weight back to the trainer's default.
        assertEquals(StandInT1Trainer.DEFAULT_BODY_WEIGHT, trainer.bodyWeight)
    }

    @Test
    fun eachTipOpensTheSettingsInfo() = screen.eachTip()

    /** Opens spin-down from the page's entry; the riding page, once the trainer is asked to spin down. */
    private fun startSpinDown(): DeviceRidingActivity {
        screen.click(R.id.despin_layout)
        val dialog = dialogShowing()
        // The entry's dialog keeps the spin-down tips hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.despin_tips).visibility)
        dialog.findViewById<View>(R.id.btn_dsp_start).performClick()
        val riding = started(screen, DeviceRidingActivity::class.java).get()
        // The trainer is first asked to speed up.
        assertTrue(StandInBle.idleUntil { trainer.spinDown == StandInT1Trainer.SpinDown.SPEED_UP })
        // At 38 km/h and 90 rpm, the riding page switches to asking the rider to stop.
        trainer.speedKmh = 38.0
        trainer.cadence = 90
        until { riding.text(R.id.tvTitle) == app.getString(UiR.string.device_riding_start_stop) }
        return riding
    }

    @Test
    fun spinDownSucceedsOnceTheRiderStopsPedalling() {
        val riding = startSpinDown()
        trainer.speedKmh = 0.0
        trainer.cadence = 0
        until { riding.text(R.id.tvCompleteText) == app.getString(UiR.string.device_riding_over) }
        // The spin-down duration shows as 3s.
        assertEquals("3s", riding.text(R.id.tvTimeDuration))
        assertTrue(riding.find<View>(R.id.tvTimeDuration).isShown && riding.find<View>(R.id.btnOk).isShown)
        riding.click(R.id.btnOk)
        assertTrue(riding.isFinishing)
    }

    @Test
    fun spinDownFailsWhileTheRiderKeepsPedalling() {
        val riding = startSpinDown()
        // With speed and cadence left up, the page ends on its complete view with the other ending
        // text.
        assertTrue(StandInBle.idleUntil { riding.findViewById<View>(R.id.llDespinCompletePage).visibility == View.VISIBLE })
        assertEquals(app.getString(UiR.string.device_riding_over2), riding.text(R.id.tvCompleteText))
        // The btn_update of the dialog then shown closes the riding page.
        dialogShowing().findViewById<View>(R.id.btn_update).performClick()
        assertTrue(riding.isFinishing)
    }
}
