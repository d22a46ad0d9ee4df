package com.quarovik.oblebex.core.ui.page

import android.app.Application
import android.view.View
import android.widget.SeekBar
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.devices.connectAs
import com.quarovik.oblebex.core.ui.page.devices.disconnect
import com.quarovik.oblebex.core.ui.page.devices.fillDialog
import com.quarovik.oblebex.core.ui.page.devices.openDetail
import com.quarovik.oblebex.core.ui.page.devices.started
import com.quarovik.oblebex.core.ui.page.devices.text
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Free training from a trainer's ride menu: the ERG and slope targets reach the trainer, its ride data is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainHomeActivityTest {
    private val trainer = StandInT1Trainer("T1 0007").connectAs(DeviceTypeInfo(ObleBexDevice.T1))

    @After
    fun tearDown() = disconnect()

    @Test
    fun ridesInErgAndSlopeModeFromTheRideMenu() {
        val detail = openDetail().get()
        detail.findViewById<View>(R.id.img_right).performClick()
        val home = started(detail, TrainHomeActivity::class.java)
        val screen = home.get()

        // the power tab opens in ERG mode at 150 W; the rider pedals and the trainer holds it
        assertTrue(StandInBle.idleUntil { trainer.targetPower == 150 && trainer.mode == StandInT1Trainer.Mode.ERG })
        trainer.speedKmh = 30.0
        trainer.cadence = 85
        assertTrue(StandInBle.idleUntil { listOf(screen.text(R.id.textView_watt), screen.text(R.id.textView_speed), screen.text(R.id.textView_rpm)) == listOf("150", "30", "85") })

        // a typed target: out of range is refused, 220 W is sent
        screen.findViewById<View>(R.id.value_text).performClick()
        val input = fillDialog("600", R.id.etInput, R.id.tvConfirm)
        assertTrue(input.isShowing)
        fillDialog("220", R.id.etInput, R.id.tvConfirm)
        assertTrue(StandInBle.idleUntil { trainer.targetPower == 220 && screen.text(R.id.textView_watt) == "220" })
        assertEquals(listOf("220Watt", 220), listOf(screen.text(R.id.value_text), screen.findViewById<SeekBar>(R.id.value_seek_power).progress))

        // slope mode: 5 % simulated grade, the power is what the climb takes
        screen.findViewById<View>(R.id.btn_slope).performClick()
        screen.findViewById<View>(R.id.value_text).performClick()
        fillDialog("5", R.id.etInput, R.id.tvConfirm)
        assertTrue(StandInBle.idleUntil { trainer.grade == 500 && trainer.mode == StandInT1Trainer.Mode.SIMULATION })
        assertTrue(StandInBle.idleUntil { screen.text(R.id.textView_watt) == "${trainer.power}" })
        assertEquals("5%", screen.text(R.id.value_text))

        // leaving the screen flattens the trainer
        home.pause()
        assertTrue(StandInBle.idleUntil { trainer.grade == 0 })
    }
}
