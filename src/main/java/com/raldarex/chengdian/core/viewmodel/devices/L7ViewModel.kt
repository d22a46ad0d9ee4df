/*
 * Keeps a BLE device's settings, versions and battery level for the UI. When initDeviceDataInfo
 * finds the settings service, it subscribes to notifications and sends a 7E10 request. Replies
 * that start with 7E11 fill eight LiveData fields, and saveL7Setting packs those same fields back
 * into a 7E12 frame. After the request is written, or if subscribing fails, readDeviceInfo reads
 * the revision strings, then the radar version or the software-only update check, and finally the
 * battery level. Values from callbacks are posted to LiveData, and the radar state lives in a
 * StateFlow that the server update check later extends.
 */
package com.raldarex.chengdian.core.viewmodel.devices

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.leancloud.AVFile
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.INotifyDataCallback
import com.raldarex.chengdian.core.data.repository.DeviceRepository
import com.raldarex.chengdian.core.ui.model.RadarVersionState
import com.raldarex.chengdian.core.ui.model.SemVersion
import com.raldarex.chengdian.core.utils.ByteUtil
import com.raldarex.chengdian.core.utils.DFUHelper
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.ext.safeToInt
import com.raldarex.chengdian.core.viewmodel.BaseDeviceViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class L7ViewModel : BaseDeviceViewModel() {
    val TAG = "L7ViewModel"

    //电池电量
    var batteryLevel: MutableLiveData<Int> = MutableLiveData<Int>(0)

    /**
     * Set from byte 2 of a 7E11 reply and written back by buildSettingData as the first value
     * after 7e12. The same pattern maps the next seven fields to bytes 3 to 9. All eight stay null
     * until a reply arrives, and saving fails while any of them is null.
     */
    val l7forModel1 = MutableLiveData<Int>()

    val l7forModel2 = MutableLiveData<Int>()

    val l7forFlicker = MutableLiveData<Int>()

    val l7forBreathe = MutableLiveData<Int>()

    //雷达是否打开
    val l7forRadarIsOpen = MutableLiveData<Int>()

    //刹车警报是否打开
    val l7forBrakeWarningIsOpen = MutableLiveData<Int>()

    val l7forRadarFlashIsOpen = MutableLiveData<Int>()
    val l7forCyclingComputerIsOpen = MutableLiveData<Int>()

    /**
     * Stays null until readRadarVersion runs. It then holds the version read from the device, or
     * "--" if that read failed.
     */
    private val _radarVersionStateFlow = MutableStateFlow<RadarVersionState?>(null)
    val radarVersionStateFlow: StateFlow<RadarVersionState?> = _radarVersionStateFlow.asStateFlow()

    fun parseL7Setting(value: ByteArray) {
        // Masking with 0xff turns a signed byte into 0..255, so byte 0xFF gives 255 rather than
        // -1. The caller must supply at least 10 bytes, or indexing throws. postValue makes this
        // callable from the BLE callback thread.
        l7forModel1.postValue(value[2].toInt() and 0xff)
        l7forModel2.postValue(value[3].toInt() and 0xff)
        l7forFlicker.postValue(value[4].toInt() and 0xff)
        l7forBreathe.postValue(value[5].toInt() and 0xff)
        l7forRadarIsOpen.postValue(value[6].toInt() and 0xff)
        l7forBrakeWarningIsOpen.postValue(value[7].toInt() and 0xff)
        l7forRadarFlashIsOpen.postValue(value[8].toInt() and 0xff)
        l7forCyclingComputerIsOpen.postValue(value[9].toInt() and 0xff)
    }

    // 初始化设备数据信息
    override fun initDeviceDataInfo() {
        // registerL7SettingNotify runs once for each service entry whose UUID matches. Nothing is
        // registered if the service is absent, and then device info is never read from here.
        BLEManager.getServiceList().forEach {
            if (it.uuid.toString().uppercase() == "6E400001-B5A3-F393-E0A9-E50E24DCCA9E") {
                registerL7SettingNotify()
            }
        }
    }

    private fun registerL7SettingNotify() {
        BLEManager.registerNotify("6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val byteString = ByteUtil.byteArrayToHexString(data)
                    LogHelper.logd(TAG, "registerNotify onReceive $byteString")
                    // A notification of at least 10 bytes starting with 7E11 is treated as a
                    // settings reply; other notifications are only logged.
                    if (data.size >= 10 && data[0] == 0x7e.toByte() && data[1] == 0x11.toByte()) //返回的header
                    {
                        parseL7Setting(data)
                    }
                }
            },
            {
                // This runs once the subscription succeeds. It writes the two-byte 7E10 request,
                // and readDeviceInfo starts only after the write callback fires. The settings
                // reply therefore arrives through the notify callback above.
                BLEManager.writeCharacterData(
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    byteArrayOf(0x7e.toByte(), 0x10.toByte()),
                    {
                        // 读取设备信息
                        readDeviceInfo()
                    }
                )
            },
            {
                LogHelper.loge(TAG, "registerNotify failed $it")
                // The version and battery reads go ahead even when the settings subscription
                // fails.
                readDeviceInfo()
            }
        )
    }

    /**
     * 读取设备信息
     */
    private fun readDeviceInfo() = viewModelScope.launch {
        val serverUUID = "0000180a-0000-1000-8000-00805f9b34fb"
        val hardwareVersionUUID = "00002a27-0000-1000-8000-00805f9b34fb"
        val softwareVersionUUID = "00002a28-0000-1000-8000-00805f9b34fb"
        try {
            // Each read suspends until it completes, so the software read starts only after the
            // hardware read. Any throw skips the rest, including the battery read.
            val hardwareVersionData = BLEManager.readCharacterData(
                serverUUID, hardwareVersionUUID
            )
            val hardwareVersionStr = String(hardwareVersionData, Charsets.UTF_8)
            hardwareVersion.postValue(hardwareVersionStr)
            val softwareVersionData = BLEManager.readCharacterData(
                serverUUID, softwareVersionUUID
            )
            val softwareVersionStr = String(softwareVersionData, Charsets.UTF_8)
            softwareVersion.postValue(softwareVersionStr)

            val bool = checkSupportRadar(hardwareVersionStr, softwareVersionStr)
            if (bool) {
                readRadarVersion(hardwareVersionStr, softwareVersionStr)
            } else {
                // If radar is unsupported, only the software version is checked and the radar flow
                // stays null.
                checkSoftwareVersion(softwareVersionStr)
            }
            readBatterLevel()

        } catch (ex: Throwable) {
            ex.printStackTrace()
            LogHelper.loge(TAG, "readDeviceInfo failed ${ex.message}")
        }
    }

    private fun checkSupportRadar(
        hardwareVersionStr: String,
        softwareVersionStr: String,
    ): Boolean {
        try {
            val hardwareSemVer = SemVersion(hardwareVersionStr)
            val softwareSemVer = SemVersion(softwareVersionStr)

            // Both minimums must hold. For example, hardware 2.1.1 with software 2.1.0 returns
            // true, while hardware 2.1.0 returns false. A string that SemVersion cannot parse
            // throws, is swallowed, and is treated as unsupported.
            if (hardwareSemVer >= SemVersion(2, 1, 1)
                && softwareSemVer >= SemVersion(2, 1, 0)
            ) {  //支持雷达和码表APP版本
                return true
            }
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * 读取雷达版本
     * */
    private suspend fun readRadarVersion(
        hardwareVersionStr: String,
        softwareVersionStr: String,
    ) {
        try {
            val radarVersionStr = "00002a26-0000-1000-8000-00805f9b34fb" //DIS:Firmwate Revision String
            val radarVersionData = BLEManager.readCharacterData(
                "0000180a-0000-1000-8000-00805f9b34fb", radarVersionStr
            )
            val radarVersion = String(radarVersionData, Charsets.UTF_8)//motorAppSoftware
            // The state is published before the server check so that the update step can copy
            // remoteInfo into it.
            _radarVersionStateFlow.value = RadarVersionState(radarVersion)

            // If deviceTypeInfo is null, no update check runs at all on the success path.
            BLEManager.deviceTypeInfo?.let {
                checkSoftwareAndMotorVersion(
                    it.deviceName, hardwareVersionStr, softwareVersionStr, radarVersion
                )
            }

        } catch (ex: Throwable) {
            ex.printStackTrace()
            LogHelper.loge(TAG, "readRadarVersion failed ${ex.message}")
            // On a failed read the UI shows "--", and the check falls back to the software version
            // alone.
            _radarVersionStateFlow.value = RadarVersionState("--")
            checkSoftwareVersion(softwareVersionStr)
        }
    }

    /**
     * 查询硬件是否升级：包含蓝牙DFU和电机芯片详细版本
     * hardwareType: 设备型号
     * hardwareVer: 硬件版本
     * softwareVersion: 蓝牙软件版本
     * firmwareVersion: 电机芯片详细版本
     */
    override fun checkSoftwareAndMotorVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String
    ) {
        viewModelScope.launch {
            try {
                val response = DeviceRepository.hardwareIsUpdate(
                    hardwareType,           //设备型号
                    hardwareVer,            //硬件版本
                    softwareVersion,        //蓝牙DFU软件版本
                    firmwareVersion,        //电机芯片详细版本
                )
                if (response.isSuccessful) {
                    // An unsuccessful response, a null body or isUpdate false leaves every state
                    // unchanged, and nothing is logged.
                    response.body()?.data?.let { ret ->
                        if (ret.isUpdate) {
                            ret.updateResults?.forEach {
                                if (it.type == "dfu") {
                                    newSoftwareVersion.postValue(it.version)
                                    softwareVersionInfo = it.info ?: ""
                                    avFileSoftware = AVFile(it.name, it.url)
                                } else if (it.type == "motorApp") {
                                    val remoteInfo = RadarVersionState.RemoteInfo(
                                        version = it.version, name = it.name, url = it.url
                                    )
                                    // Because copy is applied to the current value, a null flow
                                    // stays null and the remote radar info is dropped.
                                    _radarVersionStateFlow.update { current ->
                                        current?.copy(remoteInfo = remoteInfo)
                                    }
                                }
                            }
                            //保存检测到需要DFU升级信息
                            DFUHelper.saveNewDFUCache(
                                hardwareType, hardwareVer, softwareVersion, firmwareVersion
                            )
                        }
                    }
                }
            } catch (ex: Exception) {
                // Network and parsing exceptions are logged only at debug level and are not
                // surfaced to the UI.
                LogHelper.logd(TAG, Log.getStackTraceString(ex))
            }
        }
    }

    // 读取电池电量
    private fun readBatterLevel() {
        // The read is delayed 300 ms on the main handler and is not awaited by readDeviceInfo.
        getMainHandler().postDelayed({
            // 服务UUID
            val serviceUUID =
                "0000180f-0000-1000-8000-00805f9b34fb"
            // 获取电池电量UUID
            val characteristicUUID =
                "00002a19-0000-1000-8000-00805f9b34fb"
            BLEManager.readCharacterData(
                serviceUUID,
                characteristicUUID,
                object : INotifyDataCallback {
                    override fun onReceive(data: ByteArray) {
                        val batteryLevelTemp = data[0].safeToInt()
                        // Clamps to 0..100, so a reading of 120 becomes 100 and -5 becomes 0.
                        val batteryLevel = when {
                            batteryLevelTemp > 100 -> 100
                            batteryLevelTemp < 0 -> 0
                            else -> batteryLevelTemp
                        }
                        this@L7ViewModel.batteryLevel.postValue(batteryLevel)
                    }
                }
            )
        }, 300)
    }

    // 保存功能设置
    fun saveL7Setting() {
        // Any failure here, such as a null setting field or a null result from
        // invertStringToBytes, is logged and nothing is written to the device.
        var settingData = try {
            buildSettingData()
        } catch (ex: Throwable) {
            LogHelper.loge(TAG, "saveL7Setting failed ${ex.message}")
            return
        }

        BLEManager.writeCharacterData(
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            settingData
        )
    }

    private fun buildSettingData(): ByteArray {
        // The frame starts with the 7e12 header, followed by the eight fields in the same order
        // that parseL7Setting reads them from bytes 2..9. Each value is appended through numToHex
        // with length 1.
        val derailleurSettingStringBuilder = StringBuilder()
            .append("7e12")
            .appendHex(l7forModel1.value)
            .appendHex(l7forModel2.value)
            .appendHex(l7forFlicker.value)
            .appendHex(l7forBreathe.value)
            .appendHex(l7forRadarIsOpen.value)
            .appendHex(l7forBrakeWarningIsOpen.value)
            .appendHex(l7forRadarFlashIsOpen.value)
            .appendHex(l7forCyclingComputerIsOpen.value)
            .toString()
        // The !! turns a null conversion result into an exception, which saveL7Setting catches.
        return ByteUtil.invertStringToBytes(derailleurSettingStringBuilder, 16)!!
    }

    private fun StringBuilder.appendHex(value: Int?): StringBuilder {
        // A null field aborts the whole frame rather than sending a partial or defaulted value.
        if (value == null) {
            throw IllegalArgumentException()
        }
        return this.append(ByteUtil.numToHex(value, 1))
    }


}
