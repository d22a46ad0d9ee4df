/*
 * Checks the T20 detail screen against a StandInT1Trainer connected under a hand-built T20 type.
 * It covers the versions shown, speed and power following the trainer's values, and the spin-down
 * dialog with its tips leading into the riding page. The trainer and screen are class properties,
 * so JUnit builds both afresh for each test, and tearDown disconnects afterwards.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceRidingActivity
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The T20 page: versions, ride data, and spin-down with the T20's own tips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T20DetailFragmentTest {
    private val t20 = DeviceTypeInfo(GlobalConfig.DEVICE_TYPE_ID_T20, "T20", "", -0x7e, R.drawable.home_t20, deviceSearchName = "T20(.*)")
    private val trainer = StandInT1Trainer("T20 0001").connectAs(t20)
    /**
     * Properties initialise in declaration order, so the screen is opened only after the trainer
     * above is connected.
     */
    private val screen = openDetail().get()

    @After
    fun tearDown() = disconnect()

    @Test
    fun showsRideDataAndStartsSpinDownWithItsTips() {
        until { screen.text(R.id.view_motorVersion_name) == "v1.6.0" }
        assertEquals("1.0", screen.text(R.id.hardwareID_name))
        trainer.speedKmh = 30.0
        trainer.cadence = 85
        until { screen.text(R.id.textView_speed) == "30" }
        assertEquals("${trainer.power}", screen.text(R.id.textView_watt))

        screen.click(R.id.despin_layout)
        val dialog = dialogShowing()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.despin_tips).visibility)
        dialog.findViewById<View>(R.id.btn_dsp_start).performClick()
        assertEquals(DeviceRidingActivity::class.java.name, nextStarted(screen).component?.className)
    }
}
