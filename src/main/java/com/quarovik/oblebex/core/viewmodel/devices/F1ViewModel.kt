/*
 * Drives one BLE fan over a UART service: it turns the fan's notification frames into LiveData for
 * the UI and builds command frames from the setter methods. initDeviceDataInfo must run after
 * BLEManager has discovered services, because only then is the notify callback registered. Inbound
 * frames are dispatched on their command byte, and nearly every handler echoes the frame's
 * sequence byte back in a reply packet. Outbound commands go through sendF1Command, which checks
 * the link, stamps a rising sequence number and passes the frame to buildF1Packet for the header,
 * length and inverted checksum. Search state is shared between both directions: currentFanMode,
 * currentSearchFanMode, connectingPeripheralDevice and searchNavigationRequestedMode.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.MutableLiveData
import com.quarovik.oblebex.core.UnPeekLiveData
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.PeripheralDevice
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.F1SpeedLevelConfig
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class F1ViewModel : BaseDeviceViewModel() {

    /**
     * Sequence number for outgoing commands, raised before each send; only its low 8 bits reach
     * the packet, so 256 goes out as 0.
     */
    private var f1ReplyCount = 0
    /**
     * Local copy of the fan mode, set by setF1Mode and by inbound mode or version frames;
     * CMD_HAS_PERIPHERAL compares against it.
     */
    var currentFanMode: Int = 0
    /**
     * Mode chosen by startF1SearchDevice; search results and connect results for any other mode
     * are dropped.
     */
    var currentSearchFanMode: Int = 0
    /**
     * Device last sent with setF1PeripheralDevice; a CMD_PERIPHERAL_CONNECT_RESULT frame updates
     * its status. setF1Mode clears it.
     */
    var connectingPeripheralDevice: PeripheralDevice? = null

    val fanRpm = MutableLiveData<Int>()
    val targetFanRpm = MutableLiveData<Int>()
    val fanMode = MutableLiveData<Int>() // 风扇模式，手动模式、速比模式等
    val fanSpeed = MutableLiveData<Int>() // 风扇速度
    val fanRatio = MutableLiveData<Int>()  // 风扇速比
    val fanHeartRateMin = MutableLiveData<Int>()  // 风扇心率范围
    val fanHeartRateMax = MutableLiveData<Int>()  // 风扇心率范围
    val fanPowerMin = MutableLiveData<Int>()  // 风扇功率范围
    val fanPowerMax = MutableLiveData<Int>()  // 风扇功率范围
    val fanPeripheralDevice = MutableLiveData<PeripheralDevice>()  // 风扇外设
    /**
     * Last known peripheral for each scan mode, filled by CMD_LAST_CONNECTED_DEVICE and emptied
     * per mode by CMD_DISCONNECT_PERIPHERAL.
     */
    val fanPeripheralDeviceMap = HashMap<Int, PeripheralDevice>()
    val startSearchF1PeripheralDevice = UnPeekLiveData<Int>()
    val searchedPeripheralDevice = MutableLiveData<PeripheralDevice>()
    val peripheralDeviceStatus = MutableLiveData<Boolean>()
    val disconnectF1PeripheralDeviceSuccess = MutableLiveData<Int>()
    val wakeUpModeData = MutableLiveData<Int>(1)
    val smartStartData = MutableLiveData<Int>(0)
    val f1SpeedLevelSettings = MutableLiveData<List<Int>>(F1SpeedLevelConfig.DEFAULT_LEVELS)

    /**
     * Scan mode for which a search screen was already requested, or -1 for none, so repeated "no
     * peripheral" frames post only one request.
     */
    private var searchNavigationRequestedMode = -1

    /**
     * Registers the UART notify only if the discovered service list contains the UART service
     * UUID; the UUID is lowercased before it is compared.
     */
    override fun initDeviceDataInfo() {
        for (bluetoothGattService in BLEManager.serviceList) {
            val uuid = bluetoothGattService.uuid.toString().lowercase()
            when (uuid) {
                BleConstants.UUID_UART_SERVICE -> {
                    registerUARTNotify()
                }
            }
        }
    }

    /**
     * Inbound frames share one layout: two header bytes, a payload length at [2], the command at
     * [3], a sequence byte at [4] and the payload from [5]. Each handled command replies with that
     * sequence byte, except that a mismatch in CMD_SEARCH_PERIPHERAL or CMD_LAST_CONNECTED_DEVICE
     * exits first.
     */
    private fun registerUARTNotify() {
        BLEManager.registerNotify(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_NOTIFY, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                ByteUtil.byteArrayToHexString(data)
                // Anything shorter than five bytes cannot hold the header, length, command and
                // sequence bytes, so it is ignored without a reply.
                if (data.size < 5) {
                    return
                }
                //通知帧头 0XAA 0X5A
                if (data[0].safeToInt() == NOTIFY_HEADER_0 && data[1].safeToInt() == NOTIFY_HEADER_1) {
                    val cmdLength = data[2].safeToInt()
                    when (data[3].safeToInt()) {
                        CMD_MANUAL_SPEED -> {
                            val speed = data[5].safeToInt()
                            fanSpeed.postValue(speed)
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_SPEED_RATIO -> {
                            // Two-byte little-endian value: for example, bytes 0x2C then 0x01 give
                            // 0x012C = 300.
                            val ratio = data[6].safeToInt() shl 8 or data[5].safeToInt()
                            fanRatio.postValue(ratio)
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_HEART_RATE -> {
                            // The upper heart-rate limit comes first in the payload and the lower
                            // limit second, which is the same order setF1HeartRate writes.
                            val heightHeartRate = data[5].safeToInt()
                            val lowHeartRate = data[6].safeToInt()
                            fanHeartRateMin.postValue(lowHeartRate)
                            fanHeartRateMax.postValue(heightHeartRate)
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_POWER -> {
                            // Maximum power at [5..6] and minimum at [7..8], each little-endian,
                            // which is the same order setF1Power sends.
                            val heightPower = data[6].safeToInt() shl 8 or data[5].safeToInt()
                            val lowPower = data[8].safeToInt() shl 8 or data[7].safeToInt()
                            fanPowerMin.postValue(lowPower)
                            fanPowerMax.postValue(heightPower)
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_FAN_MODE -> {
                            val newFanMode = data[5].safeToInt()
                            // Posts only when the mode differs from the LiveData's current value,
                            // or when no value exists yet, so observers are not woken for a
                            // repeated mode.
                            if (fanMode.value == null || newFanMode != fanMode.value) {
                                currentFanMode = newFanMode
                                fanMode.postValue(newFanMode)
                            }
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_LAST_CONNECTED_DEVICE -> {
                            val deviceScanMode = data[5].safeToInt()
                            val deviceType = data[6].safeToInt()
                            val deviceConnected = data[7].safeToInt() == 1
                            // The first three payload bytes are scan mode, type and connected
                            // flag, so the device name or ANT id fills the remaining length minus
                            // three, starting at [8].
                            val realDataLength = cmdLength - 3
                            // On a malformed length the frame is dropped and no reply is sent.
                            if (!isRealDataInRange(data, 8, realDataLength, deviceType)) {
                                return
                            }
                            val realData = ByteArray(realDataLength)
                            for (i in 0 until realDataLength) {
                                realData[i] = data[i + 8]
                            }
                            if (deviceType == PeripheralDevice.SCAN_MODEL_ANT) {
                                // An ANT id is the first three name bytes read as a little-endian
                                // 24-bit number, so 0x39 0x30 0x00 becomes "Ant-12345".
                                // setF1PeripheralDevice reverses this.
                                val device = PeripheralDevice(
                                    deviceScanMode,
                                    deviceType,
                                    "Ant-" + (((realData[2].toInt() and 0xff) shl 16) + ((realData[1].toInt() and 0xff) shl 8) + (realData[0].toInt() and 0xff)),
                                    0
                                )
                                device.status =
                                    if (deviceConnected) ConnectState.CONNECTED else ConnectState.DISCONNECTED
                                fanPeripheralDeviceMap[deviceScanMode] = device
                                fanPeripheralDevice.postValue(device)
                            } else {
                                val deviceName = String(realData, Charsets.UTF_8)
                                val device =
                                    PeripheralDevice(deviceScanMode, deviceType, deviceName, 0)
                                device.status =
                                    if (deviceConnected) ConnectState.CONNECTED else ConnectState.DISCONNECTED
                                fanPeripheralDeviceMap[deviceScanMode] = device
                                fanPeripheralDevice.postValue(device)
                            }
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_SEARCH_PERIPHERAL -> {
                            val deviceScanMode = data[5].safeToInt()
                            val deviceType = data[6].safeToInt()
                            // Here the name begins at [7], since this frame carries no connected
                            // flag.
                            val realDataLength = cmdLength - 3
                            if (!isRealDataInRange(data, 7, realDataLength, deviceType) || data.size < 3) {
                                return
                            }
                            val realData = ByteArray(realDataLength)
                            for (i in 0 until realDataLength) {
                                realData[i] = data[i + 7]
                            }
                            val name: String
                            if (deviceType == PeripheralDevice.SCAN_MODEL_ANT) {
                                name = "Ant-" + (((realData[2].toInt() and 0xff) shl 16) + ((realData[1].toInt() and 0xff) shl 8) + (realData[0].toInt() and 0xff))
                            } else {
                                name = String(realData, Charsets.UTF_8)
                            }
                            // The signal is read from the third-to-last byte of the frame with
                            // toInt, so values above 127 become negative.
                            val signal = data[data.size - 3].toInt()
                            val device = PeripheralDevice(
                                deviceScanMode,
                                deviceType,
                                name,
                                signal,
                            )
                            // Results for a scan mode other than the one being searched are still
                            // acknowledged, but they are not shown.
                            if (deviceScanMode == currentSearchFanMode) {
                                searchedPeripheralDevice.postValue(device)
                            }
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_HAS_PERIPHERAL -> {
                            val deviceScanMode = data[5].safeToInt()
                            val deviceConnected = data[6].safeToInt() == 1
                            // A connected peripheral clears the pending-request marker, so a later
                            // disconnect can trigger a new search prompt.
                            if (deviceConnected) {
                                //存在连接的电子设备
                                searchNavigationRequestedMode = -1
                            } else if (deviceScanMode != currentFanMode || searchNavigationRequestedMode == deviceScanMode){
                                LogHelper.logw(
                                    TAG,
                                    "CMD_HAS_PERIPHERAL no device, but already requested search, $deviceScanMode $currentFanMode $searchNavigationRequestedMode"
                                )
                            } else {
                                //无连接的电子设备
                                searchNavigationRequestedMode = deviceScanMode
                                // Observers see the scan mode to search for; setF1Mode resets this
                                // LiveData to -1.
                                startSearchF1PeripheralDevice.postValue(deviceScanMode)
                            }
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_PERIPHERAL_CONNECT_RESULT -> {
                            val deviceScanMode = data[5].safeToInt()
                            val deviceConnected = data[6].safeToInt() == 1
                            // The result is applied to the device picked in setF1PeripheralDevice;
                            // when none is pending, the frame is only acknowledged.
                            connectingPeripheralDevice?.let { conn ->
                                conn.status = if (deviceConnected) ConnectState.CONNECTED else ConnectState.DISCONNECTED
                                if (deviceScanMode == currentSearchFanMode) {
                                    searchedPeripheralDevice.postValue(conn)
                                }
                            }
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_RPM -> {
                            val speed = data[6].safeToInt() shl 8 or data[5].safeToInt()
                            val targetSpeed = data[8].safeToInt() shl 8 or data[7].safeToInt()
                            targetFanRpm.postValue(targetSpeed)
                            fanRpm.postValue(speed)
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        CMD_DISCONNECT_PERIPHERAL -> {
                            val deviceScanMode = data[5].safeToInt()
                            fanPeripheralDeviceMap.remove(deviceScanMode)
                            disconnectF1PeripheralDeviceSuccess.postValue(deviceScanMode)
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        // A status snapshot: version bytes at [5] and [6], mode at [8], speed at
                        // [9], ratio at [10..11], heart-rate range at [12..13], power range at
                        // [14..17] and optional speed levels at [18..22]. It replies before
                        // parsing.
                        CMD_VERSION_INFO -> {
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                            val hardwareInt = data[5].safeToInt()
                            val hardwareStringBuilder = StringBuilder()
                            var current = hardwareInt
                            // Emits decimal digits from least significant with dots, stopping once
                            // a single digit remains, then reverses. For example, 23 builds "3.2"
                            // and reverses to "2.3"; 123 builds "3.2.1" and reverses to "1.2.3". A
                            // value of 0 gives an empty string.
                            while (current > 0) {
                                hardwareStringBuilder.append(current % 10).append(".")
                                current /= 10
                                if (current < 10) {
                                    hardwareStringBuilder.append(current % 10)
                                    break
                                }
                            }
                            hardwareVersion.postValue(hardwareStringBuilder.toString().reversed())
                            val softwareInt = data[6].safeToInt()
                            val softwareStringBuilder = StringBuilder()
                            var currentCopy = softwareInt
                            while (currentCopy > 0) {
                                softwareStringBuilder.append(currentCopy % 10).append(".")
                                currentCopy /= 10
                                if (currentCopy < 10) {
                                    softwareStringBuilder.append(currentCopy % 10)
                                    break
                                }
                            }
                            // The old value is read before the new one is posted, so
                            // checkSoftwareVersion runs only when the earlier value was the "--"
                            // placeholder.
                            val softVersion = softwareVersion.value
                            softwareVersion.postValue(softwareStringBuilder.toString().reversed())
                            if (softVersion == "--") {
                                checkSoftwareVersion(softwareStringBuilder.toString().reversed())
                            }

                            currentFanMode = data[8].safeToInt()
                            fanMode.postValue(data[8].safeToInt())
                            fanSpeed.postValue(data[9].safeToInt())
                            val ratio = (data[11].safeToInt() shl 8) or data[10].safeToInt()
                            fanRatio.postValue(ratio)

                            val maxHeart = data[12].safeToInt()
                            val minHeart = data[13].safeToInt()
                            fanHeartRateMin.postValue(minHeart)
                            fanHeartRateMax.postValue(maxHeart)

                            val maxPower = (data[15].safeToInt() shl 8) or data[14].safeToInt()
                            val minPower = (data[17].safeToInt() shl 8) or data[16].safeToInt()
                            fanPowerMin.postValue(minPower)
                            fanPowerMax.postValue(maxPower)

                            val speedLevels = buildList {
                                // Each return@buildList stops adding at the first missing byte, so
                                // a short frame gives fewer than five levels, and the size check
                                // below rejects that partial list.
                                add(data.getOrNull(18)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(19)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(20)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(21)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(22)?.safeToInt() ?: return@buildList)
                            }
                            if (speedLevels.size != 5) {
                                return
                            }
                            f1SpeedLevelSettings.postValue(speedLevels)
                        }

                        CMD_SWITCH -> {
                            val sleepModeData = data[5].safeToInt()
                            val smartStartData = data[6].safeToInt()
                            LogHelper.logd(TAG, "sleepMode:$sleepModeData, smartStartStatus:$smartStartData")
                            wakeUpModeData.postValue(sleepModeData)
                            // The qualified this is needed because the local smartStartData hides
                            // the LiveData field of the same name.
                            this@F1ViewModel.smartStartData.postValue(smartStartData)
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                        }

                        // Confirms the levels applied on the device; the payload has the same
                        // five-byte layout that setF1SpeedLevelSettings sends.
                        CMD_SET_SPEED_LEVEL -> {
                            //回复控制端
                            replyF1Device(data[4].safeToInt())
                            val speedLevels = buildList {
                                add(data.getOrNull(5)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(6)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(7)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(8)?.safeToInt() ?: return@buildList)
                                add(data.getOrNull(9)?.safeToInt() ?: return@buildList)
                            }
                            if (speedLevels.size != 5) {
                                return
                            }
                            f1SpeedLevelSettings.postValue(speedLevels)
                        }

                        else -> {

                        }
                    }
                }
            }
        }, { mainHandler.postDelayed({
            registerUARTNotify()
        }, 2000) })

    }

    /**
     * Starting a new mode drops any pending peripheral connection and search request.
     * startSearchF1PeripheralDevice is set directly with value, not posted, so this must be called
     * on the main thread.
     */
    fun setF1Mode(mode: Int) {
        connectingPeripheralDevice = null
        searchNavigationRequestedMode = -1
        startSearchF1PeripheralDevice.value = -1
        currentFanMode = mode
        val sendBytes = ByteArray(1)
        sendBytes[0] = mode.toByte()
        sendF1Command(CMD_FAN_MODE, sendBytes)
    }

    fun resetSearchNavigationRequest() {
        searchNavigationRequestedMode = -1
    }

    //设置手动控制时风扇的绝对速度
    fun setF1SpeedByManualModel(speed: Int) {
        val sendBytes = ByteArray(1)
        sendBytes[0] = speed.toByte()
        sendF1Command(CMD_MANUAL_SPEED, sendBytes)
    }

    /**
     * The ratio is sent as two little-endian bytes, the same order in which CMD_SPEED_RATIO frames
     * are parsed.
     */
    fun setF1RatioBySpeedMode(ratio: Int) {
        sendF1Command(CMD_SPEED_RATIO, toInt16Le(ratio))
    }

    /**
     * Maximum first, then minimum, matching the layout of inbound CMD_HEART_RATE frames; each
     * value keeps only its low byte.
     */
    fun setF1HeartRate(min: Int, max: Int) {
        val sendBytes = ByteArray(2)
        sendBytes[0] = max.toByte()
        sendBytes[1] = min.toByte()
        sendF1Command(CMD_HEART_RATE, sendBytes)
    }

    fun setF1Power(min: Int, max: Int) {
        // Example: min 100 and max 300 give the payload 2C 01 64 00.
        sendF1Command(CMD_POWER, toInt16Le(max) + toInt16Le(min))
    }

    fun getCurrentF1SpeedLevelSettings(): List<Int> {
        val levels = f1SpeedLevelSettings.value
        // Returns a new list copy when the levels pass validation, otherwise the default levels.
        return if (F1SpeedLevelConfig.isValid(levels)) levels!!.toList() else F1SpeedLevelConfig.DEFAULT_LEVELS
    }

    /**
     * An invalid list is silently ignored. A valid one writes each level into the same index of a
     * five-byte payload.
     */
    fun setF1SpeedLevelSettings(levelSettings: List<Int>) {
        if (!F1SpeedLevelConfig.isValid(levelSettings)) {
            return
        }
        val sendBytes = ByteArray(5)
        levelSettings.forEachIndexed { index, level ->
            sendBytes[index] = level.toByte()
        }
        sendF1Command(CMD_SET_SPEED_LEVEL, sendBytes)
    }

    /**
     * Remembers the device so the later CMD_PERIPHERAL_CONNECT_RESULT can update its status. It
     * returns without sending, and without remembering the device, when the fan is not connected.
     */
    fun setF1PeripheralDevice(device: PeripheralDevice) {
        if (!isF1Connected()) {
            return
        }
        connectingPeripheralDevice = device
        val sendBytes: ByteArray
        if (device.scanMode == PeripheralDevice.SCAN_MODEL_ANT) {
            // For ANT, the digits after the four-character "Ant-" prefix are parsed and sent as a
            // 24-bit little-endian id after a 0x00 marker. Other devices send a 0x01 marker and
            // their name bytes. Both forms end with the signal byte.
            val number = device.name.substring(4).toInt()
            sendBytes = byteArrayOf(0x00, (number and 0xFF).toByte(), ((number shr 8) and 0xFF).toByte(), ((number shr 16) and 0xFF).toByte(), device.signal.toByte())
        } else {
            sendBytes = byteArrayOf(0x01) + device.name.toByteArray() + byteArrayOf(device.signal.toByte())
        }
        sendF1Command(CMD_SEARCH_PERIPHERAL, sendBytes)
    }

    /**
     * currentSearchFanMode must be set before any results arrive, because the search-result and
     * connect-result handlers filter on it.
     */
    fun startF1SearchDevice(mode: Int) {
        currentSearchFanMode = mode
        val sendBytes = ByteArray(1)
        sendBytes[0] = mode.toByte()
        sendF1Command(CMD_START_SEARCH, sendBytes)
    }

    fun disconnectF1PeripheralDevice(mode: Int) {
        val sendBytes = ByteArray(1)
        sendBytes[0] = mode.toByte()
        sendF1Command(CMD_DISCONNECT_PERIPHERAL, sendBytes)
    }

    //回复设备
    fun replyF1Device(reply: Int) {
        if (!isF1Connected()) {
            return
        }
        writeF1Packet(CMD_REPLY, ByteArray(0), reply)
    }

    fun getF1Rpm() {
        // The RPM request sends a four-byte zero payload.
        sendF1Command(CMD_RPM, ByteArray(4))
    }

    fun switchF1(wakeUpMode: Int, smartStartStatus: Int) {
        val sendBytes = ByteArray(2)
        sendBytes[0] = wakeUpMode.toByte()
        sendBytes[1] = smartStartStatus.toByte()
        sendF1Command(CMD_SWITCH, sendBytes)
    }

    private fun isF1Connected(): Boolean {
        return BLEManager.connectAddress != null && BLEManager.isDeviceConnected()
    }

    /**
     * Returns false without touching the counter when the link is down. Otherwise the counter is
     * incremented before use, so the first command carries sequence 1.
     */
    private fun sendF1Command(cmd: Int, data: ByteArray): Boolean {
        if (!isF1Connected()) {
            return false
        }
        return writeF1Packet(cmd, data, ++f1ReplyCount)
    }

    private fun writeF1Packet(cmd: Int, data: ByteArray, count: Int): Boolean {
        val packet = buildF1Packet(cmd, data, count)
        BLEManager.writeCharacterData(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_WRITE, packet)
        // Always reports true, because the result of writeCharacterData is not inspected.
        return true
    }

    /**
     * The frame layout is SEND header (2 bytes), payload length, command, sequence, payload, then
     * a 16-bit checksum. The checksum is the bitwise inverse of the sum of the bytes from the
     * length through the payload, stored high byte first. Example: empty payload, CMD_REPLY and
     * sequence 3 sum to 0+255+3 = 0x102, which is inverted to 0xFE then 0xFD.
     */
    private fun buildF1Packet(cmd: Int, data: ByteArray, count: Int): ByteArray {
        val sendBytes = ByteArray(data.size + 7)
        var sendChecksum = 0
        sendBytes[0] = SEND_HEADER_0.toByte()
        sendBytes[1] = SEND_HEADER_1.toByte()
        // The length byte counts only the payload, not the header, command, sequence or checksum
        // bytes.
        sendBytes[2] = (data.size).toByte()
        sendBytes[3] = cmd.toByte()
        sendBytes[4] = count.toByte()
        data.copyInto(sendBytes, 5)
        for (i in 2 until sendBytes.size - 2 ) {
            sendChecksum += sendBytes[i].safeToInt()
        }
        sendBytes[sendBytes.size - 2] = (sendChecksum.inv() shr 8 and 0xFF).toByte()
        sendBytes[sendBytes.size - 1] = (sendChecksum.inv() and 0xFF).toByte()
        return sendBytes
    }

    /**
     * Rejects a negative length, which happens when the length byte is under 3, and any span that
     * runs past the frame. ANT entries also need at least three bytes for the 24-bit id.
     */
    private fun isRealDataInRange(data: ByteArray, offset: Int, length: Int, deviceType: Int): Boolean {
        if (length < 0 || offset + length > data.size) {
            return false
        }
        return deviceType != PeripheralDevice.SCAN_MODEL_ANT || length >= 3
    }

    /**
     * Keeps only the low 16 bits, low byte first; 300 becomes 2C 01.
     */
    private fun toInt16Le(value: Int): ByteArray {
        return byteArrayOf((value and 0xFF).toByte(), ((value shr 8) and 0xFF).toByte())
    }

    companion object {
        /**
         * Inbound frames and outbound frames start with different header pairs, so a frame's own
         * header shows its direction.
         */
        private const val NOTIFY_HEADER_0 = 0xAA
        private const val NOTIFY_HEADER_1 = 0x5A

        private const val SEND_HEADER_0 = 0x55
        private const val SEND_HEADER_1 = 0xA5

        private const val CMD_MANUAL_SPEED = 0x1
        private const val CMD_SPEED_RATIO = 0x2
        private const val CMD_HEART_RATE = 0x3
        private const val CMD_POWER = 0x4
        private const val CMD_FAN_MODE = 0x5
        private const val CMD_LAST_CONNECTED_DEVICE = 0x6
        private const val CMD_SEARCH_PERIPHERAL = 0x7
        private const val CMD_HAS_PERIPHERAL = 0x8
        private const val CMD_START_SEARCH = 0x9
        private const val CMD_PERIPHERAL_CONNECT_RESULT = 0xA
        private const val CMD_RPM = 0xB
        private const val CMD_DISCONNECT_PERIPHERAL = 0x11
        private const val CMD_VERSION_INFO = 0x10
        private const val CMD_SWITCH = 0x13
        private const val CMD_SET_SPEED_LEVEL = 0x14

        /**
         * The command byte for acknowledgements sent by replyF1Device.
         */
        private const val CMD_REPLY = 0xFF

        private const val TAG = "F1ViewModel"
    }
}
