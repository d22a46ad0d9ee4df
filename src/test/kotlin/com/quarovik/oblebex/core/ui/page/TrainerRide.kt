package com.quarovik.oblebex.core.ui.page

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.chibatching.kotpref.Kotpref
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/*
 * Test fixture for the training screens: the app set up as MainApplication does, and BLEManager
 * connected to a stand-in trainer as BluetoothSearchActivity does (device type T1, search, connect).
 */

internal fun appReady() = RuntimeEnvironment.getApplication().also {
    CoreModule.application = it
    Kotpref.init(it)
    BleManager.getInstance().init(it)
    // the course screen's dial animates every power reading: 10 frames a second keep the runs short
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
}

/** Finds [trainer] among the T1 search results and connects BLEManager to it. */
internal fun <T : StandInBleDevice> connectT1(trainer: T): T {
    appReady()
    trainer.connectBLEManager(DeviceTypeInfo(ObleBexDevice.T1))
    return trainer
}

/** Ends the link, so no write of the app's timers reaches the next test. */
internal fun disconnectTrainer() {
    BleManager.getInstance().disconnectAllDevice()
    StandInBle.idle(100)
}

/** Types [text] into [field] of the dialog shown last and taps [confirm]; the dialog. */
internal fun fillDialog(field: Int, text: String, confirm: Int): Dialog = ShadowDialog.getLatestDialog().apply {
    findViewById<EditText>(field).setText(text)
    findViewById<View>(confirm).performClick()
    StandInBle.idle(600)
}
