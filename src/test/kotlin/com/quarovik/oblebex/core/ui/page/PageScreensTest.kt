package com.quarovik.oblebex.core.ui.page

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.chibatching.kotpref.Kotpref
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.devices.p2.BindP2LeftPedalActivity
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceType
import com.quarovik.oblebex.core.ui.page.devices.p6.ConnectAntDevicesActivity
import com.quarovik.oblebex.core.ui.page.devices.p6.P6CircumferenceSettingActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Each of the other View screens of core/ui/page opens with its layout and stays open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageScreensTest {
    private val app = RuntimeEnvironment.getApplication().also {
        CoreModule.application = it
        Kotpref.init(it)
    }

    private fun <T : Activity> opens(type: Class<T>, extras: Intent.() -> Unit = {}) {
        Robolectric.buildActivity(type, Intent(app, type).apply(extras)).setup().use {
            assertFalse(type.simpleName, it.get().isFinishing)
        }
    }

    @Test
    fun opensEachScreen() {
        BLEManager.setDeviceType(DeviceTypeInfo(ObleBexDevice.T2))
        opens(BluetoothSearchActivity::class.java)
        opens(TrainHomeActivity::class.java)
        opens(MyCoursesActivity::class.java)
        opens(BC2ControllerActivity::class.java)
        opens(DeviceSearchActivity::class.java) { putExtra(SEARCH_TYPE, SEARCH_TYPE_PERIPHERAL_DEVICE); putExtra(TITLE, "Speed") }
        opens(SelectManualShiftingActivity::class.java) { putExtra(MANUAL_TYPE, MANUAL_TYPE_LEFT) }
        opens(DeviceRidingActivity::class.java) { putExtra("deviceType", DeviceTypeInfo(ObleBexDevice.T2)) }
        opens(BindP2LeftPedalActivity::class.java)

        // the P6 screens share the P6 detail page's view model, so that page is open under them
        BLEManager.setDeviceType(DeviceTypeInfo(ObleBexDevice.P6))
        Robolectric.buildActivity(DeviceDetailActivity::class.java).setup().use {
            opens(P6CircumferenceSettingActivity::class.java)
            opens(ConnectAntDevicesActivity::class.java) {
                putExtra(ConnectAntDevicesActivity.KEY_DEVICE_TYPE, AntDeviceType.SpeedSensor)
                putExtra(ConnectAntDevicesActivity.KEY_PAGE_TYPE, ConnectAntDevicesActivity.PageType.Search)
            }
        }
    }
}
