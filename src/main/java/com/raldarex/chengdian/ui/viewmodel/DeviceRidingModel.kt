/*
 * Runs a riding adjustment on a BLE device and reports its progress through LiveData. startOpt
 * resets the UI state and hooks a connection observer that treats any connection event as failure.
 * It then chains three subscriptions on service 1826: an indication on 2ad9, a notification on
 * 2ada and a notification on 2ad2. Each is registered from the previous one's second callback, and
 * the last callback writes the start command to 2ad9. Status frames on 2ada move pageState to 2, 3
 * or 4, while 2ad2 frames update speed; clear removes the observer and all three subscriptions.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.widget.Toast

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.raldarex.chengdian.base.ContextProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.base.ui.common.DeviceTypeInfo
import com.raldarex.chengdian.base.ui.common.DisposableViewModel
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.events.BluetoothConnectEvent
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.LogHelper

import io.reactivex.disposables.Disposable

class DeviceRidingModel : DisposableViewModel() {
    /**
     * Invoked on any BLE connection event after startOpt, and on a 0x1403 status frame.
     */
    interface Callback {
        fun onFail()
    }

    var callback: Callback? = null
    /**
     * True from startOpt until stopOpt, a connection event, or a 0x1402 or 0x1403 status frame.
     */
    var isAdjusting = false

    /**
     * Values used are 2 at start, while starting, after a 0x1404 frame or after a connection
     * event; 0 after stopOpt; 3 on 0x1402; and 4 on 0x1403.
     */
    val pageState = MutableLiveData(2)
    val title = MutableLiveData(ResUtil.getString(R.string.device_riding_start_title))
    val speed = MutableLiveData<Int>(0)
    val tightness = MutableLiveData("--")
    val times = MutableLiveData<Int>(0)

    val deviceType = MutableLiveData<DeviceTypeInfo>()

    // Avoid registering ble status twice
    private var bleStatusObserver: Consumer<BluetoothConnectEvent>? = null
    private var jiaozhunIndicateCallback: BleIndicateCallback? = null
    private var jiaozhun2NotifyCallback: BleNotifyCallback? = null
    private var charNotifyCallback: BleNotifyCallback? = null

    /**
     * As a lateinit property, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscribe: Disposable

    /**
     * Acts only while adjusting, so repeated calls post 0 just once.
     */
    fun stopOpt() {
        if (isAdjusting) {
            isAdjusting = false
            pageState.postValue(0)
        }
    }

    fun startOpt(device: Device) {
        isAdjusting = true
        pageState.postValue(2)
        // Unlike the postValue above, setValue must run on the main thread.
        speed.value = 0
        title.value = ResUtil.getString(R.string.device_riding_start_title)
        // The observer is built once and reused on later starts, so clear unregisters the same
        // instance.
        if (bleStatusObserver == null) {
            // The event itself is ignored; any call stops the adjustment, reports failure and
            // shows a toast.
            bleStatusObserver = Consumer {
                pageState.value = 2
                callback?.onFail()

                isAdjusting = false
                val context = ContextProvider.applicationContext
                Toast.makeText(
                    context,
                    ResUtil.getString(R.string.device_power_meter_conn_state4),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        bleStatusObserver?.let {
            BLEManager.registerBleObserver(it)
        }
        startOptRiding(device.deviceAddress)
    }

    private fun startOptRiding(address: String) {
        // Each step registers the next one from its second Consumer, so the 1301 command reaches
        // 2ad9 only after all three subscriptions have reached that callback.
        jiaozhunIndicateCallback = BLEManager.registerIndicate("00001826-0000-1000-8000-00805f9b34fb",
            "00002ad9-0000-1000-8000-00805f9b34fb",
            Consumer {
            val data = ByteUtil.byteArrayToHexString(it)
                LogHelper.logd(javaClass.simpleName, "desping jiaozhun: $data")
                if (data.startsWith("0x801301")) {
                }
            }, Consumer {
                jiaozhun2NotifyCallback =  BLEManager.registerNotify("00001826-0000-1000-8000-00805f9b34fb",
                    "00002ada-0000-1000-8000-00805f9b34fb",
                    object : INotifyDataCallback {
                        override fun onReceive(data: ByteArray) {
                            val hexData = ByteUtil.byteArrayToHexString(data)
                            LogHelper.logd(
                                javaClass.simpleName,
                                "desping jiaozhun2: $hexData"
                            )
                            if (hexData.startsWith("0x1404")) {
                                pageState.value = 2
                                title.postValue(
                                    ResUtil.getString(
                                        R.string.device_riding_start_stop
                                    )
                                )
                            } else if (hexData.startsWith("0x1402")) {
                                isAdjusting = false
                                pageState.postValue(3)
                                tightness.postValue(ResUtil.getString(R.string.device_riding_over_11))

                                if (data.size >= 4) {
                                    // This reads a little-endian 16-bit value from bytes 2 and 3,
                                    // scales it by 0.001 and truncates it. For example, bytes E8
                                    // 03 give 1000, posted as 1, and 10 27 give 10000, posted as
                                    // 10.
                                    val timesValue = ((data[3].toInt() and 0xff) shl 8) + (data[2].toInt() and 0xff)
                                    times.postValue((timesValue * 0.001f).toInt())

                                } else {
                                    // Frames shorter than 4 bytes report 0.
                                    times.postValue(0)
                                }
                            } else if (hexData.startsWith("0x1403")) {
                                isAdjusting = false
                                pageState.postValue(4)
                                tightness.postValue("--")
                                times.postValue(0)
                                callback?.onFail()
                            }
                        }
                    }, Consumer {
                        charNotifyCallback = BLEManager.registerNotify("00001826-0000-1000-8000-00805f9b34fb",
                            "00002ad2-0000-1000-8000-00805f9b34fb",
                            object : INotifyDataCallback {
                                override fun onReceive(data: ByteArray) {
                                    ByteUtil.byteArrayToHexString(data)
                                    parseSpeedInfo(data)
                                }
                            }, Consumer {
                                // invertStringToBytes returns a nullable array, and the !! throws
                                // if it yields null here.
                                val jiaozhunCmd = ByteUtil.invertStringToBytes("1301", 16)
                                BLEManager.writeCharacterData(
                                    "00001826-0000-1000-8000-00805f9b34fb",
                                    "00002ad9-0000-1000-8000-00805f9b34fb",
                                    jiaozhunCmd!!
                                )
                            })
                    })
            }
        )
    }

    /**
     * Each unregister passes only the characteristic UUID and the stored callback; callbacks still
     * null because a chain never reached them are skipped.
     */
    fun clear() {
        bleStatusObserver?.let {
            BLEManager.unregisterBleObserver(it)
        }

        jiaozhunIndicateCallback?.let {
            BLEManager.unregisterIndication("00002ad9-0000-1000-8000-00805f9b34fb",
                it)
        }
        jiaozhun2NotifyCallback?.let {
            BLEManager.unregisterNotify("00002ada-0000-1000-8000-00805f9b34fb",
                it)
        }
        charNotifyCallback?.let {
            BLEManager.unregisterNotify("00002ad2-0000-1000-8000-00805f9b34fb",
                it)
        }
    }

    /**
     * Null or shorter-than-6-byte input leaves speed unchanged. Otherwise speed is the
     * little-endian value in bytes 2 and 3 times 0.01, truncated: C4 09 is 2500, posted as 25, and
     * 0F 00 is 15, posted as 0.
     */
    internal fun parseSpeedInfo(value: ByteArray?) {
        if (value == null || value.size < 6) {
            return
        }

        val speedValue = ((value[3].toInt() and 0xff) shl 8) + (value[2].toInt() and 0xff)
        speed.postValue((speedValue * 0.01f).toInt())
    }
}
