package com.quarovik.oblebex.core.ui.page

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/*
 * Test helpers for the older (View) stack: the search screen as a Home card opens it, a tap on a
 * listed device followed to the device page, and the texts of what is on screen.
 */

internal val app: Application get() = RuntimeEnvironment.getApplication()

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
    check(StandInBle.idleUntil { name in listed() }) { "$name not listed: ${listed()}" }
    rows().first { it.findViewById<TextView>(R.id.item_title).text == name }.performClick()
    val next = nextStarted(this)
    check(next.component?.className == DeviceDetailActivity::class.java.name) { "started $next" }
    return Robolectric.buildActivity(DeviceDetailActivity::class.java, next).setup()
}

/** The next activity [from] started, waiting for it. */
internal fun nextStarted(from: Activity): Intent {
    var next: Intent? = null
    check(StandInBle.idleUntil(10_000) { next = shadowOf(from).nextStartedActivity; next != null }) { "nothing started" }
    return next!!
}

/** The dialog on screen, once one shows [text]. */
internal fun dialogShowing(text: String): Dialog {
    var found: Dialog? = null
    check(StandInBle.idleUntil(10_000) {
        found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in it.texts() }
        found != null
    }) { "no dialog shows \"$text\": ${ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.texts() }}" }
    return found!!
}

/** The texts a dialog shows. */
internal fun Dialog.texts(): List<String> = window!!.decorView.textViews().filter { it.isShown }.map { it.text.toString() }

/** Taps the view of the dialog that shows [text]. */
internal fun Dialog.tap(text: String) {
    window!!.decorView.textViews().first { it.isShown && it.text.toString() == text }.performClick()
    ShadowLooper.idleMainLooper()
}

private fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}
