/*
 * Drives a fan unit over a UART-style BLE service. `initDeviceDataInfo` registers for
 * notifications, the callback sorts each incoming frame by its command byte into LiveData fields
 * and acknowledges most of them, and the public senders build command frames. Outgoing frames
 * start 55 A5, followed by the payload length, the command, a rolling counter, the payload and a
 * two-byte inverted sum of everything from the length on, high byte first. Every sender shares
 * `f1ReplyCount`, and `currentSearchFanMode` and `connectingPeripheralDevice` decide which later
 * peripheral results get posted. Each sender returns silently when BLEManager reports no connected
 * device.
 */
package com.raldarex.chengdian.core.viewmodel.devices

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.raldarex.chengdian.core.UnPeekLiveData
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.INotifyDataCallback
import com.raldarex.chengdian.core.ble.model.ConnectState
import com.raldarex.chengdian.core.ble.model.PeripheralDevice
import com.raldarex.chengdian.core.ext.safeToInt
import com.raldarex.chengdian.core.utils.ByteUtil
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.viewmodel.BaseDeviceViewModel
import com.tlz.andexts.toHexString

/**
 * `hardwareVersion`, `softwareVersion`, `checkSoftwareVersion` and `mainHandler`, used below, come
 * from BaseDeviceViewModel.
 */
class F1ViewModel : BaseDeviceViewModel(){

    companion object{
        private const val TAG = "F1ViewModel"
    }

    //风机F1响应次数
    private var f1ReplyCount = 0
        set(value) { field = value and 0xFF }

    //F1风机模式
    var currentFanMode:Int = 0

    //F1风机转速
    val fanRpm:MutableLiveData<Int> = MutableLiveData()

    //F1风机目标转速
    val targetFanRpm:MutableLiveData<Int> = MutableLiveData()

    //F1工作模式
    val fanMode:MutableLiveData<Int> = MutableLiveData()

    //F1调速
    val fanSpeed:MutableLiveData<Int> = MutableLiveData()

    //心率控制-运动强度
    val fanRatio:MutableLiveData<Int> = MutableLiveData()

    //F1心率最小值
    val fanHeartRateMin:MutableLiveData<Int> = MutableLiveData()

    //F1心率最大值
    val fanHeartRateMax:MutableLiveData<Int> = MutableLiveData()

    //F1阻力最小值
    val fanPowerMin:MutableLiveData<Int> = MutableLiveData()

    //F1阻力最大值
    val fanPowerMax:MutableLiveData<Int> = MutableLiveData()

    //F1级联外设数据
    val fanPeripheralDevice:MutableLiveData<PeripheralDevice> = MutableLiveData()
    /**
     * Peripheral devices reported by command 06, keyed by their device ID byte; a later 06 with
     * the same ID replaces the entry, and command 11 removes it.
     */
    val fanPeripheralDeviceMap:HashMap<Int, PeripheralDevice> = HashMap()

    //F1开始搜索级联设备
    val startSearchF1PeripheralDevice: UnPeekLiveData<Int> = UnPeekLiveData()

    //搜索到的外设数据
    val searchedPeripheralDevice:MutableLiveData<PeripheralDevice> = MutableLiveData()

    //外设列表设备状态
    val peripheralDeviceStatus:MutableLiveData<Boolean> = MutableLiveData()

    //F1断开级联设备回复
    val disconnectF1PeripheralDeviceSuccess:MutableLiveData<Int> = MutableLiveData()

    //喚醒方式
    val wakeUpModeData:MutableLiveData<Int> = MutableLiveData(1)

    //智能识别
    val smartStartData:MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Mode given to the last `startF1SearchDevice` call; search results (07) and connection status
     * (0A) are posted only when their device ID byte equals this value.
     */
    var currentSearchFanMode:Int = 0

