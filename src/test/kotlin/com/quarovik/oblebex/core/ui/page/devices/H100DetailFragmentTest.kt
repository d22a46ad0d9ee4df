package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.widgets.BatteryView
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older H100 page, run against the stand-in belt: heart rate, battery and firmware version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class H100DetailFragmentTest {
    @Test
    fun showsTheBeltsHeartRateBatteryAndVersion() {
        val belt = StandInHeartBelt("H100 0042", battery = 64, firmwareVersion = "1.0.3", softwareVersion = "1.0.5").connectAs(DeviceTypeInfo(ObleBexDevice.H100))
        val activity = openDetail().get()
        until("heart rate shown") { activity.text(R.id.device_layout, R.id.heart_rate_value) == belt.currentHeartRate.toString() }
        // With a one-item list, 131 becomes the heart rate the page must show next, so the check
        // fails if the page keeps its first reading.
        belt.heartRates = listOf(131)
        until("new heart rate shown") { activity.text(R.id.device_layout, R.id.heart_rate_value) == "131" }
        assertEquals(64, activity.find<BatteryView>(R.id.device_layout, R.id.battery_view).battery)
        // The label shows the software version 1.0.5, not the firmware version 1.0.3, and without
        // the v prefix other screens use.
        assertEquals("1.0.5", activity.text(R.id.version_layout, R.id.view_motorVersion_name))
        disconnect()
    }
}
