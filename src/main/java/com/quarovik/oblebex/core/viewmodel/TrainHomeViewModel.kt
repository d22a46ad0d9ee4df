/*
 * Turns notification frames from several BLE characteristics into LiveData values for speed,
 * power, cdc and left balance, and writes power and slope commands to the riding service.
 * initDeviceDataInfo starts a chain in which each BLEManager registration's trailing lambda
 * triggers the next one, in the order riding data, UART, cycling power, then the
 * UART_JIAOZHUN-style indication on UUID_RIDING_CHAR_JIAOZHUN. The subscriptions are therefore
 * made one after another, not together. Each returned callback is stored so clear can unregister
 * it, and any the chain never reached stays null and is skipped. Both the riding notification and
 * the indication feed parseRidingData, so speed and power may come from either.
 */
package com.quarovik.oblebex.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleNotifyCallback
import kotlin.text.toHexString
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.configs.RideStationConstants
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.DeviceHelper
import com.quarovik.oblebex.core.utils.LogHelper

class TrainHomeViewModel : BaseDeviceViewModel() {
    companion object {
        private const val TAG = "TrainHomeViewModel"
    }

    /**
     * Holds the exact callback objects returned by registration, which clear passes back to
     * BLEManager; each is null until its step of the chain has run.
     */
    private var charNotifyCallback: BleNotifyCallback? = null
    private var p2NotifyCallback: BleNotifyCallback? = null
    private var uartNotifyCallback: BleNotifyCallback? = null
    private var jiaozhunIndicateCallback: BleIndicateCallback? = null
    /**
     * Written with postValue from parseRidingData, so frames may be handled on any thread and
     * observers see the value later on the main thread.
     */
    val power = MutableLiveData<Int>(0)
    val cdc = MutableLiveData<Int>(0)
    val speed = MutableLiveData<Int>(0)
    /**
     * -1 means no usable balance: it holds before any frame and again whenever calculateBalance
     * sees zero power or a clear flag bit.
     */
    val leftBalancePower = MutableLiveData(-1)
    /**
     * Starts at 150 and changes only through updateFTP, which sets it synchronously with value
     * rather than postValue.
     */
    val ftpProgress = MutableLiveData(150)
    fun updateFTP(progress: Int) {
        ftpProgress.value = progress
    }

