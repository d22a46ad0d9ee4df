/*
 * Runs the same pattern as T1ViewModel but reduced to speed and power: initDeviceDataInfo reads
 * the hardware version, then the software version, then subscribes to riding notifications, each
 * step started from the previous call's callback. Riding frames are decoded into whole-number
 * speed and power text.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class T20ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "T20ViewModel"
    }

    /**
     * Both stay "--" until a riding frame of at least six bytes is parsed.
     */
    val power = MutableLiveData("--")
    val speed = MutableLiveData("--")

    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    /**
     * 读取硬件版本号
     *
     */
    fun readHardWareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val hardwareVersionStr = String(data)
                    LogHelper.logd(TAG, "hardwareVersionStr:$hardwareVersionStr")
                    hardwareVersion.postValue(hardwareVersionStr)
                }

            },
            object : Consumer<String> {
                // Either trailing callback advances to the software-version read, so the chain
                // continues whichever one is invoked.
                override fun accept(t: String) {
                    readSoftwareVersion()
                }

            },
            object : Consumer<String> {
                override fun accept(t: String) {
                    readSoftwareVersion()
                }
            }
        )


    }

    /**
     * 软件version
     *
     */
    private fun readSoftwareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val softwareVersionStr = String(data)
                    softwareVersion.postValue(softwareVersionStr)
                    checkSoftwareVersion(softwareVersionStr)
                }

            },
            object : Consumer<String> {
                // There is no UART subscription in this model; the callback goes straight to
                // riding notifications.
                override fun accept(t: String) {
                    registerRideStationDataNotify()
                }

            }
        )


    }


    private fun registerRideStationDataNotify() {
        // Registered with no trailing callback, ending the chain.
        BLEManager.registerNotify(
            BleConstants.UUID_RIDING_SERVICE,
            BleConstants.UUID_RIDING_CHAR_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {

                    parseRidingData(data)
                }

            }
        )

    }

    /**
     * Bytes 2–3 hold speed in 0.01 units, little-endian: 0x10 0x27 = 10000 gives 100.0, posted as
     * "100". Power comes from bytes 4–5 and is replaced by bytes 6–7 when the frame has eight or
     * more bytes; frames under six bytes are ignored.
     */
    private fun parseRidingData(value: ByteArray) {
        if (value.size >= 6) {
            val newSpeed =
                (((value[3].toInt() and 0xff) shl 8) + (value[2].toInt() and 0xff)) * 0.01f
            var newPower = ((value[5].toInt() and 0xff) shl 8) + (value[4].toInt() and 0xff)
            if (value.size >= 8) {
                newPower = ((value[7].toInt() and 0xff) shl 8) + (value[6].toInt() and 0xff)
            }
            speed.postValue(newSpeed.toInt().toString())
            power.postValue(newPower.toString())
        }

    }

}
