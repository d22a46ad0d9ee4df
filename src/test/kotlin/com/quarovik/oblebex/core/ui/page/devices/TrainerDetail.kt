package com.quarovik.oblebex.core.ui.page.devices

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.ui.page.appReady
import com.quarovik.oblebex.core.ui.page.dialogShowing
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import com.quarovik.oblebex.core.ui.R as UiR

/*
 * Test fixture for the trainer detail pages: BLEManager connected to a stand-in trainer as
 * BluetoothSearchActivity does (device type, search, connect), then DeviceDetailActivity opened.
 */

/** Finds [trainer] as a device of [type] and connects BLEManager to it. */
internal fun <T : StandInBleDevice> connectAs(type: DeviceTypeInfo, trainer: T): T {
    BleManager.getInstance().init(appReady())
    trainer.connectBLEManager(type)
    return trainer
}

/** The device page, as the connection opens it. */
internal fun openDetail(): DeviceDetailActivity = Robolectric.buildActivity(DeviceDetailActivity::class.java).setup().get()

internal fun Activity.shown(id: Int): String = findViewById<TextView>(id).text.toString()

/** Taps the view [id] and lets half a second pass (taps within that are dropped). */
internal fun Activity.tapView(id: Int) {
    findViewById<View>(id).performClick()
    StandInBle.idle(600)
}

/** Flips the switch [id], as a tap on it does, and lets its animation run. */
internal fun Activity.flip(id: Int) {
    findViewById<com.suke.widget.SwitchButton>(id).toggle()
    StandInBle.idle(600)
}

/** Opens the settings panel of a trainer page, unless it is open. */
internal fun Activity.expandSettings() {
    if (findViewById<View>(com.quarovik.oblebex.core.R.id.t3_setting_view).height == 0) tapView(com.quarovik.oblebex.core.R.id.t3_view_setting)
}

/** Waits until the view [id] shows [text]. */
internal fun Activity.waitFor(id: Int, text: String) =
    check(StandInBle.idleUntil { shown(id) == text }) { "shows \"${shown(id)}\", not \"$text\"" }

/** The page's manual reset, confirmed: [trainer] (shown at 82.0 kg) is back to its defaults, and the page closes. */
internal fun Activity.resetSystemAndLeave(trainer: StandInT1Trainer) {
    waitFor(com.quarovik.oblebex.core.R.id.model1_text, "82.0kg")
    tapView(com.quarovik.oblebex.core.R.id.tvReset)
    dialogShowing(getString(UiR.string.manual_reset)).findViewById<View>(com.quarovik.oblebex.core.R.id.tvConfirm).performClick()
    assertTrue(StandInBle.idleUntil { trainer.systemResets == 1 })
    assertEquals(StandInT1Trainer.DEFAULT_BODY_WEIGHT, trainer.bodyWeight)
    assertTrue(StandInBle.idleUntil { isFinishing })
}
