/*
 * Drives a fan device over BLE by writing framed byte commands to one characteristic and parsing
 * notification frames from another into LiveData fields for the UI. Frames in both directions
 * carry a payload length byte, a command byte and a one-byte sequence number. Each request method
 * advances the shared f1ReplyCount, and each handled incoming command except the plain
 * acknowledgement is answered through replyF1Device with the sequence number it carried.
 * Notifications are only parsed after initDeviceDataInfo finds the service in
 * BLEManager.serviceList. Pairing spans several calls: startF1SearchDevice sets the mode that
 * filters results, setF1PeripheralDevice remembers the chosen device, and a later connect-result
 * frame updates that same object.
 */
package com.raldarex.chengdian.ui.viewmodel.devices

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.common.livedata.UnPeekLiveData
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.PeripheralDevice
import com.raldarex.chengdian.extensions.safeToInt
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.tlz.andexts.toHexString

import kotlin.text.Charsets

/**
 * Fields below are filled from the notification callback with postValue, so the main thread
 * applies them later. A read of .value inside the callback sees the last applied value, not one
 * posted a moment earlier.
 */
class F1ViewModel : BaseDeviceViewModel() {
    /**
     * Filled by command 0B from bytes 5–6, little-endian: bytes 0xDC,0x05 give 1500.
     */
    val fanRpm = MutableLiveData<Int>()                     // 转速
    val targetFanRpm = MutableLiveData<Int>()                 // 目标转速
    /**
     * Set from byte 8 of an 0x10 frame and from byte 5 of an 0x05 frame.
     */
    val fanMode = MutableLiveData<Int>()                    // 挡位模式
    val fanSpeed = MutableLiveData<Int>()                    // 手动模式下升降挡
    /**
     * Two-byte ratio, set from bytes 10–11 of an 0x10 frame and bytes 5–6 of an 0x02 frame.
     */
    val fanRatio = MutableLiveData<Int>()                   // 自动模式下升降挡
    val fanHeartRateMin = MutableLiveData<Int>()                   // 当前心率范围 Min
    val fanHeartRateMax = MutableLiveData<Int>()                   // 当前心率范围 Max

    /**
     * Power limits are two-byte little-endian values; heart-rate limits above are single bytes.
     */
    val fanPowerMin = MutableLiveData<Int>()                   // 当前功率范围 Min
    val fanPowerMax = MutableLiveData<Int>()                   // 当前功率范围 Max

    /**
     * Posted for each 0x06 device-ID frame, whether or not that device is connected.
     */
    val fanPeripheralDevice = MutableLiveData<PeripheralDevice>()           // 发现模块
    /**
     * Keyed by the id byte of 0x06 frames; a repeated id replaces the entry and an 0x11 frame
     * removes it.
     */
    val fanPeripheralDeviceMap = HashMap<Int, PeripheralDevice>()     // 已连接模块
    /**
     * Posted with byte 5 of an 0x08 frame unless byte 6 is 1; setF1Mode sets it to -1 directly.
     */
    val startSearchF1PeripheralDevice = UnPeekLiveData<Int>()  // 开启搜索设备
    /**
     * Posted from 0x07 scan results and 0x0A connect results, but only when their id equals
     * currentSearchFanMode.
     */
    val searchedPeripheralDevice = MutableLiveData<PeripheralDevice>()      // 搜索到设备
    val peripheralDeviceStatus = MutableLiveData<Boolean>()
    val disconnectF1PeripheralDeviceSuccess = MutableLiveData<Int>()
    /**
     * Set by setF1Mode and by incoming 0x10 and 0x05 frames.
     */
    var currentFanMode = 0
    /**
     * Set by startF1SearchDevice; it decides which scan and connect results reach
     * searchedPeripheralDevice.
     */
    var currentSearchFanMode = 0

