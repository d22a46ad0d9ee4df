/*
 * Feeds the training start screen the same trainer data as the home view model and sends the same
 * power and slope commands. Here the chain runs indoor bike data, then the UART-style service,
 * then control point indications, then cycling power measurement, each step started from the
 * previous one's second callback. Power and speed come through parseRidingData from both the data
 * and control point characteristics. Cadence comes from UART frames and left balance from cycling
 * power frames.
 */
package com.raldarex.chengdian.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.configs.RideStationConstants
import com.raldarex.chengdian.extensions.safeToInt
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.DeviceHelper
import com.tlz.andexts.toHexString

class TrainStartViewModel : BaseDeviceViewModel() {

    /**
     * These handles are set as the chain advances. clear uses them, and it skips any that are
     * still null.
     */
    private var charNotifyCallback: BleNotifyCallback? = null
    private var jiaozhunIndicateCallback: BleIndicateCallback? = null
    // 功率
    val power = MutableLiveData(0)

    // 踏频
    val cdc = MutableLiveData(0)

    // 车速
    val speed = MutableLiveData(0)

    // 左侧功率占比
    val leftBalancePower = MutableLiveData(-1)

    // ftp power progress
    val ftpProgress = MutableLiveData(150)

    override fun initDeviceDataInfo() {
        registerRideStationDataNotify()
    }

    private var p2NotifyCallback: BleNotifyCallback?= null
    private var uartNotifyCallback: BleNotifyCallback?= null

