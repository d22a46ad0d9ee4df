/*
 * For each device id, sets the type in BLEManager, builds DeviceDetailActivity, and checks which
 * fragment fills the container, that its view is attached, the toolbar title, and whether the ride
 * menu icon shows. The type is global BLEManager state, so it must be set before setup runs the
 * activity's lifecycle, and each activity is closed before the next id is tried.
 */
package com.quarovik.oblebex.core.ui.page

import android.app.Application
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.devices.BC2DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.Dc1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.F1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.H100DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.L7DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.M1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.M2DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.P1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.P6DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.R100DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.R200DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T20DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T2DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T3DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T7DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T7HDetailFragment
import com.quarovik.oblebex.core.ui.page.devices.appReady
import com.quarovik.oblebex.core.ui.page.devices.p2.P2DetailFragment
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** DeviceDetailActivity opens the detail fragment of the connected device's type, with its layout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDetailActivityTest {
    init {
        // appReady runs for each test instance before any activity is built.
        appReady()
    }

    /**
     * setDeviceType runs in also, after the controller is built but before setup drives onCreate,
     * so the activity reads the type that was just set.
     */
    private fun open(deviceId: Int, name: String) = Robolectric.buildActivity(DeviceDetailActivity::class.java).also {
        BLEManager.setDeviceType(DeviceTypeInfo(deviceId, name, "", 0, 0, deviceSearchName = ""))
    }.setup()

    @Test
    fun opensTheFragmentOfEachDeviceType() {
        // Ids 602 and 801 both map to T7DetailFragment; since map keys are unique, each id is
        // tried once.
        val fragments = mapOf(
            1 to T1DetailFragment::class, 1001 to R100DetailFragment::class, 301 to T2DetailFragment::class,
            2001 to R200DetailFragment::class, 501 to T3DetailFragment::class, 601 to T6DetailFragment::class,
            602 to T7DetailFragment::class, 801 to T7DetailFragment::class, 1101 to Dc1DetailFragment::class,
            14 to T20DetailFragment::class, 5 to P1DetailFragment::class, 701 to P6DetailFragment::class,
            702 to P2DetailFragment::class, 7 to M1DetailFragment::class, 22 to M2DetailFragment::class,
            401 to L7DetailFragment::class, 30 to H100DetailFragment::class, 901 to F1DetailFragment::class,
            402 to BC2DetailFragment::class, 804 to T7HDetailFragment::class,
        )
        // use closes each controller at the end of its block, so only one activity is alive per
        // id.
        fragments.forEach { (deviceId, fragment) ->
            open(deviceId, "D$deviceId").use { controller ->
                val activity = controller.get()
                val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
                // The id in each message tells which device failed.
                assertEquals("device $deviceId", fragment, shown::class)
                assertTrue("device $deviceId", shown.requireView().isAttachedToWindow)
                // The title is the name passed to setDeviceType, "D" followed by the id, for
                // example "D501".
                assertEquals("D$deviceId", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
                // trainers offer the ride menu
                val ride = deviceId in listOf(1, 1001, 301, 2001, 501, 601, 602, 801)
                // Every id outside the trainer list must hide the ride icon; any visibility other
                // than VISIBLE counts as hidden.
                assertEquals("device $deviceId", ride, activity.findViewById<View>(R.id.img_right).visibility == View.VISIBLE)
            }
        }
    }
}
