package com.quarovik.oblebex.core.ui.page.devices

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import com.quarovik.oblebex.core.ui.page.BluetoothSearchActivity
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import com.quarovik.oblebex.stubs.server.StandInServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.quarovik.oblebex.core.ui.R as UiR

/*
 * Test fixture for the older (View) stack: the app set up as MainApplication does, a stand-in found
 * and connected through BLEManager as BluetoothSearchActivity does (or through that screen, as the
 * rider does), DeviceDetailActivity opened with the stand-in server answering its firmware check,
 * and the views, dialogs and started activities driven as a rider would.
 */

internal val app: Application get() = RuntimeEnvironment.getApplication()

/** The stand-in server, started once for the test class (a JVM each): the program's DeviceRepository keeps the first it reaches. */
internal val server by lazy { StandInServer().apply { start(0); System.setProperty("oblebex.baseUrl", baseUrl()) } }

private var opened: ActivityController<DeviceDetailActivity>? = null

internal fun appReady() = app.also {
    CoreModule.application = it
    Kotpref.init(it)
    BleManager.getInstance().init(it)
    // the course screen's dial animates every power reading: 10 frames a second keep the runs short
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
}

/** Finds this stand-in as a device of [type] and connects BLEManager to it. */
internal fun <T : StandInBleDevice> T.connectAs(type: DeviceTypeInfo): T = also {
    appReady()
    connectBLEManager(type)
}

/** The device page, as the connection opens it. */
internal fun openDetail(): ActivityController<DeviceDetailActivity> =
    Robolectric.buildActivity(DeviceDetailActivity::class.java).also { server }.setup().also { opened = it }

/** Leaves the page as the user does (its view models go with it). */
internal fun ActivityController<*>.leave() {
    get().finish()
    close()
}

/** Leaves the page opened last and ends the scan and every link, so nothing of this test reaches the next. */
internal fun disconnect() {
    opened?.leave()
    opened = null
    BleManager.getInstance().cancelScan()
    BleManager.getInstance().disconnectAllDevice()
    StandInBle.idle(100)
}

/** The user's part: the nearby-devices permissions the search asks for are granted. */
internal fun grantNearbyDevices() = shadowOf(app).grantPermissions(
    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
)

/** BluetoothSearchActivity for [type], as Home's card starts it (or from the [intent] Home sent). */
internal fun openSearch(type: ObleBexDevice?, intent: Intent? = null): ActivityController<BluetoothSearchActivity> {
    type?.let { BLEManager.setDeviceType(DeviceTypeInfo(it)) }
    return Robolectric.buildActivity(BluetoothSearchActivity::class.java, intent).setup()
}

/** The names the search list shows. */
internal fun BluetoothSearchActivity.listed(): List<String> =
    rows().map { it.findViewById<TextView>(R.id.item_title).text.toString() }

private fun BluetoothSearchActivity.rows(): List<View> {
    val list = findViewById<RecyclerView>(R.id.device_list)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Waits until the search lists [name], taps it and opens the page the connection leads to. */
internal fun BluetoothSearchActivity.connect(name: String): ActivityController<DeviceDetailActivity> {
    until("$name not listed") { name in listed() }
    rows().first { it.findViewById<TextView>(R.id.item_title).text == name }.performClick()
    server
    return started(this, DeviceDetailActivity::class.java)
}

/** Idles until [done] holds; fails with [what] otherwise. */
internal fun until(what: String = "never got there", millis: Long = 8000, done: () -> Boolean) =
    check(StandInBle.idleUntil(millis, done)) { what }

/** The next activity [from] started, waiting for it. */
internal fun nextStarted(from: Activity): Intent {
    var next: Intent? = null
    until("nothing started", 10_000) { next = shadowOf(from).nextStartedActivity; next != null }
    return next!!
}

/** The activity [from] started next, a [type], built and shown. */
internal fun <A : Activity> started(from: Activity, type: Class<A>): ActivityController<A> = nextStarted(from).let {
    check(it.component?.className == type.name) { "started $it" }
    Robolectric.buildActivity(type, it).setup()
}

/** The view at the end of [path] (ids of included layouts first, to tell apart ids they share). */
@Suppress("UNCHECKED_CAST")
internal fun <T : View> Activity.find(vararg path: Int): T = path.fold(window.decorView) { view, id -> view.findViewById(id) } as T

internal fun Activity.text(vararg path: Int): String = find<TextView>(*path).text.toString()

internal fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Clicks the view once the pages take a click again (they drop one within 500 ms of the last), and lets the app run. */
internal fun View.click() {
    StandInBle.idle(600)
    check(performClick()) { "no click on $this" }
    StandInBle.idle(600)
}

internal fun Activity.click(vararg path: Int) = find<View>(*path).click()

internal fun Dialog.click(id: Int) = findViewById<View>(id).click()

/** A finger's tap on the view: down and up (switches such as SwitchButton answer touches, not clicks). */
internal fun View.touch() {
    val now = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(now, now, action, width / 2f, height / 2f, 0).also { dispatchTouchEvent(it) }.recycle()
    }
}

