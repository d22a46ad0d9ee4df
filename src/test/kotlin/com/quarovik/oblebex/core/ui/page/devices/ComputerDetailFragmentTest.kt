package com.quarovik.oblebex.core.ui.page.devices

import android.widget.TextView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ui.page.devices.DetailLink.closeLinks
import com.quarovik.oblebex.core.ui.page.devices.DetailLink.openDetail
import com.quarovik.oblebex.core.ui.page.devices.DetailLink.until
import com.quarovik.oblebex.stubs.devices.StandInComputer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The M1 and M2 bike computers' and the BC2's screens show the versions the device reports. */
@RunWith(RobolectricTestRunner::class)
class ComputerDetailFragmentTest {
    @After
    fun tearDown() = closeLinks()

    private fun versionsShown(computer: StandInComputer, type: ObleBexDevice, softwareView: Int) {
        val screen = computer.openDetail(type).get()
        val software = screen.findViewById<TextView>(softwareView)
        until { software.text.toString() == "v${computer.softwareVersion}" }
        assertEquals(computer.hardwareVersion, screen.findViewById<TextView>(R.id.hardwareID_name).text.toString())
    }

    @Test
    fun m1() = versionsShown(StandInComputer("M1 0001", hardwareVersion = "1.1", softwareVersion = "1.5.1"), ObleBexDevice.M1, R.id.view_motorVersion_name)

    @Test
    fun m2() = versionsShown(StandInComputer("M2 0001", hardwareVersion = "1.2", softwareVersion = "1.2.4"), ObleBexDevice.M2, R.id.view_motorVersion_name)

    @Test
    fun bc2() = versionsShown(StandInComputer("OBLEBEX BC2 0001", softwareVersion = "1.2.0"), ObleBexDevice.BC2, R.id.bluetoothVersion_name)
}
