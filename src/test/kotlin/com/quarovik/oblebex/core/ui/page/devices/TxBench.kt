package com.quarovik.oblebex.core.ui.page.devices

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chibatching.kotpref.Kotpref
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.ui.page.dialogShowing
import com.quarovik.oblebex.core.ui.page.texts
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/*
 * Test bench for the detail screens of the older stack: BLEManager finds and connects the stand-in
 * as BluetoothSearchActivity does, then DeviceDetailActivity opens the fragment of its type; views
 * and dialogs are driven as a rider would.
 */

/** Finds [device] by the search name of [type] and connects BLEManager to it. */
internal fun txConnect(device: StandInBleDevice, type: ObleBexDevice) {
    val app = RuntimeEnvironment.getApplication()
    CoreModule.application = app
    Kotpref.init(app)
    BleManager.getInstance().init(app)
    device.connectBLEManager(DeviceTypeInfo(type))
}

/** Opens the detail screen of the connected device. */
internal fun txOpen(): DeviceDetailActivity = Robolectric.buildActivity(DeviceDetailActivity::class.java).setup().get()

/** Opens the activity [from] started last. */
internal fun <A : Activity> txStarted(from: Activity, type: Class<A>): A {
    val intent = shadowOf(from).nextStartedActivity
    check(intent.component!!.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Ends the scan and the links, so the next test starts with none. */
internal fun txRelease() {
    BleManager.getInstance().cancelScan()
    BleManager.getInstance().disconnectAllDevice()
    StandInBle.idle(100)
}

/** Idles until [done] holds; fails with [what] otherwise. */
internal fun txWait(what: String, timeoutMillis: Long = 5000, done: () -> Boolean) = check(StandInBle.idleUntil(timeoutMillis, done)) { what }

internal fun Activity.txText(id: Int): String = findViewById<TextView>(id).text.toString()

/** Clicks the view [id] of this screen, after the click debounce of the last one. */
internal fun Activity.txClick(id: Int) {
    StandInBle.idle(600)
    check(findViewById<View>(id).performClick()) { "no click on ${resources.getResourceEntryName(id)}" }
}

internal fun txDialog(): Dialog = ShadowDialog.getLatestDialog()

internal fun Dialog.txText(id: Int): String = findViewById<TextView>(id).text.toString()

internal fun Dialog.txClick(id: Int) {
    StandInBle.idle(600)
    check(findViewById<View>(id).performClick())
}

/** Types [value] in the dialog's field [field] and confirms with [confirm]. */
internal fun Dialog.txEnter(field: Int, value: String, confirm: Int) {
    findViewById<EditText>(field).setText(value)
    txClick(confirm)
}

/** Taps each tip of a trainer page: each opens the settings info with its title and its text, and closes. */
internal fun Activity.txEachTip() = mapOf(
    R.id.tips_btn_bodyWeight to TipsInfo.BodyWeight, R.id.tips_btn_bicycleWeight to TipsInfo.Weight,
    R.id.tips_btn_chain to TipsInfo.ChainFactor, R.id.tips_btn_down to TipsInfo.DownhillFactor,
    R.id.tips_btn_sim to TipsInfo.UpSlope, R.id.tips_btn_power to TipsInfo.PowerSmooth, R.id.tips_btn_data to TipsInfo.DataSetting,
).forEach { (button, tips) ->
    txClick(button)
    val dialog = dialogShowing(getString(tips.title))
    check(getString(tips.tips) in dialog.texts()) { "${tips.name}: ${dialog.texts()}" }
    dialog.txClick(R.id.dialog_close)
    check(!dialog.isShowing) { "${tips.name} stays open" }
}

/** Clicks the row [position] of the list [id], once it is shown. */
internal fun Activity.txClickRow(id: Int, position: Int) {
    val list = findViewById<RecyclerView>(id)
    txWait("row $position") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position) != null
    }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

