package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.quarovik.oblebex.core.ui.R as UiR

/** A T7H shifter's detail screen on a stand-in: its side in the title, its versions and battery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T7HDetailFragmentTest {
    @After
    fun tearDown() = disconnect()

    @Test
    fun showsTheVersionsAndALowBattery() {
        StandInObleBexDevice("T7H-R215", "C0:11:22:33:44:72", hardwareVersion = "2.0", softwareVersion = "1.0.4", battery = 7).connectAs(DeviceTypeInfo(ObleBexDevice.T7H))
        val screen = openDetail().get()
        // The name T7H-R215 gives the title T7H-R, which is the prefix and side letter without the
        // number.
        assertEquals("T7H-R", screen.text(R.id.toolbar_title))
        until("battery read") { screen.text(R.id.tvHandStatus) == app.getString(UiR.string.battery_low) }
        // The software version 1.0.4 is shown with a v prefix, while the hardware version 2.0
        // appears as given.
        assertEquals(listOf("T7H-R215", "2.0", "v1.0.4"), listOf(R.id.bluetoothID_name, R.id.hardwareID_name, R.id.bluetoothVersion_name).map(screen::text))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivHandleLottie).visibility)
    }
}
