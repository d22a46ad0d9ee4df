package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInPowerMeter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The P1 page (no Home card names P1: its type is built as DeviceDetailActivity's id 5 takes it).
 * Its fragment and view model bind nothing: the page shows its layout and asks the meter nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P1DetailFragmentTest {
    @Test
    fun showsItsLayoutAndLeavesTheMeterAlone() {
        val meter = StandInPowerMeter("P1 0007", "C0:11:22:33:55:07")
        meter.connectAs(DeviceTypeInfo(GlobalConfig.DEVICE_TYPE_ID_P1, "P1", "", -0x7e, 0, deviceSearchName = "P1(.*)"))
        val activity: DeviceDetailActivity = openDetail().get()
        StandInBle.idle(2000)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is P1DetailFragment)
        assertTrue(activity.find<android.view.View>(R.id.info_layout, R.id.textView_watt).isShown)
        assertEquals("P1", activity.text(R.id.toolbar_title))
        assertEquals(emptyList<ByteArray>(), meter.writes)
        disconnect()
    }
}
