package com.quarovik.oblebex.core.ui.page.devices

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/*
 * Test fixture for the detail screens of the older stack: BLEManager finds and connects the
 * stand-in device as BluetoothSearchActivity does, then DeviceDetailActivity opens the fragment of
 * the device's type. An object, as other fixtures of this package use the same short names.
 */

internal object DetailLink {
    private var opened: ActivityController<DeviceDetailActivity>? = null

    fun StandInObleBexDevice.openDetail(type: ObleBexDevice): ActivityController<DeviceDetailActivity> {
        connectBLEManager(DeviceTypeInfo(type))
        return Robolectric.buildActivity(DeviceDetailActivity::class.java).setup().also { opened = it }
    }

    /** Closes the screen and ends every link, so the next test of the class starts with none. */
    fun closeLinks() {
        opened?.pause()?.stop()?.destroy()
        opened = null
        BleManager.getInstance().disconnectAllDevice()
        StandInBle.idle(100)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> ActivityController<DeviceDetailActivity>.detail(): T =
        get().supportFragmentManager.findFragmentById(R.id.fragment_container) as T

    /** Idles until [done] holds, failing after [millis]. */
    fun until(millis: Long = 5000, done: () -> Boolean) = check(StandInBle.idleUntil(millis, done)) { "never got there" }

    /** Clicks [view] and lets the app run a moment (the screens ignore a second click within 500 ms). */
    fun click(view: View) {
        StandInBle.idle(600)
        view.performClick()
        StandInBle.idle(100)
    }

    /** The dialog on top. */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Types [value] into the InputValueFragment on top and saves it. */
    fun enterValue(value: String) {
        val input = dialog()
        input.findViewById<EditText>(R.id.edt_value).setText(value)
        input.findViewById<View>(R.id.tv_save).performClick()
        StandInBle.idle(100)
    }
}
