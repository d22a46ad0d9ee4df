package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceRidingActivity
import com.quarovik.oblebex.core.ui.page.app
import com.quarovik.oblebex.core.ui.page.dialogShowing
import com.quarovik.oblebex.core.ui.page.disconnectTrainer
import com.quarovik.oblebex.core.ui.page.fillDialog
import com.quarovik.oblebex.core.ui.page.nextStarted
import com.quarovik.oblebex.core.ui.page.texts
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.quarovik.oblebex.core.ui.R as UiR

/** The T1 page on a stand-in T1: live data, each setting, reset, the tips, spin-down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T1DetailFragmentTest {
    private val trainer = connectAs(DeviceTypeInfo(ObleBexDevice.T1), StandInT1Trainer("T1 0001"))
    private val screen = openDetail()

    @After
    fun tearDown() = disconnectTrainer()

    @Test
    fun showsTheVersionsTotalsSettingsAndLiveData() {
        screen.waitFor(R.id.model1_text, "70.0kg")
        assertEquals(listOf("1.0", "v1.6.0", "T1 0001"), listOf(R.id.hardwareID_name, R.id.view_motorVersion_name, R.id.bluetoothID_name).map(screen::shown))
        assertEquals(
            listOf("8.5kg", "97%", "50%", "20%", "36℃", "125.00km", "180.0w", "42.00km", "165.0w"),
            listOf(R.id.vehicleWeight_text, R.id.cycleChain_text, R.id.declivity_text, R.id.upSlope_value, R.id.tv_engine_temperature,
                R.id.data1_text, R.id.data3_text, R.id.data4_text, R.id.data6_text).map(screen::shown),
        )
        trainer.speedKmh = 25.4
        trainer.cadence = 80
        screen.waitFor(R.id.textView_rpm, "80")
        assertEquals(listOf("25", "${trainer.power}"), listOf(screen.shown(R.id.textView_speed), screen.shown(R.id.textView_watt)))
    }

    @Test
    fun eachSettingChangedOnScreenReachesTheTrainer() {
        screen.waitFor(R.id.model1_text, "70.0kg")
        screen.expandSettings()
        listOf(R.id.model1_text to "72.5", R.id.vehicleWeight_text to "9.5", R.id.cycleChain_text to "96", R.id.declivity_text to "40", R.id.upSlope_value to "30")
            .forEach { (field, value) ->
                screen.tapView(field)
                fillDialog(R.id.edt_value, value, R.id.tv_save)
            }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.t3_setting_save).visibility)
        screen.tapView(R.id.save_tips)
        assertTrue(StandInBle.idleUntil {
            with(trainer) { listOf(bodyWeight, bikeWeight, chainCoefficient, downhillCoefficient, uphillCoefficient) == listOf(725, 95, 96, 40, 30) }
        })
        assertFalse(trainer.powerSmoothing)

        // the smoothing switch saves at once; the trainer reports it back
        screen.flip(R.id.t3_switch)
        assertTrue(StandInBle.idleUntil { trainer.powerSmoothing })
        StandInBle.idle(1500)
        assertEquals(listOf("72.5kg", "9.5kg", "30%"), listOf(R.id.model1_text, R.id.vehicleWeight_text, R.id.upSlope_value).map(screen::shown))
    }

    @Test
    fun resetClearsThePersonalTotals() {
        screen.waitFor(R.id.data4_text, "42.00km")
        screen.tapView(R.id.t3_reset_arrow)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_reset_start).performClick()
        assertTrue(StandInBle.idleUntil { trainer.personalSeconds == 0 })
        screen.waitFor(R.id.data4_text, "0.00km")
        assertEquals(listOf("125.00km", "0.0w"), listOf(screen.shown(R.id.data1_text), screen.shown(R.id.data6_text)))
        assertEquals(app.getString(UiR.string.After_manual), ShadowToast.getTextOfLatestToast())
        assertEquals(StandInT1Trainer.DEFAULT_BODY_WEIGHT, trainer.bodyWeight)
    }

    @Test
    fun eachTipOpensTheSettingsInfo() {
        mapOf(
            R.id.tips_btn_bodyWeight to TipsInfo.BodyWeight, R.id.tips_btn_bicycleWeight to TipsInfo.Weight,
            R.id.tips_btn_chain to TipsInfo.ChainFactor, R.id.tips_btn_down to TipsInfo.DownhillFactor,
            R.id.tips_btn_sim to TipsInfo.UpSlope, R.id.tips_btn_power to TipsInfo.PowerSmooth, R.id.tips_btn_data to TipsInfo.DataSetting,
        ).forEach { (button, tips) ->
            screen.tapView(button)
            val dialog = dialogShowing(app.getString(tips.title))
            assertTrue(tips.name, app.getString(tips.tips) in dialog.texts())
            dialog.findViewById<View>(R.id.dialog_close).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    /** Opens spin-down from the page's entry; the riding page, once the trainer is asked to spin down. */
    private fun startSpinDown(): DeviceRidingActivity {
        screen.tapView(R.id.despin_layout)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.despin_tips).visibility)
        dialog.findViewById<View>(R.id.btn_dsp_start).performClick()
        val riding = Robolectric.buildActivity(DeviceRidingActivity::class.java, nextStarted(screen)).setup().get()
        assertTrue(StandInBle.idleUntil { trainer.spinDown == StandInT1Trainer.SpinDown.SPEED_UP })
        trainer.speedKmh = 38.0
        trainer.cadence = 90
        riding.waitFor(R.id.tvTitle, app.getString(UiR.string.device_riding_start_stop))
        return riding
    }

    @Test
    fun spinDownSucceedsOnceTheRiderStopsPedalling() {
        val riding = startSpinDown()
        trainer.speedKmh = 0.0
        trainer.cadence = 0
        riding.waitFor(R.id.tvCompleteText, app.getString(UiR.string.device_riding_over))
        assertEquals("3s", riding.shown(R.id.tvTimeDuration))
        riding.tapView(R.id.btnOk)
        assertTrue(riding.isFinishing)
    }

    @Test
    fun spinDownFailsWhileTheRiderKeepsPedalling() {
        val riding = startSpinDown()
        assertTrue(StandInBle.idleUntil { riding.findViewById<View>(R.id.llDespinCompletePage).visibility == View.VISIBLE })
        assertEquals(app.getString(UiR.string.device_riding_over2), riding.shown(R.id.tvCompleteText))
        val failed = ShadowDialog.getLatestDialog()
        assertTrue(failed.isShowing)
        failed.findViewById<View>(R.id.btn_update).performClick()
        assertTrue(riding.isFinishing)
    }
}
