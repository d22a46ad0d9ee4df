/*
 * Holds the device state for a T7 (or T6) bike computer and talks to it over BLE. On start it
 * subscribes to several notifications in a fixed chain: UART, then riding data, then cycling-power
 * balance, and finally a request for the transmission settings. Each step starts in the previous
 * subscription's success callback. UART frames that begin FE EF FF EE are sent by their id byte to
 * parsers that fill LiveData, and three-byte 0x79 frames report whether a save worked. The save
 * and read methods build frames of the same shape for the UART write characteristic, ending in a
 * two-byte, high-byte-first sum of everything from the length byte to the end of the payload.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.MutableLiveData

import kotlin.text.toHexString
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.configs.RideStationConstants
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.DspUpgradeHelper
import com.quarovik.oblebex.core.utils.LogHelper

/**
 * Open so that other models can reuse the parsing and frame building. Besides its own fields it
 * writes LiveData inherited from TXViewModel, such as speed, power, the version strings and the
 * lifetime totals.
 */
open class T7ViewModel : TXViewModel() {

    companion object {
        private const val TAG = "T7ViewModel"
    }

    /** 是否已获取版本号 */
    private var isHasVersion: Boolean = false

    var t7HandOffDevice: Device? = null
    /**
     * Set from byte 28 of the old-data payload, and only when the value changes.
     */
    val crankset = MutableLiveData(0)
    /**
     * Set from byte 29 of the old-data payload, and only when the value changes.
     */
    val freeWheel = MutableLiveData(0)
    /**
     * leftHandOff and rightHandOff each hold a two-byte value from the shifter callback: payload
     * bytes 0–1 and 2–3.
     */
    val leftHandOff = MutableLiveData(0)
    val rightHandOff = MutableLiveData(0)
    /**
     * This field and the five below it start at -1, and stay there until the first shifter
     * callback replaces them with parsed byte values.
     */
    val transimissionBrand = MutableLiveData(-1)
    val cranksetType = MutableLiveData(-1)
    val freeWheelType = MutableLiveData(-1)
    val shiftSpeed = MutableLiveData(-1)
    val shiftLeftBattery = MutableLiveData(-1)
    val shiftRightBattery = MutableLiveData(-1)
    /**
     * Posted from UART 0x79 replies whose command byte is 05. Its partner below does the same for
     * command 03.
     */
    val t7CycSettingResponse = MutableLiveData(false)
    val t7HandOffResponse = MutableLiveData(false)
    /**
     * Posted true after each shifter callback once the settings fields are set. This class only
     * ever posts true, so observers treat every emission as "new settings arrived".
     */
    val refreshT7CycSetting = MutableLiveData(false)
    /**
     * Text in the form "left/right". Either side shows "--" when the device reports the invalid
     * value, and the whole text stays "--/--" until a 35-byte old-data payload arrives.
     */
    val rideSmoothParam = MutableLiveData<String>("--/--")

    /**
     * Returns false only when the device type is known and its id is T6. If deviceTypeInfo is null
     * it returns true.
     */
    fun isSupportShiftSpeed(): Boolean {
        // T6 不支持变速频率
        return BLEManager.deviceTypeInfo
            ?.let { it.deviceId != ObleBexDevice.T6.deviceId } ?: true
    }

    /**
     * Only starts the subscription chain. Everything else is set up from the success callbacks
     * that follow.
     */
    override fun initDeviceDataInfo() {
        registerUARTNotify()
    }

