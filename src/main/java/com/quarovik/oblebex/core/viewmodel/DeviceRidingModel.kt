/*
 * Drives a riding calibration run on a device and exposes its progress as LiveData for a page.
 * startOpt resets the visible state and registers a Bluetooth connection observer that aborts the
 * run. It then chains three BLEManager subscriptions: an indication on JIAOZHUN, whose last
 * Consumer subscribes to JIAOZHUN2 notifications, whose last Consumer subscribes to speed
 * notifications, whose last Consumer writes the 1301 start command. Replies on JIAOZHUN2 set
 * pageState, title, tightness and times, while the speed characteristic feeds speed. clear
 * unregisters the observer and all three subscriptions.
 */
package com.quarovik.oblebex.core.viewmodel

import android.widget.Toast

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.events.BluetoothConnectEvent
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.DisposableViewModel
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.ResUtil

import io.reactivex.disposables.Disposable

/**
 * @name DeviceRidingModel
 * @package com.quarovik.oblebex.core.viewmodel
 * @description 设备校准viewModel
 */
class DeviceRidingModel : DisposableViewModel() {
    /**
     * Reset to the start title on each startOpt and switched to the stop title by a 0x1404 reply.
     */
    val title = MutableLiveData(ResUtil.getString(R.string.device_riding_start_title))
    val times = MutableLiveData(0)
    /**
     * Starts at 2. The code sets 0 after stopOpt, 2 on start, on a 0x1404 reply or on a connection
     * event, 3 after a 0x1402 reply and 4 after a 0x1403 reply.
     */
    val pageState = MutableLiveData(2)
    val speed = MutableLiveData(0)
    val tightness = MutableLiveData("--")

    /**
     * True from startOpt until stopOpt, a connection event, or a 0x1402 or 0x1403 reply; stopOpt
     * acts only while it is true.
     */
    var isAdjusting = false
    lateinit var subscribe: Disposable
    /**
     * Gets onFail on any connection event and on a 0x1403 reply; when it is null, failures show
     * only through the LiveData fields.
     */
    var callback: Callback? = null
    /**
     * Created on the first startOpt and reused afterwards, so clear unregisters the same instance.
     */
    private var bleStatusObserver: Consumer<BluetoothConnectEvent>? = null
    private var jiaozhunIndicateCallback: BleIndicateCallback? = null
    private var jiaozhun2NotifyCallback: BleNotifyCallback? = null
    private var charNotifyCallback: BleNotifyCallback? = null

    fun stopOpt() {
        if (isAdjusting) {
            isAdjusting = false
            pageState.postValue(0)
        }
    }

    val deviceType = MutableLiveData<DeviceTypeInfo>()
    fun startOpt(device: Device) {
        isAdjusting = true
        pageState.postValue(2)
        // speed and title use setValue, so startOpt must run on the main thread, while pageState
        // is posted.
        speed.value = 0
        title.value = ResUtil.getString(R.string.device_riding_start_title)
        if (bleStatusObserver == null) {
            // The event's content is not inspected: any BluetoothConnectEvent ends the run,
            // reports failure and shows a toast.
            bleStatusObserver = Consumer {
                pageState.value = 2
                callback?.onFail()
                isAdjusting = false
                Toast.makeText(CoreModule.application, ResUtil.getString(R.string.device_power_meter_conn_state4), Toast.LENGTH_SHORT).show()
            }
        }
        bleStatusObserver?.let { BLEManager.registerBleObserver(it) }
        startOptRiding(device.deviceAddress)
    }