/** The dialog shown last that is still showing (and shows [text], if given), once there is one. */
internal fun dialogShowing(text: String? = null): Dialog {
    var found: Dialog? = null
    until("no dialog shows \"$text\"", 10_000) {
        found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (text == null || text in it.texts()) }
        found != null
    }
    return found!!
}

/** The texts a dialog shows. */
internal fun Dialog.texts(): List<String> = window!!.decorView.textViews().filter { it.isShown }.map { it.text.toString() }

/** Taps the view of the dialog that shows [text]. */
internal fun Dialog.tap(text: String) = window!!.decorView.textViews().first { it.isShown && it.text.toString() == text }.click()

private fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** Types [text] into the [field] of the dialog on top and confirms with [confirm]; the dialog. */
internal fun fillDialog(text: String, field: Int = R.id.edt_value, confirm: Int = R.id.tv_save): Dialog = dialogShowing().apply {
    findViewById<EditText>(field).setText(text)
    click(confirm)
}

/** Clicks the row [position] of the list [id], once it is shown. */
internal fun Activity.clickRow(id: Int, position: Int) {
    val list = findViewById<RecyclerView>(id)
    until("row $position") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position) != null
    }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Opens the settings panel of a trainer page, unless it is open. */
internal fun Activity.expandSettings() {
    if (findViewById<View>(R.id.t3_setting_view).height == 0) click(R.id.t3_view_setting)
}

/** Taps each tip of a trainer page: each opens the settings info with its title and its text, and closes. */
internal fun Activity.eachTip() = mapOf(
    R.id.tips_btn_bodyWeight to TipsInfo.BodyWeight, R.id.tips_btn_bicycleWeight to TipsInfo.Weight,
    R.id.tips_btn_chain to TipsInfo.ChainFactor, R.id.tips_btn_down to TipsInfo.DownhillFactor,
    R.id.tips_btn_sim to TipsInfo.UpSlope, R.id.tips_btn_power to TipsInfo.PowerSmooth, R.id.tips_btn_data to TipsInfo.DataSetting,
).forEach { (button, tips) ->
    click(button)
    val dialog = dialogShowing(getString(tips.title))
    check(getString(tips.tips) in dialog.texts()) { "${tips.name}: ${dialog.texts()}" }
    dialog.click(R.id.dialog_close)
    check(!dialog.isShowing) { "${tips.name} stays open" }
}

/** The page's manual reset, confirmed: [trainer] (shown at 82.0 kg) is back to its defaults, and the page closes. */
internal fun Activity.resetSystemAndLeave(trainer: StandInT1Trainer) {
    until("82.0kg not shown") { text(R.id.model1_text) == "82.0kg" }
    click(R.id.tvReset)
    dialogShowing(getString(UiR.string.manual_reset)).click(R.id.tvConfirm)
    until("not reset") { trainer.systemResets == 1 }
    assertEquals(StandInT1Trainer.DEFAULT_BODY_WEIGHT, trainer.bodyWeight)
    until("the page stays") { isFinishing }
}