    private fun registerRideStationDataNotify() {
        charNotifyCallback = BLEManager.registerNotify(BleConstants.UUID_RIDING_SERVICE,
            BleConstants.UUID_RIDING_CHAR_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    parseRidingData(data)
                }
            }, {
            // Next step of the chain, started from this registration's trailing lambda.
            registerUARTNotify()
        })
    }

    /**
     * Speed in bytes 2-3 (0.01 units), power in bytes 4-5; bytes 6-7 take over as power when present.
     */
    private fun parseRidingData(value: ByteArray) {
        if (value.size >= 6) {
            // Each byte is masked with 0xFF so it reads as unsigned, then the pair is joined
            // little-endian with byte 5 as the high byte.
            val power = (value[5].toInt() and 0xFF) shl 8 or (value[4].toInt() and 0xFF)
            // Infix and and shl share one precedence and group left to right, so this is (b3 and
            // 0xFF) shl 8; raw 0x04D2 (1234) times 0.01 is 12.34, posted as 12 after toInt
            // truncates.
            val speed = ((value[3].toInt() and 0xFF shl 8) or (value[2].toInt() and 0xFF)) * 0.01f
            // An 8-byte frame ending 0xC8 0x00 0x2C 0x01 posts power 300 from bytes 6–7 and drops
            // the 200 in bytes 4–5.
            val monPower = if (value.size >= 8) {
                (value[7].toInt() and 0xFF shl 8) or (value[6].toInt() and 0xFF)
            } else {
                power
            }
            this.speed.postValue(speed.toInt())
            this.power.postValue(monPower)
        }
    }

    private fun registerLeftBalanceNotify() {
        p2NotifyCallback = BLEManager.registerNotify(BleConstants.UUID_SERVICE_CYCLING_POWER,
            BleConstants.UUID_CHARA_CPP_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    calculateBalance(data)
                }
            }, {
            // Last registration of this chain; the indication is set up only after the
            // cycling-power notify.
            registerJiaoZhunNotify()
        })
    }

    /**
     * 使用激活校准特征位
     */
    private fun registerJiaoZhunNotify() {
        jiaozhunIndicateCallback =
            BLEManager.registerIndicate(BleConstants.UUID_RIDING_SERVICE,
                BleConstants.UUID_RIDING_CHAR_JIAOZHUN,
                { data ->
                    parseRidingData(data)
                }, {
                LogHelper.logd(TAG, "registerJiaoZhunNotify succeed")
            })
    }

    /**
     * Frames under 5 bytes are ignored. A zero power in bytes 2–3 or a clear flag bit 0 (balance
     * present) gives -1; otherwise byte 4 is halved, so 0x64 (100) gives 50.
     */
    private fun calculateBalance(value: ByteArray) {
        if (value.size >= 5) {
            // Only the zero test uses this value; it is never stored.
            val instantaneousPower = (value[2].toInt() and 0xFF) or (value[3].toInt() and 0xFF shl 8)
            val rawBalancePower = value[4].toInt() and 0xFF
            if (instantaneousPower == 0x00 || value[0].toInt() and 0x01 == 0) {
                leftBalancePower.value = -1
            } else {
                // Integer division drops the remainder, so 101 also gives 50.
                leftBalancePower.value = rawBalancePower / 2
            }
        }
    }

    private fun registerUARTNotify() {
        uartNotifyCallback = BLEManager.registerNotify(BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val dataString = ByteUtil.byteArrayToHexString(data)
                    // Byte.toHexString gives two lowercase hex digits, so "00" matches only a zero
                    // byte 4; frames that also pass the T7 check, contain the marker text and have
                    // 41 or more bytes take cdc from byte 37.
                    if (DeviceHelper.isT7() && dataString.contains("0xFEEFFFEE")
                        && data[4].toHexString() == "00" && data.size >= 41
                    ) {
                        // 使用新设备解析
                        val cdcVal = data[37].safeToInt()
                        // Assigns only when the number changes, since setting value notifies
                        // active observers even for an equal value; the run branch covers a null
                        // current value.
                        cdc.value?.let { currentCdc ->
                            if (cdcVal != currentCdc) {
                                cdc.value = cdcVal
                            }
                        } ?: run {
                            cdc.value = cdcVal
                        }
                    } else if (!RideStationConstants.isCommonNotify(data) && data.size >= 40) {
                        val cd = data[39].safeToInt()
                        cdc.postValue(cd)
                    }
                }
            }, {
            registerLeftBalanceNotify()
        })
    }

    fun sendPower(power: Int) {
        val pwStr = ByteUtil.numToHex(power, 2)
        // Swaps the two halves of the hex text, so if numToHex gives "00C8" for 200 the payload
        // text becomes "05C800".
        val hex = pwStr.substring(2, 4) + pwStr.substring(0, 2)
        // The !! throws NullPointerException if invertStringToBytes returns null, so nothing is
        // written in that case.
        val bytes = ByteUtil.invertStringToBytes("05$hex", 16)!!
        BLEManager.writeCharacterData(
            BleConstants.UUID_RIDING_SERVICE, BleConstants.UUID_RIDING_CHAR_JIAOZHUN, bytes
        )
    }

    fun sendSlopeParam(slope: Int) {
        // The slope is scaled by 100 before encoding, so 5 becomes 500, whose two hex halves are
        // then swapped as in sendPower.
        val value = slope * 100
        val hex = ByteUtil.numToHex(value, 2)
        val grade = hex.substring(2, 4) + hex.substring(0, 2)
        // Payload text is "11", two zero fields from numToHex(0, 1), the swapped grade, then two
        // more zero fields.
        val bytes = ByteUtil.invertStringToBytes(
            "11${ByteUtil.numToHex(0, 1)}" + "${ByteUtil.numToHex(0, 1)}" + grade + ByteUtil.numToHex(
                0,
                1
            ) + "${ByteUtil.numToHex(0, 1)}", 16
        )!!
        BLEManager.writeCharacterData(
            BleConstants.UUID_RIDING_SERVICE, BleConstants.UUID_RIDING_CHAR_JIAOZHUN, bytes
        )
    }

    /**
     * Each stored callback is unregistered against the characteristic it was registered on; the
     * indication goes through unregisterIndication instead of unregisterNotify.
     */
    fun clear() {
        p2NotifyCallback?.let {
            BLEManager.unregisterNotify(BleConstants.UUID_CHARA_CPP_NOTIFY, it)
        }
        uartNotifyCallback?.let {
            BLEManager.unregisterNotify(BleConstants.UUID_UART_CHARACTER_NOTIFY, it)
        }
        charNotifyCallback?.let {
            BLEManager.unregisterNotify(BleConstants.UUID_RIDING_CHAR_NOTIFY, it)
        }
        jiaozhunIndicateCallback?.let {
            BLEManager.unregisterIndication(BleConstants.UUID_RIDING_CHAR_JIAOZHUN, it)
        }
    }

    /**
     * Each call runs the whole registration chain again and replaces the stored callbacks with the
     * new ones.
     */
    override fun initDeviceDataInfo() {
        registerRideStationDataNotify()
    }
}