    /**
     * Sequence number for outgoing requests. The setter masks it to 0–255, so incrementing 255
     * stores 0 and the value always fits in one byte.
     */
    private var f1ReplyCount = 0
        set(value) { field = value and 0xFF }
    /**
     * Set by setF1PeripheralDevice and cleared by setF1Mode; an 0x0A frame changes the status of
     * this same object.
     */
    var connectingPeripheralDevice: PeripheralDevice? = null

    /**
     * These hold 1 and 0 until an 0x13 frame reports the device's switch states.
     */
    val wakeUpModeData: MutableLiveData<Int> = MutableLiveData(1)
    val smartStartData: MutableLiveData<Int> = MutableLiveData(0)

    companion object {
        private const val TAG = "F1ViewModel"
    }

    /**
     * Registers only if BLEManager.serviceList already holds the service, comparing lowercase UUID
     * text. With an empty list nothing is registered and no frame is ever parsed.
     */
    override fun initDeviceDataInfo() {
        BLEManager.serviceList.forEach {
            when (it.uuid.toString().lowercase()) {
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e" -> {
                    registerUARTNotify()
                }
            }
        }
    }

    /**
     * Subscribes to the 6e400003 characteristic. The frames arriving there answer the frames that
     * the methods below write to 6e400002.
     */
    private fun registerUARTNotify() {
        BLEManager.registerNotify(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
            object : INotifyDataCallback {
                // Incoming frame layout: AA 5A, payload length, command, sequence, then the
                // payload. Each handler checks data.size before indexing, and frames that are too
                // short are dropped without a reply.
                override fun onReceive(data: ByteArray) {
                    ByteUtil.byteArrayToHexString(data)
                    // Header, length and command occupy bytes 0–3.
                    if (data.size < 4) return
                    if (data[0].toHexString() == "aa" && data[1].toHexString() == "5a") {
                        val size = data[2].safeToInt()
                        // Upper-cased so labels such as 0B and 0A match whatever case toHexString
                        // returns.
                        val cmd = data[3].toHexString().uppercase()
                        when (cmd) {
                            // 应答
                            "FF" -> {
                                // 对设备已收到请求的应答
                            }
                            // 转速
                            "0B" -> {
                                // 请求转速应答（转/分钟）、目标转速
                                if (data.size < 9) return
                                // Little-endian 16-bit value, low byte first: 0xDC,0x05 gives
                                // 0x05DC = 1500.
                                val rpm = (data[6].safeToInt() shl 8) + data[5].safeToInt()
                                val targetRpm = (data[8].safeToInt() shl 8) + data[7].safeToInt()
                                fanRpm.postValue(rpm)
                                targetFanRpm.postValue(targetRpm)
                                // Echoes the frame's sequence byte back to the device.
                                replyF1Device(data[4].safeToInt())
                            }
                            // 开启搜索设备
                            "08" -> {
                                if (data.size < 7) return
                                val spin = data[5].safeToInt()

                                // When byte 6 is 1 the search prompt is not posted, but the frame
                                // is still acknowledged.
                                if (data[6].safeToInt() != 1) {
                                    startSearchF1PeripheralDevice.postValue(spin)
                                }
                                replyF1Device(data[4].safeToInt())
                            }
                            // 设备信息
                            "10" -> {
                                if (data.size < 18) return
                                // Acknowledged before parsing, so the reply goes out before any
                                // field is read.
                                replyF1Device(data[4].safeToInt())
                                // Turns the byte into dotted digits. For 123 the loop appends 3.,
                                // then 2., then 1 once the quotient drops below 10, giving 3.2.1,
                                // which is reversed to 1.2.3. The value 15 gives 1.5, a single
                                // digit 5 gives 0.5, and 0 skips the loop and posts an empty
                                // string.
                                var value = data[5].safeToInt()
                                val numbers = StringBuilder()
                                var remainder: Int
                                while (value > 0) {
                                    remainder = value % 10
                                    numbers.append(remainder).append(".")
                                    value /= 10
                                    if (value < 10) {
                                        remainder = value % 10
                                        numbers.append(remainder)
                                        break
                                    }
                                }
                                hardwareVersion.postValue(numbers.toString().reversed())

                                // Same digit expansion for the software version from byte 6; byte
                                // 7 is not read.
                                value = data[6].safeToInt()
                                numbers.clear()
                                while (value > 0) {
                                    remainder = value % 10
                                    numbers.append(remainder).append(".")
                                    value /= 10
                                    if (value < 10) {
                                        remainder = value % 10
                                        numbers.append(remainder)
                                        break
                                    }
                                }
                                // Read before posting, because postValue applies later. The
                                // version check runs only when the value seen before this frame
                                // was the placeholder --.
                                val preSoftwareVersion = softwareVersion.value
                                val postVersion = numbers.toString().reversed()
                                softwareVersion.postValue(postVersion)
                                if (preSoftwareVersion == "--") {
                                    checkSoftwareVersion(postVersion)
                                }
                                // Remaining fields: byte 8 is mode, 9 is manual speed, 10–11
                                // ratio, 12 max and 13 min heart rate, 14–15 max and 16–17 min
                                // power. The two-byte fields are little-endian.
                                currentFanMode = data[8].safeToInt()
                                fanMode.postValue(data[8].safeToInt())
                                fanSpeed.postValue(data[9].safeToInt())
                                val ratio = (data[11].safeToInt() shl 8) + data[10].safeToInt()
                                fanRatio.postValue(ratio)
                                val hrMax = data[12].safeToInt()
                                val hrMin = data[13].safeToInt()
                                fanHeartRateMax.postValue(hrMax)
                                fanHeartRateMin.postValue(hrMin)
                                val powerMax = (data[15].safeToInt() shl 8) + data[14].safeToInt()
                                val powerMin = (data[17].safeToInt() shl 8) + data[16].safeToInt()
                                fanPowerMax.postValue(powerMax)
                                fanPowerMin.postValue(powerMin)
                            }
                            // 断开模块
                            "11" -> {
                                if (data.size < 6) return
                                val id = data[5].safeToInt()
                                // Removing an id that is not in the map changes nothing; the
                                // disconnect event is posted either way.
                                fanPeripheralDeviceMap.remove(id)
                                disconnectF1PeripheralDeviceSuccess.postValue(id)
                                replyF1Device(data[4].safeToInt())
                            }
                            // 模式
                            "05" -> {
                                if (data.size < 6) return
                                val fanModeIndex = data[5].safeToInt()
                                // Compared with the last applied value, so a change posted moments
                                // earlier and not yet applied can be posted again.
                                val preFanMode = fanMode.value
                                if (preFanMode == null || (preFanMode != fanModeIndex)) {
                                    currentFanMode = fanModeIndex
                                    fanMode.postValue(fanModeIndex)
                                }
                                replyF1Device(data[4].safeToInt())
                            }
                            // 设备 ID 信息
                            "06" -> {
                                // size counts the id, scan-model and connected bytes plus the
                                // name. The name runs from byte 8 to byte size+4, so data must
                                // hold size+5 bytes. A size of 3 yields an empty name.
                                if (size < 3 || data.size < size + 5) return
                                val id = data[5].safeToInt()
                                val scanModel = data[6].safeToInt()
                                // ANT entries carry a three-byte number instead of a name; a size
                                // under 6 would leave nameByte too short for indices 0–2.
                                if (scanModel == PeripheralDevice.SCAN_MODEL_ANT && size < 6) return
                                val connected = data[7].safeToInt() == 1
                                val nameByte = ByteArray(size - 3)
                                for (i in 0 until size - 3) {
                                    nameByte[i] = data[8 + i]
                                }
                                // The ANT number is 24-bit little-endian: bytes 0x39,0x30,0x00
                                // give 12345 and the name Ant-12345. setF1PeripheralDevice parses
                                // this form back from the fifth character.
                                val logoOrName = if (scanModel == PeripheralDevice.SCAN_MODEL_ANT) {
                                    val firstByte = nameByte[0].toInt() and 0xFF
                                    val secondByte = nameByte[1].toInt() and 0xFF
                                    val thirdByte = nameByte[2].toInt() and 0xFF
                                    val deviceNum = (thirdByte shl 16) + (secondByte shl 8) + firstByte
                                    "Ant-$deviceNum"
                                } else {
                                    String(nameByte, Charsets.UTF_8)
                                }
                                // Signal strength is 0 because device-ID frames carry none.
                                val device = PeripheralDevice(id, scanModel, logoOrName, 0)
                                device.status =
                                    if (connected) ConnectState.CONNECTED else ConnectState.DISCONNECTED

                                // A frame with an id already in the map overwrites the earlier
                                // entry.
                                fanPeripheralDeviceMap[id] = device
                                fanPeripheralDevice.postValue(device)
                                replyF1Device(data[4].safeToInt())
                            }
                            // 扫描到设备
                            "07" -> {
                                // There is no connected byte here, so the name starts at byte 7
                                // and ends at byte size+3, which needs size+4 bytes.
                                if (size < 3 || data.size < 7 || data.size < size + 4) return
                                val id = data[5].safeToInt()
                                val scanModel = data[6].safeToInt()
                                if (scanModel == PeripheralDevice.SCAN_MODEL_ANT && size < 6) return

                                val nameByte = ByteArray(size - 3)
                                for (i in 0 until size - 3) {
                                    nameByte[i] = data[7 + i]
                                }
                                val logoOrName = if (scanModel == PeripheralDevice.SCAN_MODEL_ANT) {
                                    val firstByte = nameByte[0].toInt() and 0xFF
                                    val secondByte = nameByte[1].toInt() and 0xFF
                                    val thirdByte = nameByte[2].toInt() and 0xFF
                                    val deviceNum = (thirdByte shl 16) + (secondByte shl 8) + firstByte
                                    "Ant-$deviceNum"
                                } else {
                                    String(nameByte, Charsets.UTF_8)
                                }
                                // Read from the third byte from the end of the whole array, not at
                                // a fixed offset. toInt keeps it signed, so 0xC4 gives -60.
                                val signalPower = data[data.size - 3].toInt()

                                val device = PeripheralDevice(id, scanModel, logoOrName, signalPower)
                                // Results for another search mode are acknowledged but not shown.
                                if (id == currentSearchFanMode) {
                                    searchedPeripheralDevice.postValue(device)
                                }
                                replyF1Device(data[4].safeToInt())
                            }
                            // 设置转速 挡位
                            "02" -> {
                                if (data.size < 7) return
                                // Ratio echo, little-endian like the outgoing 0x02 frame.
                                val ratio = (data[6].safeToInt() shl 8) + data[5].safeToInt()
                                fanRatio.postValue(ratio)
                                replyF1Device(data[4].safeToInt())
                            }
                            // 设置转速 档位 手动
                            "01" -> {
                                if (data.size < 6) return
                                val spin = data[5].safeToInt()
                                fanSpeed.postValue(spin)
                                replyF1Device(data[4].safeToInt())
                            }
                            // 设置心率
                            "03" -> {
                                if (data.size < 7) return
                                // Max comes before min, the same order setF1HeartRate writes them.
                                val hrMax = data[5].safeToInt()
                                val hrMin = data[6].safeToInt()
                                fanHeartRateMax.postValue(hrMax)
                                fanHeartRateMin.postValue(hrMin)
                                replyF1Device(data[4].safeToInt())
                            }
                            // 设置功率
                            "04" -> {
                                if (data.size < 9) return
                                // Max then min, each little-endian, matching setF1Power.
                                val powerMax = (data[6].safeToInt() shl 8) + data[5].safeToInt()
                                val powerMin = (data[8].safeToInt() shl 8) + data[7].safeToInt()

                                fanPowerMax.postValue(powerMax)
                                fanPowerMin.postValue(powerMin)
                                replyF1Device(data[4].safeToInt())
                            }

                            "13" -> { // 请求开关状态应答
                                if (data.size < 7) return
                                val sleepMode = data[5].safeToInt() // 唤晨模式
                                val smartStartStatus = data[6].safeToInt() // 智能启停

                                val logMessage = buildString {
                                    append("sleepMode:")
                                    append(sleepMode)
                                    append(", ")
                                    append("smartStartStatus:")
                                    append(smartStartStatus)
                                }
                                LogHelper.logd(TAG, logMessage)
                                // The defaults stay in place until this frame arrives; values are
                                // posted as received.
                                wakeUpModeData.postValue(sleepMode)
                                smartStartData.postValue(smartStartStatus)

                                replyF1Device(data[4].safeToInt())
                            }

                            "0A" -> {
                                if (data.size < 7) return
                                val id = data[5].safeToInt()
                                // The result applies to connectingPeripheralDevice whatever the id
                                // byte says; with nothing pending, only the acknowledgement is
                                // sent. The id is compared with currentSearchFanMode only to
                                // decide whether to repost.
                                val isOk = data[6].safeToInt() == 1
                                // Status is changed on the shared object, so any holder of it sees
                                // the change even without the repost.
                                connectingPeripheralDevice?.also { device ->
                                    device.status =
                                        if (isOk) ConnectState.CONNECTED else ConnectState.DISCONNECTED

                                    if (id == currentSearchFanMode) {
                                        searchedPeripheralDevice.postValue(device)
                                    }
                                }
                                replyF1Device(data[4].safeToInt())
                            }
                        }
                    }
                }
            },
            Consumer<String> {
                // Runs through the Consumer<String> passed to registerNotify. Each call schedules
                // a new registration 2000 ms later on mainHandler, so registration is retried for
                // as long as this callback fires.
                mainHandler.postDelayed({
                    registerUARTNotify()
                }, 2000)
            }
        )
    }

    // <editor-fold desc="****** F1 ******">
    /**
     * 设置 挡位模式
     * @param mode Int 挡位类型
     */
    fun setF1Mode(mode: Int) {
        // These two run before the connection check, so pending pairing and the search prompt are
        // reset even when nothing is written. Assigning .value directly requires the main thread.
        connectingPeripheralDevice = null
        startSearchF1PeripheralDevice.value = -1
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            // Outgoing frame layout: 55 A5, payload length, command, sequence, payload, then two
            // check bytes. The check is the bitwise inverse of the sum of the bytes from the
            // length byte through the last payload byte, written high byte first.
            f1ReplyCount++
            currentFanMode = mode
            val post = ByteArray(8) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x01.toByte()
            post[3] = 0x05.toByte()
            post[4] = f1ReplyCount.toByte()
            post[5] = mode.toByte()
            // 6 is length 1 plus command 5. With sequence 3 and mode 2 the sum is 11, whose
            // inverse is 0xFFFFFFF4, so bytes 6 and 7 are 0xFF and 0xF4.
            val inv = (f1ReplyCount + 6 + mode).inv()
            post[6] = (inv shr 8 and 0xFF).toByte()
            post[7] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    /**
     * F1 手动模式下调整挡位
     * @param speed Int 挡位
     */
    fun setF1SpeedByManualModel(speed: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++
            val post = ByteArray(8) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x01.toByte()
            post[3] = 0x01.toByte()
            post[4] = f1ReplyCount.toByte()
            post[5] = speed.toByte()
            // 2 is length 1 plus command 1.
            val inv = (f1ReplyCount + 2 + speed).inv()
            post[6] = (inv shr 8 and 0xFF).toByte()
            post[7] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    /**
     * 设置自动模式下的 F1 挡位
     * @param ratio Int 挡位
     */
    fun setF1RatioBySpeedMode(ratio: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++

            val post = ByteArray(9) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x02.toByte()
            post[3] = 0x02.toByte()
            post[4] = f1ReplyCount.toByte()
            // The ratio goes out low byte first: 300 = 0x012C gives 0x2C then 0x01. The sum uses
            // these masked bytes plus 4, which is length 2 plus command 2.
            post[5] = (ratio and 0xFF).toByte()
            post[6] = (ratio shr 8 and 0xFF).toByte()

            val inv = (f1ReplyCount + 4 + post[5].safeToInt() + post[6].safeToInt()).inv()
            post[7] = (inv shr 8 and 0xFF).toByte()
            post[8] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    /**
     * 设置 F1 心率
     * @param min 下限心率
     * @param max 上限心率
     */
    fun setF1HeartRate(min: Int, max: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++

            val post = ByteArray(9) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x02.toByte()
            post[3] = 0x03.toByte()
            post[4] = f1ReplyCount.toByte()
            // Max goes before min, as the 0x03 handler reads them; 5 is length 2 plus command 3.
            // The sum adds min and max as given, which equals the sum of the written bytes for
            // values 0–255.
            post[5] = max.toByte()
            post[6] = min.toByte()

            val inv = (f1ReplyCount + 5 + min + max).inv()
            post[7] = (inv shr 8 and 0xFF).toByte()
            post[8] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    /**
     * 设置 F1 功率
     * @param min 下限功率
     * @param max 上限功率
     */
    fun setF1Power(min: Int, max: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++
            val post = ByteArray(11)
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x04.toByte()
            post[3] = 0x04.toByte()
            post[4] = f1ReplyCount.toByte()
            // Max then min, each low byte first; 8 is length 4 plus command 4.
            post[5] = (max and 0xFF).toByte()
            post[6] = (max shr 8 and 0xFF).toByte()
            post[7] = (min and 0xFF).toByte()
            post[8] = (min shr 8 and 0xFF).toByte()
            val inv = (f1ReplyCount + 8 + post[5].safeToInt() + post[6].safeToInt()
                    + post[7].safeToInt() + post[8].safeToInt()).inv()
            post[9] = (inv shr 8 and 0xFF).toByte()
            post[10] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    fun setF1PeripheralDevice(device: PeripheralDevice) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            // The sequence advances before the branch. The device is kept so a later 0x0A result
            // can update its status.
            f1ReplyCount++
            connectingPeripheralDevice = device
            if (device.scanMode == PeripheralDevice.SCAN_MODEL_ANT) {
                val post = ByteArray(12)
                post[0] = 0x55.toByte()
                post[1] = 0xA5.toByte()
                post[2] = 0x05.toByte()
                post[3] = 0x07.toByte()
                post[4] = f1ReplyCount.toByte()
                // Flag 0 marks an ANT entry; the other branch writes 1 for a named device.
                post[5] = 0x00.toByte()
                // Expects the Ant-<digits> name form built by the 0x06 and 0x07 handlers. The text
                // after the fourth character must parse as an Int, or toInt throws
                // NumberFormatException. The number is written as three little-endian bytes.
                val antByteNum = device.name.substring(4).toInt()
                post[6] = (antByteNum and 0xFF).toByte()
                post[7] = (antByteNum shr 8 and 0xFF).toByte()
                post[8] = (antByteNum shr 16 and 0xFF).toByte()
                // The payload is the flag, three number bytes and the signal, five bytes in all,
                // matching the length byte.
                post[9] = device.signal.toByte()

                var sum = 0
                // Sums the bytes from the length byte through the signal, indices 2–9.
                for (i in 2..9) {
                    sum += post[i].safeToInt()
                }
                val inv = sum.inv()
                post[10] = (inv shr 8 and 0xFF).toByte()
                post[11] = (inv and 0xFF).toByte()
                BLEManager.writeCharacterData(
                    serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                    uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                    data = post
                )
            } else {
                // Kotlin's toByteArray encodes UTF-8, the same charset the 0x06 and 0x07 handlers
                // decode. The frame holds 6 header bytes, the name, the signal and 2 check bytes;
                // the length byte counts the flag, name and signal.
                val nameBytes = device.name.toByteArray()
                val post = ByteArray(nameBytes.size + 9)
                post[0] = 0x55.toByte()
                post[1] = 0xA5.toByte()
                post[2] = (nameBytes.size + 2).toByte()
                post[3] = 0x07.toByte()
                post[4] = f1ReplyCount.toByte()
                post[5] = 0x01.toByte()

                var index = 6
                nameBytes.forEach {
                    post[index++] = it
                }
                post[index++] = device.signal.toByte()

                var sum = 0
                // index now points just past the signal byte, so the sum covers the length byte
                // through the signal.
                for (i in 2..index - 1) {
                    sum += post[i].safeToInt()
                }
                val inv = sum.inv()
                post[index++] = (inv shr 8 and 0xFF).toByte()
                post[index++] = (inv and 0xFF).toByte()
                BLEManager.writeCharacterData(
                    serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                    uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                    data = post
                )
            }
        }
    }

    fun startF1SearchDevice(mode: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++
            currentSearchFanMode = mode
            val post = ByteArray(8) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x01.toByte()
            post[3] = 0x09.toByte()
            post[4] = f1ReplyCount.toByte()
            post[5] = mode.toByte()
            // 10 is length 1 plus command 9.
            val inv = (f1ReplyCount + mode + 10).inv()
            post[6] = (inv shr 8 and 0xFF).toByte()
            post[7] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    fun disconnectF1PeripheralDevice(mode: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++
            val post = ByteArray(8) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x01.toByte()
            post[3] = 0x11.toByte()
            post[4] = f1ReplyCount.toByte()
            post[5] = mode.toByte()
            // 18 is length 1 plus command 0x11.
            val inv = (f1ReplyCount + mode + 18).inv()
            post[6] = (inv shr 8 and 0xFF).toByte()
            post[7] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    /**
     * Acknowledgement frame with an empty payload: the received sequence goes in byte 4 and
     * f1ReplyCount is left unchanged. 255 is length 0 plus command 0xFF; for reply 7 the sum is
     * 262, the inverse is 0xFFFFFEF9, and the check bytes are 0xFE and 0xF9.
     */
    fun replyF1Device(reply: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            val post = ByteArray(7) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x00.toByte()
            post[3] = 0xFF.toByte()
            post[4] = reply.toByte()
            val inv = (255 + reply).inv()
            post[5] = (inv shr 8 and 0xFF).toByte()
            post[6] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    /**
     * Speed request with a length byte of 4 and payload bytes 5–8 left at zero. The check covers
     * only the sequence plus 15, which is length 4 plus command 0x0B. The 0x0B handler above reads
     * speed frames.
     */
    fun getF1Rpm() {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++
            val post = ByteArray(11) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x04.toByte()
            post[3] = 0x0B.toByte()
            post[4] = f1ReplyCount.toByte()
            val inv = (f1ReplyCount + 15).inv()
            post[9] = (inv shr 8 and 0xFF).toByte()
            post[10] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }

    /**
     * 开启或关闭模式
     * @param wakeUpMode Int - 唤晨模式
     * @param smartStartStatus Int - 智能启停状态
     */
    fun switchF1(wakeUpMode: Int, smartStartStatus: Int) {
        if (BLEManager.connectAddress != null && BLEManager.isDeviceConnected) {
            f1ReplyCount++
            val post = ByteArray(9) { 0 }
            post[0] = 0x55.toByte()
            post[1] = 0xA5.toByte()
            post[2] = 0x02.toByte()
            post[3] = 0x13.toByte()
            post[4] = f1ReplyCount.toByte()
            post[5] = wakeUpMode.toByte()
            post[6] = smartStartStatus.toByte()

            // 21 is length 2 plus command 0x13; incoming 0x13 frames carry the same two states in
            // the same order.
            val inv = (f1ReplyCount + 21 + wakeUpMode + smartStartStatus).inv()
            post[7] = (inv shr 8 and 0xFF).toByte()
            post[8] = (inv and 0xFF).toByte()
            BLEManager.writeCharacterData(
                serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                uuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                data = post
            )
        }
    }
    // </editor-fold>

}