    private fun startOptRiding(address: String?) {
        // Each step registers the next only from the Consumer passed last, so the 1301 command is
        // written only after all three registration calls; if one never calls that Consumer, the
        // chain stops there.
        jiaozhunIndicateCallback = BLEManager.registerIndicate(
            BleConstants.UUID_RIDING_SERVICE,
            BleConstants.UUID_RIDING_CHAR_JIAOZHUN,
            Consumer {
                // Indications on this characteristic are only logged.
                val desping = ByteUtil.byteArrayToHexString(it)
                LogHelper.logd(this.javaClass.simpleName, "desping jiaozhun: $desping")
                if (desping.startsWith("0x801301")) {
                }
            },
            Consumer {
                jiaozhun2NotifyCallback = BLEManager.registerNotify(
                    BleConstants.UUID_RIDING_SERVICE,
                    BleConstants.UUID_RIDING_CHAR_JIAOZHUN2,
                    object : INotifyDataCallback {
                        override fun onReceive(data: ByteArray) {
                            val desping = ByteUtil.byteArrayToHexString(data)
                            LogHelper.logd(this.javaClass.simpleName, "desping jiaozhun2: $desping")
                            // Replies are matched on the hex text prefix 0x1404, 0x1402 or 0x1403;
                            // any other prefix is ignored.
                            if (desping.startsWith("0x1404")) {
                                pageState.value = 2
                                title.postValue(ResUtil.getString(R.string.device_riding_start_stop))
                            } else if (desping.startsWith("0x1402")) {
                                isAdjusting = false
                                pageState.postValue(3)
                                tightness.postValue(ResUtil.getString(R.string.device_riding_over_11))
                                if (data.size >= 4) {
                                    // Bytes 2 and 3 form an unsigned little-endian value that is
                                    // scaled by 0.001 and truncated. For example, 0xE8, 0x03 gives
                                    // 1000, then 1.0, posted as 1. Values under 1000 post 0, and
                                    // so do replies shorter than 4 bytes.
                                    val faloat = (((data[3].toInt() and 0x000000FF) shl 8) + (data[2].toInt() and 0x000000FF)).toFloat() * 0.001f
                                    times.postValue(faloat.toInt())
                                } else {
                                    times.postValue(0)
                                }
                            } else if (desping.startsWith("0x1403")) {
                                // Failure reply: clears tightness and times and notifies callback.
                                isAdjusting = false
                                pageState.postValue(4)
                                tightness.postValue("--")
                                times.postValue(0)
                                callback?.onFail()
                            }
                        }
                    },
                    Consumer {
                        charNotifyCallback = BLEManager.registerNotify(
                            BleConstants.UUID_RIDING_SERVICE,
                            BleConstants.UUID_RIDING_CHAR_NOTIFY,
                            object : INotifyDataCallback {
                                override fun onReceive(data: ByteArray) {
                                    ByteUtil.byteArrayToHexString(data)
                                    parseSpeedInfo(data)
                                }
                            },
                            Consumer {
                                // Sends the hex text 1301 as bytes to JIAOZHUN to start the run;
                                // the !! throws if invertStringToBytes returns null.
                                val array = ByteUtil.invertStringToBytes("1301", 16)
                                BLEManager.writeCharacterData(
                                    BleConstants.UUID_RIDING_SERVICE,
                                    BleConstants.UUID_RIDING_CHAR_JIAOZHUN,
                                    array!!
                                )
                            }
                        )
                    }
                )
            }
        )
    }

    private fun showResponseSucceed() {
        Toast.makeText(CoreModule.application, R.string.response_succeed, Toast.LENGTH_SHORT).show()
    }


    /**
     * Each unregister call runs only for a reference that was set; the fields are not reset to
     * null, so a second call repeats the unregister calls with the same instances.
     */
    fun clear() {
        bleStatusObserver?.let {
            BLEManager.unregisterBleObserver(it)
        }
        jiaozhunIndicateCallback?.let {
            BLEManager.unregisterIndication(BleConstants.UUID_RIDING_CHAR_JIAOZHUN, it)
        }
        jiaozhun2NotifyCallback?.let {
            BLEManager.unregisterNotify(BleConstants.UUID_RIDING_CHAR_JIAOZHUN2, it)
        }
        charNotifyCallback?.let {
            BLEManager.unregisterNotify(BleConstants.UUID_RIDING_CHAR_NOTIFY, it)
        }
    }

    private fun parseSpeedInfo(value: ByteArray?) {
        if (value != null && value.size >= 6) {
            // Requires at least 6 bytes but reads only bytes 2 and 3, little-endian and unsigned,
            // scaled by 0.01 and truncated. For example, 0xE8, 0x03 gives 1000, then 10.0, posted
            // as 10.
            val faloat = (((value[3].toInt() and 0x000000FF) shl 8) + (value[2].toInt() and 0x000000FF)).toFloat() * 0.01f
            speed.postValue(faloat.toInt())
        }
    }

    /**
     * Implemented by the caller to learn that a run failed.
     */
    interface Callback {
        fun onFail()
    }
}
