package com.quarovik.oblebex.core.ui.page.devices

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The M1 bike computer's and the BC2's screens show the versions the device reports. */
@RunWith(RobolectricTestRunner::class)
class ComputerDetailFragmentTest {
    @After
    fun tearDown() = disconnect()

    private fun versionsShown(computer: StandInObleBexDevice, type: ObleBexDevice, softwareView: Int) {
        computer.connectAs(DeviceTypeInfo(type))
        val screen = openDetail().get()
        // The software label is waited on rather than asserted at once; once it matches, the
        // hardware label is asserted directly.
        until { screen.text(softwareView) == "v${computer.softwareVersion}" }
        assertEquals(computer.hardwareVersion, screen.text(R.id.hardwareID_name))
    }

    @Test
    fun m1() = versionsShown(StandInObleBexDevice("M1 0001", "C0:11:22:33:4C:01", hardwareVersion = "1.1", softwareVersion = "1.5.1"), ObleBexDevice.M1, R.id.view_motorVersion_name)

    @Test
    fun bc2() = versionsShown(StandInObleBexDevice("OBLEBEX BC2 0001", "C0:11:22:33:4C:01", softwareVersion = "1.2.0"), ObleBexDevice.BC2, R.id.bluetoothVersion_name)
}
