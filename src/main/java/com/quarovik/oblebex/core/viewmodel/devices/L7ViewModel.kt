/*
 * Drives an L7 device over BLE. initDeviceDataInfo looks for the L7 service and registers for its
 * notifications, then writes a 7E 10 request. Incoming 7E 11 frames are split into eight LiveData
 * settings, and saveL7Setting packs those same fields back into a 7E 12 frame. After that write,
 * it reads the hardware and software revisions and decides by version whether a radar is
 * supported. It then reads the radar firmware version, checks for remote updates and reads the
 * battery level after a delay. The settings LiveData are filled by parsing and read when building
 * the save frame, so a save needs a parsed reply first.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.data.repository.FirmwareFileInfo
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.ui.model.RadarVersionState
import com.quarovik.oblebex.core.ui.model.SemVersion
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.DFUHelper
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class L7ViewModel : BaseDeviceViewModel() {
    val TAG = "L7ViewModel"

    /**
     * Holds the last battery reading, clamped to 0..100; it shows 0 until a read arrives.
     */
    var batteryLevel = MutableLiveData<Int>(0)

    // 第一个型号
    val l7forModel1 = MutableLiveData<Int>()
    // 第二个型号
    val l7forModel2 = MutableLiveData<Int>()
    val l7forFlicker = MutableLiveData<Int>() // 刹车闪烁
    val l7forBreathe = MutableLiveData<Int>() // 呼吸尾灯
    val l7forRadarIsOpen = MutableLiveData<Int>()// 雷达开关
    val l7forBrakeWarningIsOpen = MutableLiveData<Int>() // 刹车报警
    val l7forRadarFlashIsOpen = MutableLiveData<Int>() // 雷达闪光灯
    val l7forCyclingComputerIsOpen = MutableLiveData<Int>() // 自行车码表

    /**
     * Stays null until readRadarVersion runs, and becomes "--" when that read fails. The remote
     * info added later only attaches to a non-null state.
     */
    private val _radarVersionStateFlow = MutableStateFlow<RadarVersionState?>(null)
    val radarVersionStateFlow = _radarVersionStateFlow.asStateFlow()

    /**
     * Needs at least 10 bytes, because it reads indices 2 to 9 and skips the two header bytes.
     * Masking with 0xff gives 0..255, so a byte 0xFF posts 255 rather than -1. postValue lets this
     * run on the BLE callback thread.
     */
    fun parseL7Setting(value: ByteArray) {
        l7forModel1.postValue(value[2].toInt() and 0xff)
        l7forModel2.postValue(value[3].toInt() and 0xff)
        l7forFlicker.postValue(value[4].toInt() and 0xff)
        l7forBreathe.postValue(value[5].toInt() and 0xff)
        l7forRadarIsOpen.postValue(value[6].toInt() and 0xff)
        l7forBrakeWarningIsOpen.postValue(value[7].toInt() and 0xff)
        l7forRadarFlashIsOpen.postValue(value[8].toInt() and 0xff)
        l7forCyclingComputerIsOpen.postValue(value[9].toInt() and 0xff)
    }

    override fun initDeviceDataInfo() {
        val service = BLEManager.getServiceList()
        // If no service matches, nothing is registered and readDeviceInfo is never reached,
        // because only registerL7SettingNotify starts it.
        for (service in service) {
            // The match is case sensitive, so it only hits constants written in uppercase.
            val uuid = service.uuid.toString().uppercase()
            when (uuid) {
                BleConstants.UUID_L7_CHAR_SERVER -> {
                    registerL7SettingNotify()
                }
            }
        }
    }

    private fun registerL7SettingNotify() {
        val serviceUUID = BleConstants.UUID_L7_CHAR_SERVER
        val notifyUUID = BleConstants.UUID_L7_CHAR_READ
        val writeUUID = BleConstants.UUID_L7_CHAR_WRITE

        // The 7E 10 command is written only after notify registration succeeds, so its reply
        // reaches the callback above; device info is read after that write succeeds, or at once
        // when the registration fails.
        BLEManager.registerNotify(serviceUUID, notifyUUID, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                val hex = ByteUtil.byteArrayToHexString(data)
                LogHelper.logd(TAG, "registerNotify onReceive $hex")
                // Only frames of at least 10 bytes starting with 7E 11 are parsed; all others are
                // just logged.
                if (data.size >= 10 && data[0] == 0x7E.toByte() && data[1] == 0x11.toByte()) {
                    parseL7Setting(data)
                }
            }
        }, success = { uuid ->
            val cmdByte = byteArrayOf(0x7E.toByte(), 0x10.toByte())
            BLEManager.writeCharacterData(serviceUUID, writeUUID, cmdByte, success = { _ ->
                this@L7ViewModel.readDeviceInfo()
            })
        }, fail = { err ->
            LogHelper.loge(TAG, "registerNotify failed $err")
            this@L7ViewModel.readDeviceInfo()
        })
    }

    /**
     * Launched in viewModelScope, so leaving the screen cancels the reads. This two-argument
     * readCharacterData returns the bytes directly, unlike the callback form used for the battery.
     */
    private fun readDeviceInfo() = viewModelScope.launch {
        runCatching {
            // A failed hardware read leaves "--" and the other reads go on.
            val hardwareVer = runCatching {
                String(
                    BLEManager.readCharacterData(
                        BleConstants.UUID_DEVICE_INFO,
                        BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION
                    )
                )
            }.getOrDefault("--")
            hardwareVersion.postValue(hardwareVer)
            val softwareVer = String(
                BLEManager.readCharacterData(
                    BleConstants.UUID_DEVICE_INFO,
                    BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION
                )
            )
            softwareVersion.postValue(softwareVer)

            val isSupportRadar = checkSupportRadar(hardwareVer, softwareVer)
            if (!isSupportRadar) {
                checkSoftwareVersion(softwareVer)
            } else {
                // The Result is ignored here. readRadarVersion catches its own failures and falls
                // back to checkSoftwareVersion, so the battery read below still runs.
                readRadarVersion(hardwareVer, softwareVer)
            }
            // Runs only if the software revision read succeeds, since a failure jumps straight to
            // onFailure.
            readBatterLevel()
        }.onFailure { err ->
            err.printStackTrace()
            LogHelper.loge(TAG, "readDeviceInfo failed ${err.message}")
        }
    }

    /**
     * Both versions must pass. For example, hardware "2.1.1" with software "2.1.0" gives true,
     * while hardware "2.1.0" gives false. Any exception while parsing or comparing yields false,
     * which sends the caller down the non-radar path.
     */
    private fun checkSupportRadar(hardwareVer: String, softwareVer: String): Boolean {
        try {
            val hardwareSemVer = SemVersion(hardwareVer) >= SemVersion(2, 1, 1)
            val softwareSemVer = SemVersion(softwareVer) >= SemVersion(2, 1, 0)
            return (hardwareSemVer && softwareSemVer)
        } catch (e: Exception) {
            return false
        }
    }

    private suspend fun readRadarVersion(hardwareVer: String, softwareVer: String): Result<Unit?> {
        return runCatching {
            val motorAppVer = String(
                BLEManager.readCharacterData(
                    BleConstants.UUID_DEVICE_INFO,
                    BleConstants.UUID_DEVICE_INFO_FIRMWARE_VERSION
                )
            )
            _radarVersionStateFlow.value = RadarVersionState(motorAppVer)
            // With no deviceTypeInfo, no update check runs on the radar path, and the fallback
            // below is not used either.
            BLEManager.deviceTypeInfo?.let {
                checkSoftwareAndMotorVersion(
                    it.deviceName,
                    hardwareVer,
                    softwareVer,
                    motorAppVer
                )
            }
        }
            .onFailure { err ->
                err.printStackTrace()
                LogHelper.loge(TAG, "readRadarVersion failed ${err.message}")
                _radarVersionStateFlow.value = RadarVersionState("--")
                checkSoftwareVersion(softwareVer)
            }
    }

    /**
     * Each entry from fetchFirmwareUpdate is keyed by a type name. "dfu" fills the software-update
     * fields, and "motorApp" attaches remote info to the radar state. Other names are ignored, but
     * the cache is still saved for them. Exceptions are only logged, at debug level.
     */
    override fun checkSoftwareAndMotorVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String
    ) {
        viewModelScope.launch {
            try {
                fetchFirmwareUpdate(
                    hardwareType,
                    hardwareVer,
                    softwareVersion,
                    firmwareVersion
                ).forEach { (typeName, data) ->
                    when (typeName) {
                        "dfu" -> {
                            newSoftwareVersion.postValue(data.version)
                            val changeLog = data.info ?: ""
                            softwareVersionInfo = changeLog
                            this@L7ViewModel.firmwareSoftware = (
                                FirmwareFileInfo(
                                    data.version,
                                    data.url
                                )
                            )
                        }

                        "motorApp" -> {
                            val remoteInfo = RadarVersionState.RemoteInfo(
                                version = data.version,
                                name = data.name,
                                url = data.url
                            )
                            // If the radar state is still null, update keeps null and the remote
                            // info is dropped.
                            _radarVersionStateFlow.update {
                                it?.copy(remoteInfo = remoteInfo)
                            }
                        }
                    }
                    // This runs once per returned entry, so two entries save the same four values
                    // twice.
                    DFUHelper.saveNewDFUCache(
                        hardwareType, hardwareVer,
                        softwareVersion, firmwareVersion
                    )
                }
            } catch (e: Exception) {
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }

    private fun readBatterLevel() {
        // mainHandler comes from the base class, and the read is posted 300 ms later on it.
        mainHandler.postDelayed({
            BLEManager.readCharacterData(
                BleConstants.UUID_DEVICE_BATTERY_LEVEL,
                BleConstants.UUID_DEVICE_BATTERY_LEVEL_CHAR,
                object : INotifyDataCallback {
                    override fun onReceive(data: ByteArray) {
                        // Assumes at least one byte. Out-of-range values are clamped, so 120
                        // becomes 100 and -5 becomes 0.
                        val batterLevel = data[0].safeToInt().run {
                            if (this > 100) {
                                100
                            } else if (this < 0) {
                                0
                            } else {
                                this
                            }
                        }
                        batteryLevel.postValue(batterLevel)
                    }
                })
        }, 300)
    }

    /**
     * The frame is written only when it builds successfully, with no success callback. A failure,
     * such as a setting not yet parsed, is only logged.
     */
    fun saveL7Setting() {
        val result = buildSettingData()
        if (result.isSuccess) {
            BLEManager.writeCharacterData(
                BleConstants.UUID_L7_CHAR_SERVER,
                BleConstants.UUID_L7_CHAR_WRITE,
                result.getOrThrow()
            )
        }
        result.exceptionOrNull()?.let {
            LogHelper.loge(TAG, "saveL7Setting failed ${it.message}")
        }
    }


    /**
     * The frame is "7e12" followed by the eight settings, in the same order parseL7Setting reads
     * bytes 2 to 9. For example, all values of 1 give "7e120101010101010101" when numToHex(value,
     * 1) yields two hex digits. A null setting or a null conversion throws here, and runCatching
     * turns that into a failed Result.
     */
    private fun buildSettingData(): Result<ByteArray> {
        return kotlin.runCatching {
            val sb = StringBuilder()
            sb.append("7e12")
            sb.appendHex(l7forModel1.value)
            sb.appendHex(l7forModel2.value)
            sb.appendHex(l7forFlicker.value)
            sb.appendHex(l7forBreathe.value)
            sb.appendHex(l7forRadarIsOpen.value)
            sb.appendHex(l7forBrakeWarningIsOpen.value)
            sb.appendHex(l7forRadarFlashIsOpen.value)
            sb.appendHex(l7forCyclingComputerIsOpen.value)
            ByteUtil.invertStringToBytes(sb.toString(), 16)!!
        }
    }

    /**
     * Throws IllegalArgumentException for a null value. Inside buildSettingData, this is caught by
     * its runCatching.
     */
    private fun StringBuilder.appendHex(value: Int?) = append(
        if (value == null)
            throw IllegalArgumentException()
        else
            ByteUtil.numToHex(value, 1)
    )
}
