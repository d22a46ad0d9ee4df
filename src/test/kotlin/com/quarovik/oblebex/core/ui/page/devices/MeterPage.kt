package com.quarovik.oblebex.core.ui.page.devices

import android.app.Activity
import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.chibatching.kotpref.Kotpref
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/*
 * Test fixture for the older stack's device pages: BLEManager connected to a stand-in device as
 * BluetoothSearchActivity does (device type, search, connect), then DeviceDetailActivity opened.
 */

/** Finds [device] as a [type] and connects BLEManager to it. */
internal fun pmConnect(type: DeviceTypeInfo, device: StandInBleDevice) {
    val app = RuntimeEnvironment.getApplication()
    CoreModule.application = app
    Kotpref.init(app)
    BleManager.getInstance().init(app)
    device.connectBLEManager(type)
}

internal fun pmOpen(): ActivityController<DeviceDetailActivity> = Robolectric.buildActivity(DeviceDetailActivity::class.java).setup()

/** Leaves the page as the user does (the page's view models go with it). */
internal fun ActivityController<out Activity>.pmClose() {
    get().finish()
    pause().stop().destroy()
}

/** Ends every link, so nothing of this test reaches the next. */
internal fun pmDisconnect() {
    BleManager.getInstance().disconnectAllDevice()
    StandInBle.idle(100)
}

/** The view [id] inside the views [path] (ids of included layouts, to tell apart ids they share). */
internal fun <T : View> Activity.pmFind(vararg path: Int): T =
    path.fold(window.decorView) { view, id -> view.findViewById(id) } as T

/** A finger's tap on the view: down and up (switches such as SwitchButton answer touches, not clicks). */
internal fun View.pmTouch() {
    val now = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(now, now, action, width / 2f, height / 2f, 0).also { dispatchTouchEvent(it) }.recycle()
    }
}

internal fun Activity.pmText(vararg path: Int): String = pmFind<TextView>(*path).text.toString()

internal fun Dialog.pmText(id: Int): String = findViewById<TextView>(id).text.toString()

internal fun Dialog.pmTap(id: Int) = findViewById<View>(id).performClick()

/** The dialog shown last, once it is showing. */
internal fun pmDialog(): Dialog {
    check(StandInBle.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }) { "no dialog" }
    return ShadowDialog.getLatestDialog()
}

internal fun pmString(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

/** The activity [from] started last, built and shown. */
internal fun <T : Activity> pmStarted(from: Activity, type: Class<T>): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    check(intent?.component?.className == type.name) { "started $intent" }
    return Robolectric.buildActivity(type, intent).setup()
}

/** Idles until [done] holds, failing with [what] if it does not. */
internal fun pmUntil(what: String, timeoutMillis: Long = 8000, done: () -> Boolean) =
    check(StandInBle.idleUntil(timeoutMillis, done)) { what }
