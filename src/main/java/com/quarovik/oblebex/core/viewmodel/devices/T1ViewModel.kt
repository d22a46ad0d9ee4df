/*
 * Runs one device's BLE session and exposes its readings as LiveData. initDeviceDataInfo starts a
 * fixed chain: hardware-version read, then software-version read, then the UART notification, then
 * the riding notification, each step started from a callback of the previous one. UART frames
 * update the error code, lifetime totals, weights, assist and smoothing settings and motor
 * temperature; riding frames update the speed and power text. saveSettingsInfo works the other
 * way, packing settings into a hex command with a length byte and CRC and writing it to the UART
 * write characteristic.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.tlz.andexts.toByteArray
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ext.toUnsignedInt
import com.quarovik.oblebex.core.livedata.WrapperLiveData
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class T1ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "T1ViewModel"
    }

    /**
     * Speed and power are text; "--" stays until the first riding frame of six bytes or more is
     * parsed.
     */
    val power = MutableLiveData("--")
    /**
     * Refreshed from byte 39 of each long UART frame, without the unchanged-value check the other
     * parsed fields use.
     */
    val cdc = MutableLiveData(0)
    val speed = MutableLiveData("--")

    /**
     * 电机温度
     */
    val motorTemperature = MutableLiveData(0)

    /**
     * 系统骑行总里程，单位m
     */
    val systemTotalDis = MutableLiveData(0)

    /**
     * 系统骑行总时间 单位s
     */
    val systemTotalTms = MutableLiveData(0)

    /**
     * 个人骑行总里程，单位m
     */
    val personalTotalDis = MutableLiveData(0)

    /**
     * 个人骑行总时间，单位s
     */
    val personalTotalTms = MutableLiveData(0)

    /**
     * 个人总平均功率，单位w
     */
    val personalTotalAvgPower = MutableLiveData(0)

    /**
     * 系统总平均功率，单位w
     */
    val systemTotalAvgPower = MutableLiveData(0)

    /**
     * 体重，单位Kg
     */
    val bodyWeight = WrapperLiveData(68)

    /**
     * 自行车重量 单位Kg
     */
    val bikeWeight = WrapperLiveData(8)

    /**
     * 下坡助力
     */
    val downHillParam = WrapperLiveData(97)

    /**
     * 上坡助力
     */
    val upHillParam = WrapperLiveData(0)

    /**
     * 变速
     */
    val cycleChainParam = WrapperLiveData(50)

    /**
     * 功率平滑
     */
    val powerSmoothing = WrapperLiveData(0)

    /**
     * 系统错误信息，-1 表示无
     */
    val systemErrorInfo = MutableLiveData(-1)

    /**
     * Starts the chain at the hardware-version read; the later steps are private and are reached
     * only through callbacks.
     */
    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    /**
     * 读取硬件版本号
     *
     */
    fun readHardWareVersion() {
        // The raw bytes become a String with the platform default charset; postValue is used,
        // which LiveData allows from any thread.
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
                // Both trailing callbacks move on to the software-version read, so the chain
                // continues whichever one is invoked; their String argument is ignored.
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
        // Only one trailing callback is passed here, and that one alone advances to the UART
        // notification.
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
                override fun accept(t: String) {
                    registerUARTNotify()
                }

            }
        )


    }

    private fun registerUARTNotify() {
        // Each notification is logged as hex before parsing; the single trailing callback then
        // registers the riding notification, so riding data is subscribed only after this
        // registration call reports back.
        BLEManager.registerNotify(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val receivedData = ByteUtil.byteArrayToHexString(data)
                    LogHelper.logd(javaClass.simpleName, receivedData)
                    parseUartNotifyData(data)
                }

            },
            object : Consumer<String> {
                override fun accept(t: String) {
                    registerRideStationDataNotify()
                }

            }
        )

    }

    /**
     * Accepts two frame kinds. A frame of at least four bytes starting 0x55 0xAA is an error
     * report: byte 2, read unsigned, goes to systemErrorInfo and nothing else is parsed. Any other
     * frame needs 41 bytes or more, and shorter ones are dropped without touching state.
     * Multi-byte fields are little-endian, low byte first. Fields are assigned with setValue,
     * which LiveData requires on the main thread.
     */
    fun parseUartNotifyData(value: ByteArray) {
        // 0x55 fits in a signed byte, so compareTo works directly, while 0xAA is beyond the Byte
        // range and toByte() turns it into -86 before the equality check.
        if (value.size >= 4 && value[0].compareTo(0x55) == 0 && value[1] == 0xAA.toByte()) {
            systemErrorInfo.postValue(value[2].toUnsignedInt())
            return
        }

        // The highest index read below is 39, so byte 40 goes unused; bytes 0–5 and 34–37 are not
        // read either.
        if (value.size < 41) return


        // 解析所有字段
        // 系统骑行总里程 单位m
        val sysTotalDis =
            ((value[9].toInt() and 0xff) shl 24) + ((value[8].toInt() and 0xff) shl 16) + ((value[7].toInt() and 0xff) shl 8) + (value[6].toInt() and 0xff)
        // Bytes 6–9 form a little-endian 32-bit value: 0x10 0x27 0x00 0x00 gives 0x2710 = 10000 m.
        // The top byte lands in the sign bit, so totals of 2^31 or more come out negative.
        // Assigning only on change avoids re-notifying observers with the same number.
        if (systemTotalDis.value == null || sysTotalDis != systemTotalDis.value) {
            systemTotalDis.value = sysTotalDis
        }

        // 系统骑行总时间 单位s
        val sysTotalTms =
            ((value[13].toInt() and 0xff) shl 24) + ((value[12].toInt() and 0xff) shl 16) + ((value[11].toInt() and 0xff) shl 8) + (value[10].toInt() and 0xff)
        // Same four-byte layout, taken from bytes 10–13, giving seconds.
        if (systemTotalTms.value == null || sysTotalTms != systemTotalTms.value) {
            systemTotalTms.value = sysTotalTms
        }

        // 个人骑行总里程 单位m
        val perTotalDis =
            ((value[17].toInt() and 0xff) shl 24) + ((value[16].toInt() and 0xff) shl 16) + ((value[15].toInt() and 0xff) shl 8) + (value[14].toInt() and 0xff)
        // Bytes 14–17, little-endian, in metres.
        if (personalTotalDis.value == null || perTotalDis != personalTotalDis.value) {
            personalTotalDis.value = perTotalDis
        }

        // 个人骑行总时间 单位s
        val perTotalTms =
            ((value[21].toInt() and 0xff) shl 24) + ((value[20].toInt() and 0xff) shl 16) + ((value[19].toInt() and 0xff) shl 8) + (value[18].toInt() and 0xff)
        // Bytes 18–21, little-endian, in seconds.
        if (personalTotalTms.value == null || perTotalTms != personalTotalTms.value) {
            personalTotalTms.value = perTotalTms
        }

        // 系统总平均功率  单位w
        val systemAvgPower = ((value[23].toInt() and 0xff) shl 8) + (value[22].toInt() and 0xff)
        // Averages are 16-bit little-endian: bytes 22–23 for the system and 24–25 for the personal
        // value, so 0xC8 0x00 gives 200 W.
        if (systemTotalAvgPower.value == null || systemAvgPower != systemTotalAvgPower.value) {
            systemTotalAvgPower.value = systemAvgPower
        }

        // 个人总平均功率
        val perAvgPower = ((value[25].toInt() and 0xff) shl 8) + (value[24].toInt() and 0xff)
        if (personalTotalAvgPower.value == null || perAvgPower != personalTotalAvgPower.value) {
            personalTotalAvgPower.value = perAvgPower
        }

        // 体重
        val bdWeight = ((value[27].toInt() and 0xff) shl 8) + (value[26].toInt() and 0xff)
        // Body weight comes from bytes 26–27 and bike weight from 28–29, both 16-bit
        // little-endian, so 0x44 0x00 gives 68 kg.
        if (bodyWeight.value == null || bdWeight != bodyWeight.value) {
            bodyWeight.value = bdWeight
        }


        // 单车重量
        val bcWeight = ((value[29].toInt() and 0xff) shl 8) + (value[28].toInt() and 0xff)
        if (bikeWeight.value == null || bcWeight != bikeWeight.value) {
            bikeWeight.value = bcWeight
        }

        // 链速参数
        val cycleChain = value[30].toInt() and 0xff
        // Single unsigned bytes from here on: 30 chain, 31 down-hill, 32 smoothing, 33 up-hill.
        // They are read out of index order, which is harmless because each field is independent.
        if (cycleChainParam.value == null || cycleChain != cycleChainParam.value) {
            cycleChainParam.value = cycleChain
        }

        // 上坡助力
        val upHill = value[33].toInt() and 0xff
        if (upHillParam.value == null || upHill != upHillParam.value) {
            upHillParam.value = upHill
        }

        // 功率平滑
        val powerSmooth = value[32].toInt() and 0xff
        if (powerSmoothing.value == null || powerSmooth != powerSmoothing.value) {
            powerSmoothing.value = powerSmooth
        }

        // 下坡助力
        val downHill = value[31].toInt() and 0xff
        if (downHillParam.value == null || downHill != downHillParam.value) {
            downHillParam.value = downHill
        }

        // 电机温度
        val motorTemp = value[38].toInt() and 0xff
        // Byte 38 is taken as an unsigned 0–255 value with no offset or scaling.
        if (motorTemperature.value == null || motorTemp != motorTemperature.value) {
            motorTemperature.value = motorTemp
        }

        // Cdc
        val cdcValue = value[39].toInt() and 0xff
        // Assigned on every long frame even when unchanged, so cdc observers are notified each
        // time.
        cdc.value = cdcValue

    }

    private fun registerRideStationDataNotify() {
        // No trailing callback is passed, so this is the last step of the chain.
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
     * Speed is a little-endian 16-bit count of 0.01 units in bytes 2–3: 0xC4 0x09 = 2500 gives
     * 25.0, posted as "25" because toInt drops the fraction. Power comes from bytes 4–5, but a
     * frame of eight bytes or more overrides it with bytes 6–7. Frames under six bytes are
     * ignored.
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

    fun saveSettingsInfo(
        bodyWeight: Int,
        bikeWeight: Int,
        chainTransferParam: Int,
        downSlope: Int,
        powerSmooth: Boolean?,
        upSlope: Int,
        cmd: Int
    ) {
        // Both null and false give 0; only true gives 1.
        val newPowerSmooth = if (powerSmooth == true) 1 else 0
        // Swapping the two 2-character halves turns "0044" into "4400", putting the low byte first
        // to match the little-endian weights parsed from UART frames; substring(2, 4) needs a
        // result at least four characters long.
        val bodyWeightStr = ByteUtil.numToHex(bodyWeight, 2)
        val bodyWeightStrFirst =
            bodyWeightStr.substring(2, 4) + bodyWeightStr.substring(0, 2)
        val bikeWeightStr = ByteUtil.numToHex(bikeWeight, 2)
        val bikeWeightStrFirst =
            bikeWeightStr.substring(2, 4) + bikeWeightStr.substring(0, 2)
        // substring(6, 8) keeps the last two hex characters, the low byte, and three zero bytes
        // follow, so up-slope fills four bytes but only its low byte varies.
        val upSlopStr = ByteUtil.numToHex(upSlope, 4).substring(6, 8) + "000000"
        // The leading 12 equals the payload length that follows: 2 + 2 bytes of weights, four
        // single bytes (chain, down-slope, smoothing, cmd) and 4 bytes of up-slope.
        val content = ByteUtil.numToHex(12, 1) + bodyWeightStrFirst + bikeWeightStrFirst + ByteUtil.numToHex(
            chainTransferParam,
            1
        ) + ByteUtil.numToHex(
            downSlope,
            1
        ) + ByteUtil.numToHex(
            newPowerSmooth,
            1
        ) + ByteUtil.numToHex(
            cmd,
            1
        ) + upSlopStr
        // The CRC covers the length byte and payload only, not the fixed prefix, and is appended
        // as two bytes after the payload.
        val crc = ByteUtil.invertStringToBytes(content, 16)?.let { ByteUtil.getCRC(it) }
        // The frame is the fixed prefix, then the same fields as content, then the CRC; both
        // strings must list the fields identically, since the CRC is computed from content.
        val data = "feefffee01" + ByteUtil.numToHex(
            12,
            1
        ) + bodyWeightStrFirst + bikeWeightStrFirst + ByteUtil.numToHex(
            chainTransferParam,
            1
        ) + ByteUtil.numToHex(
            downSlope,
            1
        ) + ByteUtil.numToHex(
            newPowerSmooth,
            1
        ) + ByteUtil.numToHex(
            cmd,
            1
        ) + upSlopStr + crc?.let {
            ByteUtil.numToHex(
                it,
                2
            )
        }
        // The hex text goes through toByteArray before the UART write, and no reply is awaited
        // here.
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data.toByteArray()
        )
    }
}
