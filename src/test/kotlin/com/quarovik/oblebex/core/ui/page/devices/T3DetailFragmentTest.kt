package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInTxTrainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The T3 trainer's detail screen on a stand-in T3: what it adds to the T2's, the pedalling balance; its tips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T3DetailFragmentTest {
    private val trainer = StandInTxTrainer("T3 0003", "C0:11:22:33:44:03")

    @After
    fun tearDown() = disconnect()

    @Test
    fun showsTheBalanceBesideTheRideDataAndItsTips() {
        trainer.connectAs(DeviceTypeInfo(ObleBexDevice.T3))
        val screen = openDetail().get()
        until("balance") { screen.text(R.id.textView_temperature) == "48/52" }
        assertEquals(listOf("210", "25", "86"), listOf(R.id.textView_watt, R.id.textView_speed, R.id.textView_rpm).map(screen::text))
        // A left share of 55 gives 55/45, the right side being 100 minus the left.
        trainer.leftBalance = 55
        until("balance follows") { screen.text(R.id.textView_temperature) == "55/45" }
        until("reports") { screen.text(R.id.model1_text) == "70.0kg" }
        // its tips, each with its own text
        screen.eachTip()
    }

    @Test
    fun theBalanceShowsAtAPowerWhoseLowByteIsZero() {
        // 256 is 0x0100, so the power's low byte is 0; it is set before connecting so the first
        // frames already carry it.
        trainer.power = 256
        trainer.connectAs(DeviceTypeInfo(ObleBexDevice.T3))
        val screen = openDetail().get()
        until("balance at 256 W") { screen.text(R.id.textView_watt) == "256" && screen.text(R.id.textView_temperature) == "48/52" }
    }

    @Test
    fun aFrameWithoutTheBalanceFlagShowsNoBalance() {
        trainer.connectAs(DeviceTypeInfo(ObleBexDevice.T3))
        val screen = openDetail().get()
        until("balance") { screen.text(R.id.textView_temperature) == "48/52" }
        // its low byte read as a balance would give 48/52 again
        trainer.accumulatedTorque = 0x0160
        until("no balance") { screen.text(R.id.textView_temperature) == "--/--" }
    }
}
