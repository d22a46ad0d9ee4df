/*
 * Keeps one BLE device's eight settings, battery level, hardware and software versions and radar
 * version in step with the device. initDeviceDataInfo finds the settings service and subscribes to
 * its notifications. When the subscription succeeds (after writing 7E 10) or fails, readDeviceInfo
 * reads the version strings, chooses between the plain software update check and the radar version
 * path, and then schedules a battery read. Incoming 7E 11 frames fill the eight LiveData fields
 * byte by byte, and saveL7Setting sends the same fields back in a 7E 12 frame, so both must keep
 * the same field order.
 */
package com.raldarex.chengdian.ui.viewmodel.devices

import android.util.Log

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.leancloud.AVFile

import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.base.data.repository.DeviceRepository
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.extensions.safeToInt
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.DFUHelper
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.model.RadarVersionState
import com.raldarex.chengdian.ui.model.SemVersion
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel

import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class L7ViewModel : BaseDeviceViewModel() {
    val TAG = "L7ViewModel"

    /**
     * Holds 0 until the first read completes; after that it stays within 0..100 because
     * readBatterLevel clamps it.
     */
    var batteryLevel = MutableLiveData(0)
    /**
     * These eight fields stay null until the first 7E 11 frame arrives; after that each holds one
     * unsigned byte in 0..255.
     */
    val l7forModel1 = MutableLiveData<Int>() //档位
    val l7forModel2 = MutableLiveData<Int>() //模式
    val l7forFlicker = MutableLiveData<Int>() //频闪
    val l7forBreathe = MutableLiveData<Int>() //呼吸
    val l7forRadarIsOpen = MutableLiveData<Int>() //开启雷达
    val l7forBrakeWarningIsOpen = MutableLiveData<Int>() //刹车预警开关
    val l7forRadarFlashIsOpen = MutableLiveData<Int>() //雷达触发闪烁开关
    val l7forCyclingComputerIsOpen = MutableLiveData<Int>() //对码单车时雷达是否开启

    /**
     * Stays null unless readRadarVersion runs, which happens only for devices that pass
     * checkSupportRadar.
     */
    private val _radarVersionStateFlow = MutableStateFlow<RadarVersionState?>(null)
    val radarVersionStateFlow: StateFlow<RadarVersionState?> = _radarVersionStateFlow.asStateFlow()

    override fun initDeviceDataInfo() {
        // Registers only when the device exposes this service; without it, nothing here starts
        // readDeviceInfo.
        for (service in BLEManager.getServiceList()) {
            when (service.uuid.toString().uppercase(Locale.ROOT)) {
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E" -> registerL7SettingNotify()
            }
        }
    }

    private fun registerL7SettingNotify() {
        // The two lambdas after the callback run on registration success and on failure. Both end
        // in readDeviceInfo, so the version and battery reads happen whether or not notifications
        // work.
        BLEManager.registerNotify(
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val hex = ByteUtil.byteArrayToHexString(data)
                    LogHelper.logd(TAG, "registerNotify onReceive $hex")
                    // Frames of at least 10 bytes starting with 7E 11 are parsed as settings;
                    // everything else is only logged.
                    if (data.size >= 10 && data[0] == 0x7E.toByte() && data[1] == 0x11.toByte()) {
                        // parseL7Setting reads indexes 2..9, which the size check above guarantees
                        // exist.
                        parseL7Setting(data)
                    }
                }
            },
            {
                // 126 and 16 are the bytes 7E 10; the version reads start from this write's
                // completion callback, so they always follow the write.
                val bytes = byteArrayOf(126, 16)
                BLEManager.writeCharacterData(
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    bytes,
                    Consumer {
                        readDeviceInfo()
                    }
                )
            },
            {
                LogHelper.loge(TAG, "registerNotify failed $it")
                readDeviceInfo()
            }
        )
    }

    /**
     * Does not check the length itself, so callers must pass at least 10 bytes or indexing throws.
     * Masking turns signed bytes into 0..255; for example, byte 0xF0 (-16) becomes 240. postValue
     * delivers later on the main thread, so .value may still be old right after this call.
     */
    fun parseL7Setting(value: ByteArray) {
        l7forModel1.postValue((value[2].toInt()) and 0xFF)
        l7forModel2.postValue((value[3].toInt()) and 0xFF)
        l7forFlicker.postValue((value[4].toInt()) and 0xFF)
        l7forBreathe.postValue((value[5].toInt()) and 0xFF)
        l7forRadarIsOpen.postValue((value[6].toInt()) and 0xFF)
        l7forBrakeWarningIsOpen.postValue((value[7].toInt()) and 0xFF)
        l7forRadarFlashIsOpen.postValue((value[8].toInt()) and 0xFF)
        l7forCyclingComputerIsOpen.postValue((value[9].toInt()) and 0xFF)
    }

    /**
     * The steps run in order inside one coroutine; an exception from any read skips every later
     * step, including the battery read, and is only logged.
     */
    private fun readDeviceInfo() = viewModelScope.launch {
        try {
            val hardwareData = BLEManager.readCharacterData(
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a27-0000-1000-8000-00805f9b34fb"
            )
            // Decoded with the platform default charset.
            val hardwareVersion = String(hardwareData)
            this@L7ViewModel.hardwareVersion.postValue(hardwareVersion)
            val softwareData = BLEManager.readCharacterData(
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb"
            )
            val softwareVersion = String(softwareData)
            this@L7ViewModel.softwareVersion.postValue(softwareVersion)
            // Devices that fail the version gate use the base class software check; the radar path
            // also falls back to checkSoftwareVersion when its own read fails.
            if (!checkSupportRadar(hardwareVersion, softwareVersion)) {
                checkSoftwareVersion(softwareVersion)
            } else {
                readRadarVersion(hardwareVersion, softwareVersion)
            }
            readBatterLevel()
        } catch (e: Throwable) {
            e.printStackTrace()
            LogHelper.loge(TAG, "readDeviceInfo failed ${e.message}")
        }
    }

    /**
     * Example: hardware 2.1.1 with software 2.1.0 passes, while hardware 2.1.0 fails whatever the
     * software version is. If SemVersion cannot parse either string, the exception is caught and
     * the result is false.
     */
    private fun checkSupportRadar(hardwareVersion: String, softwareVersion: String): Boolean {
        return try {
            val hardwareSemVersion = SemVersion(hardwareVersion)
            val softwareSemVersion = SemVersion(softwareVersion)
            return hardwareSemVersion >= SemVersion(2, 1, 1)
                    && softwareSemVersion >= SemVersion(2, 1, 0)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns a Result that readDeviceInfo ignores; on both success and failure,
     * radarVersionStateFlow ends up non-null.
     */
    private suspend fun readRadarVersion(hardwareVersion: String, softwareVersion: String) =
        try {
            // 读取雷达的版本
            val softwareData = BLEManager.readCharacterData(
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a26-0000-1000-8000-00805f9b34fb"
            )
            // Read from the same service as the other two versions, but from a third
            // characteristic, and published as the radar's local version.
            val softwareVersion23301 = String(softwareData)
            _radarVersionStateFlow.value = RadarVersionState(
                local = softwareVersion23301
            )
            // Without device type info, no remote update check runs, although the local radar
            // version is already published.
            BLEManager.getDeviceTypeInfo()?.let {
                // deviceName is passed as the hardware type, and the radar version is passed as
                // firmwareVersion.
                checkSoftwareAndMotorVersion(
                    it.deviceName,
                    hardwareVersion,
                    softwareVersion,
                    softwareVersion23301
                )
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            e.printStackTrace()
            LogHelper.loge(TAG, "readRadarVersion failed ${e.message}")
            // "--" marks an unreadable radar version while keeping the flow non-null.
            _radarVersionStateFlow.value = RadarVersionState(
                local = "--"
            )
            checkSoftwareVersion(softwareVersion)
            Result.failure(e)
        }

    /**
     * Runs the request in its own coroutine, so the caller returns before the response arrives,
     * and errors inside it never reach the caller's catch.
     */
    override fun checkSoftwareAndMotorVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String
    ) {
        viewModelScope.launch {
            try {
                val response =
                    DeviceRepository.hardwareIsUpdate(hardwareType, hardwareVer, softwareVersion, firmwareVersion)
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    val data = apiResponse?.data
                    // A failed response, null body, null data or isUpdate false leaves all state
                    // unchanged and writes no cache.
                    if (data != null && data.isUpdate) {
                        val updateResults = data.updateResults
                        if (updateResults != null) {
                            for (result in updateResults) {
                                // Types other than these two are ignored; when several entries
                                // share a type, the last one overwrites the earlier ones.
                                when (result.type) {
                                    "dfu" -> {
                                        newSoftwareVersion.postValue(result.version)
                                        softwareVersionInfo = result.info ?: ""
                                        avFileSoftware = AVFile(result.name, result.url)
                                    }

                                    "motorApp" -> {
                                        val remote = RadarVersionState.RemoteInfo(
                                            result.version,
                                            result.name,
                                            result.url
                                        )
                                        // If the flow is still null, no copy is made and the
                                        // remote info is dropped.
                                        _radarVersionStateFlow.update { it?.copy(remote = remote) }
                                    }
                                }
                            }
                        }
                        // Saved whenever isUpdate is true, even when updateResults is null.
                        DFUHelper.saveNewDFUCache(hardwareType, hardwareVer, softwareVersion, firmwareVersion)
                    }
                }
            } catch (e: Exception) {
                // Errors are logged at debug level only, and the state stays as it was.
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }

    private fun readBatterLevel() {
        // The read starts 300 ms after this call, on the base class's mainHandler.
        mainHandler.postDelayed({
            BLEManager.readCharacterData(
                "0000180f-0000-1000-8000-00805f9b34fb",
                "00002a19-0000-1000-8000-00805f9b34fb",
                object : INotifyDataCallback {
                    override fun onReceive(data: ByteArray) {
                        // Only the first byte is used; clamping keeps the result within 0..100, so
                        // a result of 120 becomes 100.
                        var position = safeToInt(data[0])
                        if (position > 100) position = 100
                        if (position < 0) position = 0
                        batteryLevel.postValue(position)
                    }
                }
            )
        }, 300)
    }

    fun saveL7Setting() {
        // Building fails while any setting field is still null, for example before the first 7E 11
        // frame; then nothing is written and the error is only logged.
        val dataResult = buildSettingData()
        if (dataResult.isSuccess) {
            BLEManager.writeCharacterData(
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                dataResult.getOrThrow()
            )
        }
        dataResult.onFailure { e ->
            LogHelper.loge(TAG, "saveL7Setting failed ${e.message}")
        }
    }

    private fun buildSettingData() = runCatching {
        // Mirrors the incoming 7E 11 frame with header 7E 12: the eight values follow in the order
        // of indexes 2..9. The 4-digit header plus eight 2-digit values give 20 hex digits, which
        // is 10 bytes.
        val dataInfo = StringBuilder()
            .append("7e12")
            .appendHex(l7forModel1.value) // 档位
            .appendHex(l7forModel2.value) // 模式
            .appendHex(l7forFlicker.value) // 频闪
            .appendHex(l7forBreathe.value) // 呼吸
            .appendHex(l7forRadarIsOpen.value) // 雷达
            .appendHex(l7forBrakeWarningIsOpen.value) // 刹车预警感应开关
            .appendHex(l7forRadarFlashIsOpen.value) // 雷达触发闪烁开关
            .appendHex(l7forCyclingComputerIsOpen.value) // 对码单车时雷达开关
            .toString()

        // A null conversion result throws here, and runCatching turns it into a failed Result.
        ByteUtil.invertStringToBytes(dataInfo, 16)!!
    }

    /**
     * 相对于16进制字符串，默认一个字符串所连接的两位必须正好为一个byte长度
     */
    private fun StringBuilder.appendHex(value: Int?) = append(
        ByteUtil.numToHex(
            value ?: throw IllegalArgumentException(),
            1
        )
    ) ?: throw IllegalArgumentException()
}