    /**
     * The second lambda passed to registerNotify runs when this subscription succeeds. It starts
     * the next subscription, so the chain only moves on if this step worked.
     */
    override fun registerUARTNotify() {
        BLEManager.registerNotify(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // The hex string is built before the size check and is used only for logging.
                    val uartdata = ByteUtil.byteArrayToHexString(data)

                    // Frames shorter than three bytes are dropped. The ack branch needs exactly
                    // three bytes, and the data branch needs more than four.
                    if (data.size < 3) return
                    // kotlin.text toHexString on a Byte gives two lowercase hex digits, so 0x79
                    // gives "79". An ack is [0x79, status, command].
                    if (data[0].toHexString() == "79" && data.size == 3) {
                        LogHelper.logd(TAG, "0x79 uart notify:" + uartdata)
                        //05-变速设置命令回复 03-手柄设置命令回复, 80 表示成功
                        var cmdCode = data[2].toHexString()
                        when (cmdCode) {
                            "05" -> {
                                // Any status other than 0x80 posts false, so the screen waiting on
                                // a save always gets an answer.
                                t7CycSettingResponse.postValue(data[1].toHexString() == "80")
                            }
                            "03" -> {
                                t7HandOffResponse.postValue(data[1].toHexString() == "80")
                            }
                        }
                    } else if (data.size > 4 && data[0].safeToInt() == 0xFE && data[1]
                            .safeToInt() == 0xEF && data[2].safeToInt() == 0xFF && data[3]
                            .safeToInt() == 0xEE
                    ) {
                        //解析数据
                        when (data[4].safeToInt()) {
                            // Data frame layout: bytes 0–3 are the header, byte 4 is the id and
                            // byte 5 is the length. The payload starts at byte 6, which is why
                            // every branch slices from 6. The size > 4 check above keeps data[4]
                            // in range. Ids that aren't listed are ignored.
                            RideStationConstants.ID_OLD_DATA -> {
                                // A frame of 43 bytes or more passes 35 bytes (6..40), which
                                // include the smoothing bytes. A 41- or 42-byte frame passes 33
                                // bytes (6..38), so parsOldData skips its size >= 35 block.
                                // Shorter frames are ignored.
                                if (data.size >= 43) {
                                    parsOldData(data.slice(6..40).toByteArray())
                                } else if (data.size >= 41) {
                                    parsOldData(data.slice(6..38).toByteArray())
                                }
                            }
                            // Frames of 19 bytes or more pass bytes 6..16, which are the 11 bytes
                            // (indices 0–10) that parseT7CycleSettings reads. The refresh flag is
                            // posted only after the fields are set.
                            RideStationConstants.ID_SHIFTER_CALLBACK -> {
                                LogHelper.logd(TAG, "0x06 uart notify:" + uartdata)
                                // 更新变速器读取或设置的数据
                                if (data.size >= 19) {
                                    parseT7CycleSettings(data.slice(6..16).toByteArray())
                                    refreshT7CycSetting.postValue(true)
                                }
                            }
                            RideStationConstants.ID_CONNECTED_DEVICE -> {
                                // 解析蓝牙设备信息
                                if (data.size >= 50) {
                                    // Passes 42 payload bytes (6..47). Frames under 50 bytes are
                                    // ignored.
                                    parseBLEDeviceInfo(data.slice(6..47).toByteArray())
                                }
                            }

                            // Both parsers get the same payload start. Error info gets 8 bytes
                            // (6..13). Version info gets 15 bytes (6..20), enough for the indices
                            // 6–14 that it reads.
                            RideStationConstants.ID_ERROR_CODE -> {
                                if (data.size >= 23) {
                                    parseSystemErrorInfo(data.slice(6..13).toByteArray())
                                    parseVersionInfo(data.slice(6..20).toByteArray())
                                }
                            }
                            RideStationConstants.ID_DSP_OTA_CALLBACK -> {
                                // Frames of 16 bytes or more pass 8 payload bytes to
                                // DspUpgradeHelper. Shorter frames are ignored.
                                if (data.size >= 16) {
                                    val dspData = data.slice(6..13).toByteArray()
                                    DspUpgradeHelper.parseDSPOTAInfo(dspData)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            },{
                // 订阅成功后订阅速度功率通知
                registerRideStationDataNotify()
            }  
        )
    }

    /**
     * 解析变速器固件版本号
     */
    private fun parseVersionInfo(data: ByteArray) {
        // Only the first error-code frame of this instance sets the versions. Later frames still
        // update the error info but skip this method.
        if (isHasVersion) {
            return
        }
        //6-8    硬件版本号
        //9-11   固件版本号
        //12-14  电机版本号
        val hardwareVersion = ByteUtil.getUnsigned8Bit(data[6]).toString() + "." +
                ByteUtil.getUnsigned8Bit(data[7]).toString() + "." +
                ByteUtil.getUnsigned8Bit(data[8]).toString()
        // Each version joins three bytes read with getUnsigned8Bit, separated by dots. Payload
        // bytes 1, 0, 12 give "1.0.12".
        val firmwareVersion = ByteUtil.getUnsigned8Bit(data[9]).toString() + "." +
                ByteUtil.getUnsigned8Bit(data[10]).toString() + "." +
                ByteUtil.getUnsigned8Bit(data[11]).toString()
        val motorVersion = ByteUtil.getUnsigned8Bit(data[12]).toString() + "." +
                ByteUtil.getUnsigned8Bit(data[13]).toString() + "." +
                ByteUtil.getUnsigned8Bit(data[14]).toString()
        LogHelper.logd(TAG, "hardwareVersion:" + hardwareVersion + ", softwareVersion:" + firmwareVersion + ", motorVersion:" + motorVersion)
        // The local vals shadow the inherited LiveData of the same names, so this. is needed to
        // reach the LiveData.
        this.hardwareVersion.postValue(hardwareVersion)
        this.softwareVersion.postValue(firmwareVersion)
        this.motorVersion.postValue(motorVersion)
        // Runs only when deviceTypeInfo is non-null. deviceName comes from that object.
        BLEManager.deviceTypeInfo?.run {
            checkSoftwareAndMotorVersion(deviceName, hardwareVersion, firmwareVersion, motorVersion)
        }

        // Set only after the posts and the check, so an exception above lets the next frame try
        // again.
        isHasVersion = true
    }

    /**
     * Reads a 33- or 35-byte payload. Bytes 0–15 are four-byte totals, 16–23 are two-byte values
     * and 24–31 are single bytes. Byte 32 is not read. Each field is compared before it is
     * assigned because LiveData notifies observers on every set, even when the value is the same.
     */
    override fun parsOldData(data: ByteArray) {
        val systemTotalDisValue = ByteUtil.getUnsigned32Bit(data.slice(0..3).toByteArray())
        if (systemTotalDis.value == null || systemTotalDisValue != systemTotalDis.value) {
            systemTotalDis.value = systemTotalDisValue
        }
        val systemTotalTmsValue = ByteUtil.getUnsigned32Bit(data.slice(4..7).toByteArray())
        if (systemTotalTms.value == null || systemTotalTmsValue != systemTotalTms.value) {
            systemTotalTms.value = systemTotalTmsValue
        }
        val personalTotalDisValue = ByteUtil.getUnsigned32Bit(data.slice(8..11).toByteArray())

        if (personalTotalDis.value == null || personalTotalDisValue != personalTotalDis.value) {
            personalTotalDis.value = personalTotalDisValue
        }
        val personalTotalTmsValue = ByteUtil.getUnsigned32Bit(data.slice(12..15).toByteArray())
        if (personalTotalTms.value == null || personalTotalTmsValue != personalTotalTms.value) {
            personalTotalTms.value = personalTotalTmsValue
        }
        val systemTotalAvgPowerValue = ByteUtil.getUnsigned16Bit(data.slice(16..17).toByteArray())
        if (systemTotalAvgPower.value == null || systemTotalAvgPowerValue != systemTotalAvgPower.value) {
            systemTotalAvgPower.value = systemTotalAvgPowerValue
        }
        val personalTotalAvgPowerValue = ByteUtil.getUnsigned16Bit(data.slice(18..19).toByteArray())
        if (personalTotalAvgPower.value == null || personalTotalAvgPowerValue != personalTotalAvgPower.value) {
            personalTotalAvgPower.value = personalTotalAvgPowerValue
        }
        val bodyWeightValue = ByteUtil.getUnsigned16Bit(data.slice(20..21).toByteArray())
        if (bodyWeight.value == null || bodyWeightValue != bodyWeight.value) {
            bodyWeight.value = bodyWeightValue
        }
        val bikeWeightValue = ByteUtil.getUnsigned16Bit(data.slice(22..23).toByteArray())
        if (bikeWeight.value == null || bikeWeightValue != bikeWeight.value) {
            bikeWeight.value = bikeWeightValue
        }
        val cycleChainParamValue = ByteUtil.getUnsigned8Bit(data[24])
        if (cycleChainParam.value == null || cycleChainParamValue != cycleChainParam.value) {
            cycleChainParam.value = cycleChainParamValue
        }
        val upHillParamValue = ByteUtil.getUnsigned8Bit(data[25])
        if (upHillParam.value == null || upHillParamValue != upHillParam.value) {
            upHillParam.value = upHillParamValue
        }
        val downHillParamValue = ByteUtil.getUnsigned8Bit(data[26])
        if (downHillParam.value == null || downHillParamValue != downHillParam.value) {
            downHillParam.value = downHillParamValue
        }
        val powerSmoothingValue = ByteUtil.getUnsigned8Bit(data[27])
        if (powerSmoothing.value == null || powerSmoothingValue != powerSmoothing.value) {
            powerSmoothing.value = powerSmoothingValue
        }
        val cranksetValue = ByteUtil.getUnsigned8Bit(data[28])
        if (crankset.value == null || cranksetValue != crankset.value) {
            crankset.value = cranksetValue
        }
        val freeWheelValue = ByteUtil.getUnsigned8Bit(data[29])
        if (freeWheel.value == null || freeWheelValue != freeWheel.value) {
            freeWheel.value = freeWheelValue
        }

        // Read as signed, unlike every other field here, so the temperature can come through
        // negative.
        val motorTemperatureValue = ByteUtil.getSigned8Bit(data[30])
        if (motorTemperature.value == null || motorTemperatureValue != motorTemperature.value) {
            motorTemperature.value = motorTemperatureValue
        }
        val cdcValue = ByteUtil.getUnsigned8Bit(data[31])
        if (cdc.value == null || cdcValue != cdc.value) {
            cdc.value = cdcValue
        }
        // Only the 35-byte payload from a 43-byte frame has the smoothing bytes at 33 and 34.
        if (data.size >= 35) {
            // Each raw byte is halved with integer division, so raw 254 becomes the invalid value
            // 127. For example, raw 100 and 254 give "50/--".
            val leftSmooth = ByteUtil.getUnsigned8Bit(data[33]) / 2
            val rightSmooth = ByteUtil.getUnsigned8Bit(data[34]) / 2
            // 127 表示无效值
            val result = (if (leftSmooth == 127) "--" else leftSmooth.toString()) + "/" +
                    (if (rightSmooth == 127) "--" else rightSmooth.toString())
            if (result != rideSmoothParam.value) {
                rideSmoothParam.value = result
            }
        }
    }

    /**
     * 订阅速度功率通知
     */
    override fun registerRideStationDataNotify() {
        // Its success callback moves the chain on to the balance subscription.
        BLEManager.registerNotify(BleConstants.UUID_RIDING_SERVICE,
            BleConstants.UUID_RIDING_CHAR_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    parseRidingData(data)
                }
            },{
                // 骑行站信息通知订阅成功后订阅平衡数据通知
                registerLeftBalanceNotify()
            }  
        )
    }

    /**
     * 解析速度功率数据
     */
    private fun parseRidingData(value: ByteArray) {
        //解析骑行站返回数据
        if (value.size >= 6) {
            // Speed is bytes 2–3, low byte first, times 0.01. For example, 0x10 0x27 is 10000,
            // which gives 100.0. Power is bytes 4–5, or bytes 6–7 when the frame has 8 or more
            // bytes.
            var avgspeed: Float = (value[3].toInt() and 0xff shl 8 or (value[2].toInt() and 0xff)) * 0.01f
            var avgPower: Int = value[5].toInt() and 0xff shl 8 or (value[4].toInt() and 0xff)
            if (value.size >= 8) {
                avgPower = value[7].toInt() and 0xff shl 8 or (value[6].toInt() and 0xff)
            }

            // toInt() drops the fraction, so 12.99 is shown as "12". Frames under 6 bytes post
            // nothing.
            speed.postValue(avgspeed.toInt().toString())
            power.postValue(avgPower.toString())
        }
    }

    /**
     * Open and protected so that a subclass can change the balance source. Its success callback
     * ends the chain by asking for the transmission settings.
     */
    open protected fun registerLeftBalanceNotify() {
        //订阅左右平衡数据
        BLEManager.registerNotify(BleConstants.UUID_SERVICE_CYCLING_POWER,
            BleConstants.UUID_CHARA_CPP_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    calculateBalance(data)
                }
            },{
                // 请求变速器参数
                readT7CycSettingInfo()
            }  
        )
    }

    private fun calculateBalance(value: ByteArray) {
        // 解析平衡数据
        if (value.size >= 5) {
            // When bytes 2–3 are 0 or flag bit 0 (balance present) is clear, -1 is posted instead
            // of a value. Otherwise byte 4 is halved, so 100 gives 50. This uses value, so it has
            // to run on the main thread.
            val instantaneousPower = (value[2].toInt() and 0xff) or (value[3].toInt() and 0xff shl 8)
            val rawBalancePower = value[4].toInt() and 0xff
            if (instantaneousPower == 0 || value[0].toInt() and 0x01 == 0) {
                leftBalancePower.value = -1
            } else {
                leftBalancePower.value = rawBalancePower/2
            }
        }
    }

    /**
     * Expects at least 11 bytes. Byte 7 is skipped. Values are assigned with .value, not posted.
     */
    fun parseT7CycleSettings(data: ByteArray) {
        leftHandOff.value = ByteUtil.getUnsigned16Bit(data.slice(0..1).toByteArray())
        rightHandOff.value = ByteUtil.getUnsigned16Bit(data.slice(2..3).toByteArray())
        transimissionBrand.value = ByteUtil.getUnsigned8Bit(data[4])
        cranksetType.value = ByteUtil.getUnsigned8Bit(data[5])
        freeWheelType.value = ByteUtil.getUnsigned8Bit(data[6])
        shiftSpeed.value = ByteUtil.getUnsigned8Bit(data[8])
        shiftLeftBattery.value = ByteUtil.getUnsigned8Bit(data[9])
        shiftRightBattery.value = ByteUtil.getUnsigned8Bit(data[10])
    }

    /**
     * Sends a 9-byte frame with a payload of one byte: 0x00 to read and 0x01 otherwise. The
     * checksum is the length byte 1 plus that byte, high byte first, so a read ends 0x00 0x01 and
     * the other form ends 0x00 0x02.
     */
    fun readT7CycSettingInfo(isRead: Boolean = true) {
        val SendData = ByteArray(9)
        SendData[0] = 0xFE.toByte()
        SendData[1] = 0xEF.toByte()
        SendData[2] = 0xFF.toByte()
        SendData[3] = 0xEE.toByte()
        SendData[4] = RideStationConstants.ID_GET_CONFIG.toByte()
        //数据长度
        SendData[5] = 0x01.toByte()
        SendData[6] = (if (isRead) 0x00 else 0x01).toByte()
        //校验和
        val check = 1 + SendData[6].safeToInt()
        SendData[7] = (check shr 8 and 0xff).toByte()
        SendData[8] = (check and 0xff).toByte()

        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            SendData
        )
    }

    /**
     * Builds a 32-byte frame. The length 0x18 (24) covers payload bytes 6–29, and byte 6 is always
     * 0x02. Bytes 7–9 and 11–24 come from fixed tables picked by brand (0 or any other value) and
     * by crankset or freewheel type. A type with no entry of its own gets the same bytes as type
     * 0.
     */
    open fun saveT7CycSettingInfo(
        transimissionBrand: Int,
        cranksetType: Int,
        freeWheelType: Int,
        shiftSpeed: Int,
    ) {
        //编写设置信息指令
        val SendData = ByteArray(32)
        var sum = 0
        SendData[0] = 0xFE.toByte()
        SendData[1] = 0xEF.toByte()
        SendData[2] = 0xFF.toByte()
        SendData[3] = 0xEE.toByte()
        SendData[4] = RideStationConstants.ID_SAVE_CONFIG.toByte()
        //数据长度
        SendData[5] = 0x18.toByte()
        SendData[6] = 0x02.toByte()
        // Brand 0 has crankset entries for 0–3. Any other brand has entries for 0–2.
        if (transimissionBrand == 0) {
            when (cranksetType) {
                0 -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x22
                    SendData[9] = 0x32
                }
                1 -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x24
                    SendData[9] = 0x34
                }
                2 -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x27
                    SendData[9] = 0x35
                }
                3 -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x28
                    SendData[9] = 0x36
                }
                else -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x22
                    SendData[9] = 0x32
                }
            }
        } else {
            when (cranksetType) {
                0 -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x21
                    SendData[9] = 0x2E
                }
                1 -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x23
                    SendData[9] = 0x30
                }
                2 -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x25
                    SendData[9] = 0x32
                }
                else -> {
                    SendData[7] = 0x00
                    SendData[8] = 0x21
                    SendData[9] = 0x2E
                }
            }
        }
        // The same in every case, whatever was selected.
        SendData[10] = 0x0C
        if (transimissionBrand == 0) {
            // Brand 0 has freewheel entries for 0–2. Any other brand has entries for 0–3.
            when (freeWheelType) {
                0 -> {
                    SendData[11] = 0x1E
                    SendData[12] = 0x1B
                    SendData[13] = 0x18
                    SendData[14] = 0x15
                    SendData[15] = 0x13
                    SendData[16] = 0x11
                    SendData[17] = 0x10
                    SendData[18] = 0x0F
                    SendData[19] = 0x0E
                    SendData[20] = 0x0D
                    SendData[21] = 0x0C
                    SendData[22] = 0x0B
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
                1 -> {
                    SendData[11] = 0x22
                    SendData[12] = 0x1E
                    SendData[13] = 0x1B
                    SendData[14] = 0x18
                    SendData[15] = 0x15
                    SendData[16] = 0x13
                    SendData[17] = 0x11
                    SendData[18] = 0x0F
                    SendData[19] = 0x0E
                    SendData[20] = 0x0D
                    SendData[21] = 0x0C
                    SendData[22] = 0x0B
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
                2 -> {
                    SendData[11] = 0x24
                    SendData[12] = 0x20
                    SendData[13] = 0x1C
                    SendData[14] = 0x18
                    SendData[15] = 0x15
                    SendData[16] = 0x13
                    SendData[17] = 0x11
                    SendData[18] = 0x0F
                    SendData[19] = 0x0E
                    SendData[20] = 0x0D
                    SendData[21] = 0x0C
                    SendData[22] = 0x0B
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
                else -> {
                    SendData[11] = 0x1E
                    SendData[12] = 0x1B
                    SendData[13] = 0x18
                    SendData[14] = 0x15
                    SendData[15] = 0x13
                    SendData[16] = 0x11
                    SendData[17] = 0x10
                    SendData[18] = 0x0F
                    SendData[19] = 0x0E
                    SendData[20] = 0x0D
                    SendData[21] = 0x0C
                    SendData[22] = 0x0B
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
            }
        } else {
            when (freeWheelType) {
                0 -> {
                    SendData[11] = 0x1C
                    SendData[12] = 0x18
                    SendData[13] = 0x15
                    SendData[14] = 0x13
                    SendData[15] = 0x11
                    SendData[16] = 0x10
                    SendData[17] = 0x0F
                    SendData[18] = 0x0E
                    SendData[19] = 0x0D
                    SendData[20] = 0x0C
                    SendData[21] = 0x0B
                    SendData[22] = 0x0A
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
                1 -> {
                    SendData[11] = 0x1E
                    SendData[12] = 0x1B
                    SendData[13] = 0x18
                    SendData[14] = 0x15
                    SendData[15] = 0x13
                    SendData[16] = 0x11
                    SendData[17] = 0x0F
                    SendData[18] = 0x0E
                    SendData[19] = 0x0D
                    SendData[20] = 0x0C
                    SendData[21] = 0x0B
                    SendData[22] = 0x0A
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
                2 -> {
                    SendData[11] = 0x21
                    SendData[12] = 0x1C
                    SendData[13] = 0x18
                    SendData[14] = 0x15
                    SendData[15] = 0x13
                    SendData[16] = 0x11
                    SendData[17] = 0x0F
                    SendData[18] = 0x0E
                    SendData[19] = 0x0D
                    SendData[20] = 0x0C
                    SendData[21] = 0x0B
                    SendData[22] = 0x0A
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
                3 -> {
                    SendData[11] = 0x24
                    SendData[12] = 0x20
                    SendData[13] = 0x1C
                    SendData[14] = 0x18
                    SendData[15] = 0x15
                    SendData[16] = 0x13
                    SendData[17] = 0x11
                    SendData[18] = 0x0F
                    SendData[19] = 0x0D
                    SendData[20] = 0x0C
                    SendData[21] = 0x0B
                    SendData[22] = 0x0A
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
                else -> {
                    SendData[11] = 0x1C
                    SendData[12] = 0x18
                    SendData[13] = 0x15
                    SendData[14] = 0x13
                    SendData[15] = 0x11
                    SendData[16] = 0x10
                    SendData[17] = 0x0F
                    SendData[18] = 0x0E
                    SendData[19] = 0x0D
                    SendData[20] = 0x0C
                    SendData[21] = 0x0B
                    SendData[22] = 0x0A
                    SendData[23] = 0x00
                    SendData[24] = 0x00
                }
            }
        }
        // The raw selections are also sent in bytes 25–27, with byte 28 always zero. toByte keeps
        // only the low 8 bits of each Int.
        SendData[25] = transimissionBrand.toByte()
        SendData[26] = cranksetType.toByte()
        SendData[27] = freeWheelType.toByte()
        SendData[28] = 0x00.toByte()
        SendData[29] = shiftSpeed.toByte()
        // The checksum adds bytes 5–29, through safeToInt. That covers the length byte and the
        // whole payload, but not the header, the id or the checksum itself.
        for (i in 5..29) {
            sum += SendData[i].safeToInt()
        }
        // The sum is stored high byte first in bytes 30–31.
        SendData[30] = (sum shr 8 and 0xFF).toByte()
        SendData[31] = (sum and 0xFF).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            SendData
        )
    }

    /**
     * Builds a 17-byte frame with 9 payload bytes: the side (0 for left, 1 for right), a two-byte
     * id, and six address bytes.
     */
    open fun saveT7HandOffInfo(left: Boolean, handOffId: Int, handeOffAddress: String) {
        //编写数据
        val SendData = ByteArray(17)
        var sum = 0
        SendData[0] = 0xFE.toByte()
        SendData[1] = 0xEF.toByte()
        SendData[2] = 0xFF.toByte()
        SendData[3] = 0xEE.toByte()
        SendData[4] = RideStationConstants.ID_SAVE_SHOUBIAN_CONFIG.toByte()
        //数据长度
        SendData[5] = 0x09.toByte()
        SendData[6] = (if (left) 0x00 else 0x01).toByte()
        //地址为2 byte 所以需要区分高低位
        SendData[7] = (handOffId and 0xFF).toByte()
        SendData[8] = (handOffId ushr 8 and 0xFF).toByte()
        //数据内容: MAC 地址倒序写入
        val macMap = handeOffAddress.split(":")
        for (i in macMap.indices) {
            // Written in reverse: the last part goes to byte 9 and the first part goes to byte 14.
            SendData[i + 9] = macMap[5 - i].toInt(16).toByte()
        }
        // Sums the length byte and all 9 payload bytes, then stores the total high byte first in
        // bytes 15–16.
        for (i in 5..14) {
            sum += SendData[i].safeToInt()
        }
        SendData[15] = (sum shr 8 and 0xFF).toByte()
        SendData[16] = (sum and 0xFF).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            SendData
        )
    }

    /**
     * 设置体重、车重、变速系数、坡度、功率平滑 等参数
     * weight :体重
     * bikeWeight :车重
     * transCoeff :变速系数
     * upSlope / downSlope :上坡 / 下坡
     * powerSmooth :功率平滑
     * */
    fun saveSettingsInfo(
        weight: Int,
        bikeWeight: Int,
        transCoeff: Int,
        downSlope: Int,
        upSlope: Int,
        powerSmooth: Boolean,
        cmd: Int,
    ) {
        //编写数据
        val SendData = ByteArray(17)
        // Builds a 17-byte frame with 9 payload bytes in bytes 6–14. The same checksum rule covers
        // bytes 5–14.
        var sum = 0
        SendData[0] = 0xFE.toByte()
        SendData[1] = 0xEF.toByte()
        SendData[2] = 0xFF.toByte()
        SendData[3] = 0xEE.toByte()
        SendData[4] = RideStationConstants.ID_SAVE_NORMAL_CONFIG.toByte()
        //数据长度
        SendData[5] = 0x09.toByte()
        //体重为2 byte 所以需要区分高低位
        SendData[6] = (weight and 0xFF).toByte()
        SendData[7] = (weight ushr 8 and 0xFF).toByte()
        //车重为2 byte 所以需要区分高低位
        SendData[8] = (bikeWeight and 0xFF).toByte()
        SendData[9] = (bikeWeight ushr 8 and 0xFF).toByte()
        //变速系数
        SendData[10] = transCoeff.toByte()
        //上坡
        SendData[11] = upSlope.toByte()
        //下坡
        SendData[12] = downSlope.toByte()
        //功率平滑
        SendData[13] = (if (powerSmooth) 0x01 else 0x00).toByte()
        // cmd is sent as the last payload byte and is counted in the checksum like the other
        // payload bytes.
        SendData[14] = cmd.toByte()
        for (i in 5..14) {
            sum += SendData[i].safeToInt()
        }
        SendData[15] = (sum shr 8 and 0xFF).toByte()
        SendData[16] = (sum and 0xFF).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            SendData
        )
    }
}