    /**
     * Device passed to the last `setF1PeripheralDevice` call; command 0A changes its status in
     * place, and `setF1Mode` sets it back to null.
     */
    var connectingPeripheralDevice:PeripheralDevice? = null

    override fun initDeviceDataInfo() {
        // Notifications are registered only if BLEManager's service list holds the UART service;
        // without it no incoming frame is ever parsed.
        for (serviceItem in BLEManager.serviceList){
            when(serviceItem.uuid.toString().lowercase()){
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e" ->{
                    registerUARTNotify()
                }
            }
        }
    }

    //注册uart特征通知
    private fun registerUARTNotify() {
        // Notifications come on characteristic ...0003 of the service, while every sender in this
        // class writes to ...0002 of the same service.
        BLEManager.registerNotify("6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400003-b5a3-f393-e0a9-e50e24dcca9e",object : INotifyDataCallback{
            override fun onReceive(data: ByteArray) {
                ByteUtil.byteArrayToHexString(data)
                // Only frames starting aa 5a are parsed, and others get no reply; byte 2 is the
                // payload length, byte 3 the command and byte 4 the device's counter, which each
                // handled command echoes back through `replyF1Device`.
                if (data[0].toHexString() == "aa" && data[1].toHexString() == "5a"){
                    val hexCmd:String = data[3].toHexString().uppercase()
                    // FF is the command `replyF1Device` itself sends, so such frames are dropped
                    // without an answer; commands not listed here are also left unanswered.
                    when(hexCmd)
                    {
                        "FF" ->{
                            //忽略响应数据
                        }
                        "01" ->{//调速
                            // Command 01 carries the speed in byte 5, the same slot
                            // `setF1SpeedByManualModel` writes.
                            val speed = data[5].safeToInt()
                            fanSpeed.postValue(speed)

                            replyF1Device(data[4].safeToInt())
                        }
                        "02" ->{//运动强度
                            // Low byte first: byte 5 = 0x2C and byte 6 = 0x01 give 0x012C = 300,
                            // the layout `setF1RatioBySpeedMode` writes.
                            val ratio = (data[6].safeToInt() shl 8) + data[5].safeToInt()
                            fanRatio.postValue(ratio)

                            replyF1Device(data[4].safeToInt())
                        }
                        "03" ->{//心率范围
                            // Max comes before min, matching the order `setF1HeartRate` writes.
                            val maxHeartRate = data[5].safeToInt()
                            val minHeartRate = data[6].safeToInt()

                            fanHeartRateMin.postValue(minHeartRate)
                            fanHeartRateMax.postValue(maxHeartRate)

                            replyF1Device(data[4].safeToInt())
                        }
                        "04" ->{//功率范围
                            // Max sits in bytes 5–6 and min in 7–8, each low byte first, the same
                            // layout `setF1Power` sends.
                            val maxPower = (data[6].safeToInt() shl 8) + data[5].safeToInt()
                            val minPower = (data[8].safeToInt() shl 8) + data[7].safeToInt()

                            fanPowerMin.postValue(minPower)
                            fanPowerMax.postValue(maxPower)

                            replyF1Device(data[4].safeToInt())
                        }
                        "08" ->{
                            val fanMode = data[5].safeToInt()
                            val replyCount:Int = data[4].safeToInt()
                            // The mode in byte 5 is posted to `startSearchF1PeripheralDevice`
                            // unless byte 6 is 1; the acknowledgement goes out in both cases.
                            if (data[6].safeToInt() != 1){
                                startSearchF1PeripheralDevice.postValue(fanMode)
                            }

                            replyF1Device(replyCount)
                        }
                        "10" ->{//工作状态
                            val hardwareVersionStr = StringBuilder()
                            val replyCount:Int = data[4].safeToInt()
                            // The acknowledgement is sent before the rest of the status frame is
                            // decoded.
                            replyF1Device(replyCount)
                            var hardwareVersion = data[5].safeToInt()

                            // Splits the byte into decimal digits joined by dots, then reverses:
                            // 123 builds "3.2.1" and becomes "1.2.3"; 12 becomes "1.2"; a single
                            // digit 5 builds "5.0" and becomes "0.5"; 0 skips the loop and leaves
                            // an empty string.
                            while (hardwareVersion > 0){
                                hardwareVersionStr.append(hardwareVersion % 10)
                                hardwareVersionStr.append(".")
                                hardwareVersion /= 10
                                if (hardwareVersion < 10){
                                    hardwareVersionStr.append(hardwareVersion % 10)
                                    break
                                }
                            }
                            this@F1ViewModel.hardwareVersion.postValue(hardwareVersionStr.toString().reversed())

                            val softwareVersion = StringBuilder()
                            var softwareVersionInt = data[6].safeToInt()

                            // Same digit splitting as the hardware version, applied to byte 6.
                            while (softwareVersionInt > 0){
                                softwareVersion.append(softwareVersionInt % 10)
                                softwareVersion.append(".")
                                softwareVersionInt /= 10
                                if (softwareVersionInt < 10){
                                    softwareVersion.append(softwareVersionInt % 10)
                                    break
                                }
                            }

                            // Read before `postValue`, which delivers later on the main thread, so
                            // this is the earlier value; `checkSoftwareVersion` runs only while
                            // that value is "--".
                            val oldSoftwareStr = this@F1ViewModel.softwareVersion.value
                            val newSoftwareStr = softwareVersion.toString().reversed()
                            this@F1ViewModel.softwareVersion.postValue(newSoftwareStr)

                            if (oldSoftwareStr == "--"){
                                checkSoftwareVersion(newSoftwareStr)
                            }

                            // Byte 7 is not read; bytes 8–17 hold the mode, speed, ratio,
                            // heart-rate range and resistance range in the same layouts as
                            // commands 05, 01, 02, 03 and 04.
                            currentFanMode = data[8].safeToInt()
                            fanMode.postValue(data[8].safeToInt())

                            fanSpeed.postValue(data[9].safeToInt())

                            fanRatio.postValue((data[11].safeToInt() shl 8) + data[10].safeToInt())

                            val maxHeartRate = data[12].safeToInt()
                            val minHeartRate = data[13].safeToInt()

                            this@F1ViewModel.fanHeartRateMin.postValue(minHeartRate)
                            this@F1ViewModel.fanHeartRateMax.postValue(maxHeartRate)

                            val maxResistance = (data[15].safeToInt() shl 8) + data[14].safeToInt()
                            val minResistance = (data[17].safeToInt() shl 8) + data[16].safeToInt()

                            this@F1ViewModel.fanPowerMin.postValue(minResistance)
                            this@F1ViewModel.fanPowerMax.postValue(maxResistance)
                        }
                        "0B" ->{//实际转速
                            // Command 0B answers `getF1Rpm`: current rpm in bytes 5–6 and target
                            // rpm in 7–8, low byte first.
                            val currentRpm = ((data[6].safeToInt() shl 8) + data[5].safeToInt())
                            val targetRpm = ((data[8].safeToInt() shl 8) + data[7].safeToInt())

                            fanRpm.postValue(currentRpm)
                            targetFanRpm.postValue(targetRpm)

                            replyF1Device(data[4].safeToInt())
                        }
                        "05" ->{
                            val newFanMode = data[5].safeToInt()
                            // `fanMode.value` can lag values still queued by `postValue`, so the
                            // check compares against the last delivered mode; the mode is posted
                            // when it differs or none was ever delivered.
                            if (fanMode.value == null || newFanMode != fanMode.value){
                                currentFanMode = newFanMode
                                fanMode.postValue(newFanMode)
                            }

                            replyF1Device(data[4].safeToInt())
                        }
                        "06" ->{//F1级联
                            // Command 06 layout: byte 5 is the device ID, 6 the scan model, 7 the
                            // connection flag (1 connected, anything else disconnected), then a
                            // name of payload length minus those three bytes.
                            val deviceID = data[5].safeToInt()

                            val scanModel = data[6].safeToInt()
                            val signal = if (data[7].safeToInt() == 1){
                                1
                            }else{
                                0
                            }
                            // `copyPayload` keeps a short or over-declared frame from reading past
                            // the array end.
                            val nameArray = copyPayload(data, 8, data[2].safeToInt() - 3)
                            if (scanModel == PeripheralDevice.SCAN_MODEL_ANT){
                                // For ANT the first three name bytes form a 24-bit number, low
                                // byte first, and missing bytes count as 0; bytes 34 12 00 give
                                // 0x1234 = 4660, so the name is "Ant-4660", which
                                // `setF1PeripheralDevice` later parses back.
                                val nameInt =  ((nameArray.getOrElse(2) { 0 }.toInt() and 0xff) shl 16) +
                                        ((nameArray.getOrElse(1) { 0 }.toInt() and 0xff) shl 8) + (nameArray.getOrElse(0) { 0 }.toInt() and 0xff)
                                val newDevice = PeripheralDevice(deviceID,scanModel,"Ant-$nameInt",0)
                                newDevice.status = if (signal == 1){
                                    ConnectState.CONNECTED
                                }else{
                                    ConnectState.DISCONNECTED
                                }
                                fanPeripheralDeviceMap[deviceID] = newDevice
                                fanPeripheralDevice.postValue(newDevice)
                            }else{
                                // For other scan models the name bytes are decoded with
                                // `String(ByteArray)`, the default charset.
                                val newDevice = PeripheralDevice(deviceID,scanModel,String(nameArray),0)
                                newDevice.status = if (signal == 1){
                                    ConnectState.CONNECTED
                                }else{
                                    ConnectState.DISCONNECTED
                                }
                                fanPeripheralDeviceMap[deviceID] = newDevice
                                fanPeripheralDevice.postValue(newDevice)
                            }

                            replyF1Device(data[4].safeToInt())
                        }
                        "07" ->{//搜索级联设备
                            // Command 07 layout: byte 5 ID, byte 6 scan model, then the name, with
                            // a signal byte last in the payload; declared length minus 3 ends the
                            // name just before that signal.
                            val deviceID = data[5].safeToInt()

                            val scanModel = data[6].safeToInt()

                            val nameArray = copyPayload(data, 7, data[2].safeToInt() - 3)

                            val name = if (scanModel == PeripheralDevice.SCAN_MODEL_ANT){
                                val nameInt =  ((nameArray.getOrElse(2) { 0 }.toInt() and 0xff) shl 16) +
                                        ((nameArray.getOrElse(1) { 0 }.toInt() and 0xff) shl 8) + (nameArray.getOrElse(0) { 0 }.toInt() and 0xff)
                                "Ant-$nameInt"
                            }else{
                                String(nameArray)
                            }

                            // With two checksum bytes at the end, `size - 3` is the last payload
                            // byte; `toInt()` keeps the sign, so bytes 0x80 and above give
                            // negative values.
                            val signal = data[data.size - 3].toInt()
                            val newDevice = PeripheralDevice(deviceID,scanModel,name,signal)
                            // Results for other modes are not posted but are still acknowledged.
                            if (deviceID == currentSearchFanMode){
                                searchedPeripheralDevice.postValue(newDevice)
                            }

                            replyF1Device(data[4].safeToInt())
                        }
                        "0A" ->{//级联状态
                            val deviceID = data[5].safeToInt()

                            // Command 0A reports the link state of the device being connected:
                            // byte 6 equal to 1 means connected, anything else disconnected.
                            val signal = if (data[6].safeToInt() == 1){
                                1
                            }else{
                                0
                            }

                            // When no connection is pending, nothing is updated but the frame is
                            // still acknowledged; otherwise the same object passed to
                            // `setF1PeripheralDevice` is changed and reposted.
                            connectingPeripheralDevice?.let { device ->
                                device.status = if (signal == 1){
                                    ConnectState.CONNECTED
                                }else{
                                    ConnectState.DISCONNECTED
                                }

                                if (deviceID == currentSearchFanMode){
                                    searchedPeripheralDevice.postValue(device)
                                }
                            }

                            replyF1Device(data[4].safeToInt())
                        }
                        "11" ->{//断开级联
                            val deviceID = data[5].safeToInt()
                            // Command 11 confirms a disconnect started by
                            // `disconnectF1PeripheralDevice`; the device leaves the map and its ID
                            // is posted.
                            fanPeripheralDeviceMap.remove(deviceID)
                            disconnectF1PeripheralDeviceSuccess.postValue(deviceID)
                            replyF1Device(data[4].safeToInt())
                        }
                        "13" ->{
                            // Wake-up mode in byte 5 and smart-start state in byte 6, the same
                            // order `switchF1` writes.
                            val wakeupMode = data[5].safeToInt()
                            val smartStart = data[6].safeToInt()

                            LogHelper.logd(TAG,"sleepMode:$wakeupMode, smartStartStatus:$smartStart")

                            wakeUpModeData.postValue(wakeupMode)
                            smartStartData.postValue(smartStart)

                            replyF1Device(data[4].safeToInt())
                        }
                    }
                }
            }

        }, Consumer<String> {
            // Each time BLEManager calls this string consumer, registration is tried again 2000 ms
            // later on `mainHandler`, with no limit on retries.
            mainHandler.postDelayed({ registerUARTNotify() },2000)
        })
    }

    //按声明长度截取数据，不超出实际数据范围
    private fun copyPayload(data: ByteArray, offset: Int, declared: Int): ByteArray {
        // Clamps the declared length to the bytes left after `offset`: size 12, offset 8 and
        // declared 10 give 4 bytes; a negative declared length or an offset past the end gives an
        // empty array.
        val size = declared.coerceIn(0, (data.size - offset).coerceAtLeast(0))
        return if (size == 0) ByteArray(0) else data.copyOfRange(offset, offset + size)
    }

    //F1切换工作模式
    fun setF1Mode(mode:Int){
        // These resets run before the connection check, so they happen even when nothing is sent;
        // the `.value` setter must be called on the main thread.
        connectingPeripheralDevice = null
        startSearchF1PeripheralDevice.value = -1
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }
        // The mode is recorded before the device confirms it; frames 05 and 10 overwrite it later.
        currentFanMode = mode

        // The setter masks the counter to 0–255, so incrementing from 255 wraps to 0.
        f1ReplyCount++
        val byteArray = ByteArray(8)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x01.toByte()
        byteArray[3] = 0x05.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        byteArray[5] = mode.toByte()

        // Checksum example: with counter 1 and mode 2, 1+5+1+2 = 9 and ~9 = 0xFFFFFFF6, so bytes
        // 6–7 are FF F6 and the frame is 55 A5 01 05 01 02 FF F6.
        val sumInt = (0x01 + 0x05 + f1ReplyCount + mode).inv()

        byteArray[6] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[7] = (sumInt and 0xFF).toByte()


        BLEManager.writeCharacterData("6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",byteArray)

    }

    //根据手动模式F1调速
    fun setF1SpeedByManualModel(speed:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        val byteArray = ByteArray(8)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x01.toByte()
        byteArray[3] = 0x01.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        byteArray[5] = speed.toByte()

        // Same one-byte-payload frame and checksum as `setF1Mode`, with command 01 and the speed
        // as the payload.
        val sumInt = (0x01 + 0x01 + f1ReplyCount + speed).inv()

        byteArray[6] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[7] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData("6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",byteArray)

    }

    //设置F1运动强度
    fun setF1RatioBySpeedMode(ratio:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        val byteArray = ByteArray(9)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x02.toByte()
        byteArray[3] = 0x02.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        // The ratio is sent low byte first, and the checksum adds the two encoded bytes, so ratio
        // 300 adds 0x2C + 0x01.
        byteArray[5] = (ratio and 0xFF).toByte()
        byteArray[6] = ((ratio shr 8) and 0xFF).toByte()

        val sumInt = (0x02 + 0x02 + f1ReplyCount + byteArray[5].safeToInt() + byteArray[6].safeToInt()).inv()

        byteArray[7] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[8] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData("6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",byteArray)

    }

    //设置F1风机心率
    fun setF1HeartRate(min:Int, max:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        val byteArray = ByteArray(9)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x02.toByte()
        byteArray[3] = 0x03.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        // Max is written before min, the order command 03 reports them back in.
        byteArray[5] = max.toByte()
        byteArray[6] = min.toByte()

        val sumInt = (0x02 + 0x03 + f1ReplyCount + min + max).inv()

        byteArray[7] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[8] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData("6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",byteArray)
    }

    //设置F1风机功率
    fun setF1Power(min:Int,max:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        val byteArray = ByteArray(11)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x04.toByte()
        byteArray[3] = 0x04.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        // Max in bytes 5–6 and min in 7–8, each low byte first; the checksum adds all four encoded
        // bytes.
        byteArray[5] = (max and 0xFF).toByte()
        byteArray[6] = ((max shr 8) and 0xFF).toByte()
        byteArray[7] = (min and 0xFF).toByte()
        byteArray[8] = (min shr 8).toByte()

        val sumInt = (0x04 + 0x04 + f1ReplyCount + byteArray[5].safeToInt() + byteArray[6].safeToInt() +
                byteArray[7].safeToInt() + byteArray[8].safeToInt()).inv()

        byteArray[9] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[10] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData("6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",byteArray)

    }

    //F1连接级联设备
    fun setF1PeripheralDevice(device:PeripheralDevice){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        // The counter advances once for either frame layout, and the device is remembered so
        // command 0A can update its status.
        f1ReplyCount++
        connectingPeripheralDevice = device
        if (device.scanMode == PeripheralDevice.SCAN_MODEL_ANT){
            val byteArray = ByteArray(12)
            byteArray[0] = 0x55.toByte()
            byteArray[1] = 0xA5.toByte()
            byteArray[2] = 0x05.toByte()
            byteArray[3] = 0x07.toByte()
            byteArray[4] = f1ReplyCount.toByte()
            byteArray[5] = 0.toByte()
            // Requires an ANT name of the form "Ant-<decimal>", as built by commands 06 and 07;
            // the number goes back out as three bytes, low byte first.
            val deviceIDInt = device.name.substring(4).toInt()
            byteArray[6] = (deviceIDInt and 0xFF).toByte()
            byteArray[7] = ((deviceIDInt shr 8) and 0xFF).toByte()
            byteArray[8] = ((deviceIDInt shr 16) and 0xFF).toByte()
            byteArray[9] = device.signal.toByte()

            var sumInt = 0
            // Sums bytes 2–9: length 05, command 07, counter, type 0, the three ID bytes and the
            // signal byte.
            for (i in 2..9){
                sumInt += byteArray[i].safeToInt()
            }
            sumInt = sumInt.inv()

            byteArray[10] = ((sumInt shr 8) and 0xFF).toByte()
            byteArray[11] = (sumInt and 0xFF).toByte()

            BLEManager.writeCharacterData(
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                byteArray)
        }else{
            // `toByteArray()` uses UTF-8, so the name length in bytes can exceed its character
            // count.
            val nameByte = device.name.toByteArray()
            val byteArray = ByteArray(nameByte.size + 9)

            byteArray[0] = 0x55.toByte()
            byteArray[1] = 0xA5.toByte()
            // The payload length counts the type byte, the name bytes and the signal byte, hence
            // name size + 2.
            byteArray[2] = (nameByte.size + 2).toByte()
            byteArray[3] = 0x07.toByte()
            byteArray[4] = f1ReplyCount.toByte()
            byteArray[5] = 0x01.toByte()
            for (i in nameByte.indices){
                byteArray[i + 6] = nameByte[i]
            }
            byteArray[nameByte.size + 6] = device.signal.toByte()

            var sumInt = 0
            // Sums from the length byte through the signal byte at `nameByte.size + 6`, leaving
            // the last two bytes for the checksum.
            for (i in 2..nameByte.size + 6){
                sumInt += byteArray[i].safeToInt()
            }
            sumInt = sumInt.inv()

            byteArray[nameByte.size + 7] = ((sumInt shr 8) and 0xFF).toByte()
            byteArray[nameByte.size + 8] = (sumInt and 0xFF).toByte()

            BLEManager.writeCharacterData(
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                byteArray)
        }
    }

    //F1搜索附近设备
    fun startF1SearchDevice(mode:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        currentSearchFanMode = mode
        val byteArray = ByteArray(8)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x01.toByte()
        byteArray[3] = 0x09.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        byteArray[5] = mode.toByte()

        val sumInt = (0x01 + 0x09 + f1ReplyCount + mode).inv()

        byteArray[6] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[7] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            byteArray)
    }

    //F1断开级联设备
    fun disconnectF1PeripheralDevice(mode:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        val byteArray = ByteArray(8)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x01.toByte()
        byteArray[3] = 0x11.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        byteArray[5] = mode.toByte()

        // The device answers with command 11, which removes the ID from `fanPeripheralDeviceMap`.
        val sumInt = (0x01 + 0x11 + f1ReplyCount + mode).inv()

        byteArray[6] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[7] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData("6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",byteArray)
    }

    //F1响应回复
    fun replyF1Device(reply:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        // Acknowledgement frame: length 0, command FF and the device's own counter echoed back;
        // `f1ReplyCount` is left unchanged. With reply 3, 3 + 0xFF = 258 and ~258 gives FE FD.
        val byteArray = ByteArray(7)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x00.toByte()
        byteArray[3] = 0xFF.toByte()
        byteArray[4] = reply.toByte()

        val sumInt = (reply + 0xFF).inv()

        byteArray[5] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[6] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            byteArray)

    }

    //获取F1rpm和目标rpm
    fun getF1Rpm(){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        val byteArray = ByteArray(11)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        // The length is declared as 4, but payload bytes 5–8 stay zero, so the checksum only adds
        // length, command and counter.
        byteArray[2] = 0x04.toByte()
        byteArray[3] = 0x0B.toByte()
        byteArray[4] = f1ReplyCount.toByte()

        val sumInt = (0x04 + 0x0B + f1ReplyCount).inv()

        byteArray[9] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[10] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            byteArray)

    }

    //开机模式
    fun switchF1(wakeUpMode:Int, smartStartStatus:Int){
        if (BLEManager.connectAddress == null || !BLEManager.isDeviceConnected()) {
            return
        }

        f1ReplyCount++
        val byteArray = ByteArray(9)
        byteArray[0] = 0x55.toByte()
        byteArray[1] = 0xA5.toByte()
        byteArray[2] = 0x02.toByte()
        byteArray[3] = 0x13.toByte()
        byteArray[4] = f1ReplyCount.toByte()
        // Wake-up mode and smart-start state are sent as one byte each and reported back by
        // command 13.
        byteArray[5] = wakeUpMode.toByte()
        byteArray[6] = smartStartStatus.toByte()

        val sumInt = (0x02 + 0x13 + f1ReplyCount + wakeUpMode + smartStartStatus).inv()

        byteArray[7] = ((sumInt shr 8) and 0xFF).toByte()
        byteArray[8] = (sumInt and 0xFF).toByte()

        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            byteArray)

    }

}