    /**
     * This is the first link. Its second callback starts the UART subscription, so registrations
     * never overlap.
     */
    private fun registerRideStationDataNotify() {
        charNotifyCallback = BLEManager.registerNotify(
            "00001826-0000-1000-8000-00805f9b34fb",
            "00002ad2-0000-1000-8000-00805f9b34fb", object :
                INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    parseRidingData(data)
                }
            }, {
            registerUARTNotify()
        })
    }

    /**
     * Speed is in 0.01 km/h. For example, bytes 2-3 = 10 27 give 0x2710 = 10000, which becomes
     * speed 100. With only 6 bytes, power comes from bytes 4-5.
     */
    private fun parseRidingData(value: ByteArray) {
        if (value.size >= 6) {
            val speedValue = ((value[3].toInt() and 0xff) shl 8) + (value[2].toInt() and 0xff)
            // bytes 4-5 are used as power when bytes 6-7 are missing
            var powerValue = ((value[5].toInt() and 0xff) shl 8) + (value[4].toInt() and 0xff)
            if (value.size >= 8) {
                powerValue = ((value[7].toInt() and 0xff) shl 8) + (value[6].toInt() and 0xff)
            }
            // postValue is used because frames arrive on the BLE callback thread. toInt drops the
            // fraction.
            speed.postValue((speedValue * 0.01f).toInt())
            power.postValue(powerValue)
        }
    }

    /**
     * In this view model the UART step is followed by control point indications, not by cycling
     * power.
     */
    private fun registerUARTNotify() {
        uartNotifyCallback = BLEManager.registerNotify("6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400003-b5a3-f393-e0a9-e50e24dcca9e", object :
            INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                val str = ByteUtil.byteArrayToHexString(data)
                // A matching frame is fully handled here and skips the later checks.
                if (DeviceHelper.isT7() && str.contains("0xFEEFFFEE") && data[4].toHexString() == "00" && data.size >= 41) {
                    // T7 frame (header FE EF FF EE, byte 4 == 00): cadence is at byte 37
                    val value = data[40 - 3].safeToInt()
                    // cdc is written only on change, to avoid redundant observer updates.
                    if (cdc.value == null || value != cdc.value) cdc.value = value
                    return
                }
                // Frames accepted by isCommonNotify leave cadence unchanged.
                if (RideStationConstants.isCommonNotify(data)) {
                    return
                }
                if (data.size >= 40) {
                    // Masking with 0xff reads byte 39 as 0-255, so a byte 0xB4 gives 180, not -76.
                    val cdcValue = data[40 - 1].toInt() and 0xff
                    cdc.postValue(cdcValue)
                }

            }
        }, {
            registerJiaoZhunNotify()
        })
    }

    /**
     * Control point frames share the bike data decoding. This step's second callback moves on to
     * the final registration.
     */
    private fun registerJiaoZhunNotify() {
        jiaozhunIndicateCallback = BLEManager.registerIndicate(
            "00001826-0000-1000-8000-00805f9b34fb",
            "00002ad9-0000-1000-8000-00805f9b34fb",
             { data ->
                parseRidingData(data)
            }, {
            registerLeftBalanceNotify()
        })
    }

    /**
     * This is the end of the chain, so its completion callback is empty.
     */
    private fun registerLeftBalanceNotify() {
        p2NotifyCallback = BLEManager.registerNotify(
            "00001818-0000-1000-8000-00805f9b34fb",
            "00002a63-0000-1000-8000-00805f9b34fb", object :
                INotifyDataCallback {
                override fun onReceive(bytes: ByteArray) {
                    calculateBalance(bytes)
                }
            }, {
        })
    }

    private fun calculateBalance(value: ByteArray) {
        if (value.size >= 5) {
            // Byte 4 is balance in half-percent steps. For example, 120 with flag bit 0 set and
            // non-zero power in bytes 2-3 yields 60.
            val left = (value[2].toInt() and 0xff) or (value[3].toInt() and 0xff shl 8)
            val total = value[4].toInt() and 0xff
            if (left != 0 && value[0].toInt() and 0x01 != 0) {
                leftBalancePower.value = total / 2
            } else {
                // -1 is the initial "no balance" value, also when flag bit 0 (balance present) is
                // clear. Frames under 5 bytes change nothing.
                leftBalancePower.value = -1
            }
        }
    }

    /**
     * update ftp power progress
     */
    fun updateFTP(progress: Int) {
        // This is a main-thread-only setter, because it uses setValue.
        ftpProgress.value = progress
    }

    /**
     * send power parameter to control trainer
     */
    fun sendPower(power: Int) {
        // This frame is opcode 05 plus power in low-byte-first order. For example, 00C8 swaps to
        // C800, giving 05 C8 00.
        val powerValue: String = ByteUtil.numToHex(power, 2).toString()
        val powerValueNew = powerValue.substring(2, 4) + powerValue.substring(0, 2)
        val value = ByteUtil.invertStringToBytes("05$powerValueNew", 16)
        BLEManager.writeCharacterData(
            "00001826-0000-1000-8000-00805f9b34fb",
            "00002ad9-0000-1000-8000-00805f9b34fb",
            value!!
        )
    }

    /**
     * send slope and windspeed to control trainer
     */
    fun sendSlopeParam(slope: Int) {
        // Slope is scaled by 100 to 0.01 % units. For example, slope 3 gives 300 = 012C, which is
        // sent as 2C 01.
        val slopeValue: String = ByteUtil.numToHex(slope * 100, 2).toString()
        val slopeValueNew = slopeValue.substring(2, 4) + slopeValue.substring(0, 2)
        // Zero fields surround the grade: wind speed before it, and the two resistance
        // coefficients after it.
        val value = ByteUtil.invertStringToBytes("11" + ByteUtil.numToHex(0, 1) + ByteUtil.numToHex(0, 1) + slopeValueNew + ByteUtil.numToHex(0, 1) + ByteUtil.numToHex(0, 1), 16)
        BLEManager.writeCharacterData(
            "00001826-0000-1000-8000-00805f9b34fb",
            "00002ad9-0000-1000-8000-00805f9b34fb",
            value!!
        )
    }

    /**
     * Each handle is removed by characteristic UUID. The control point uses unregisterIndication
     * because it was registered for indications.
     */
    fun clear() {
        p2NotifyCallback?.let {
            BLEManager.unregisterNotify("00002a63-0000-1000-8000-00805f9b34fb", it)
        }
        uartNotifyCallback?.let {
            BLEManager.unregisterNotify("6e400003-b5a3-f393-e0a9-e50e24dcca9e", it)
        }
        charNotifyCallback?.let {
            BLEManager.unregisterNotify("00002ad2-0000-1000-8000-00805f9b34fb", it)
        }

        jiaozhunIndicateCallback?.let {
            BLEManager.unregisterIndication(
                "00002ad9-0000-1000-8000-00805f9b34fb",
                it
            )
        }
    }
}
