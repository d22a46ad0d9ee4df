/*
 * Shared base ViewModel for BLE device screens that checks a server for newer firmware, downloads
 * it and flashes it with the Nordic DFU library. It reports the results through LiveData: version
 * strings, upgrade state, download progress and upgrade progress. In init, a main-thread task
 * either restores versions from a DFU cache (when the connected device's name contains "DFU") or
 * calls the subclass's initDeviceDataInfo. checkSoftwareVersion leads to
 * requestCheckSoftwareVersion and then fetchFirmwareUpdate, which fill newSoftwareVersion and
 * firmwareSoftware. startSoftwareUpgrade needs firmwareSoftware to be set first. DFU state and
 * progress only reach the LiveData after registerDfuListener has been called.
 */
package com.quarovik.oblebex.core.viewmodel

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.DfuService
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.data.repository.DeviceRepository
import com.quarovik.oblebex.core.data.repository.DownloadHelper
import com.quarovik.oblebex.core.data.repository.FirmwareFileInfo
import com.quarovik.oblebex.core.ext.longToast
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.core.utils.DFUHelper
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.domain.model.CheckUpgradeResult

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.coroutines.launch

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * Subclasses must implement initDeviceDataInfo. The application defaults to
 * CoreModule.application, so a subclass can be built without passing one.
 */
abstract class BaseDeviceViewModel(application: Application = CoreModule.application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "BaseDeviceViewModel"

        /**
         * DFU升级正在进行
         */
        val UPGRADEING = 0

        /**
         * DFU升级成功
         */
        val UPGRADE_SUCCESS = 1

        /**
         * DFU升级失败
         */
        val UPGRADE_FAIL = 2

        /**
         * DFU升级时重连成功
         */
        val UPGRADEING_RECONNECT_SUCCESS = 3
    }

    /**
     * init posts its DFU-mode check through this handler. The check therefore runs in a later
     * main-loop message, after subclass property initializers have run, so the subclass's
     * initDeviceDataInfo sees its own fields set.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    /**
     * "--" means unknown. checkSoftwareVersion reads this with !!, which cannot throw because the
     * value starts as "--", but the server then receives "--" if nothing has set it.
     */
    val hardwareVersion = MutableLiveData("--")

    /**
     * recheckFirmwareUpdate treats the placeholder "--" as "no version read yet" and skips the
     * server check.
     */
    val softwareVersion = MutableLiveData("--")

    /**
     * 新的软件版本
     */
    var newSoftwareVersion = MutableLiveData("--")

    /**
     * Filled from the info of the "dfu" entry in the server result; clearUpgradeData resets it to
     * an empty string.
     */
    var softwareVersionInfo: String = ""
    /**
     * Hook with an empty default body. init calls it instead of checkSoftwareVersion when the DFU
     * cache holds a firmware version other than "--".
     */
    open fun checkSoftwareAndMotorVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String
    ) {

    }

    /**
     * DFU升级时备份连接地址
     */
    var deviceAddress = ""

    /**
     * DFU升级状态
     */
    val upgradeState = MutableLiveData(-1)

    /**
     * DFU升级进度
     */
    val upgradeProgress = MutableLiveData(0)

    /**
     * 固件下载进度
     */
    val downloadProgress = MutableLiveData(0)

    /**
     * Set only when the server result contains a "dfu" entry; a result without one leaves the
     * earlier value in place. startSoftwareUpgrade fails at once while this is null.
     */
    var firmwareSoftware: FirmwareFileInfo? = null

    /**
     * Assigned when the download in startSoftwareUpgrade finishes; its path and Uri are handed to
     * the DFU initiator.
     */
    var softwareFile: File? = null

    /**
     * DFU进度监听回调
     */
    protected val dfuProgressListener = object : DfuProgressListener {
        // Progress is throttled before it reaches the UI: below 10 it shows 10, from 10 to 89 only
        // multiples of 5 pass, and from 90 every value passes. For example 3 shows 10, 37 is
        // dropped, 40 shows 40 and 93 shows 93. This callback uses setValue, which LiveData
        // permits only on the main thread.
        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int,
        ) {
            if (percent < 10) {
                upgradeProgress.value = 10
            } else if (percent < 90) {
                // 10%到90%之间只保留5的倍数，避免UI刷新频繁
                if (percent % 5 == 0) {
                    upgradeProgress.value = percent
                }
            } else {
                upgradeProgress.value = percent
            }
            LogHelper.logi(TAG, "Upgrade progress $deviceAddress $percent")
        }

        // Both the starting and the started callbacks post UPGRADEING, so the state is set
        // whichever one arrives first.
        override fun onDfuProcessStarting(deviceAddress: String) {
            LogHelper.logi(TAG, "AA starts to upgrade $deviceAddress")
            upgradeState.postValue(UPGRADEING)
        }

        // Clearing the flag here, and in the abort and error callbacks, makes isDFUUpgradeRunning
        // false again after every terminal DFU outcome.
        override fun onDfuCompleted(deviceAddress: String) {
            LogHelper.logi(TAG, "Update successful")
            upgradeState.postValue(UPGRADE_SUCCESS)
            _isDFUUpgrade = false
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            LogHelper.logi(TAG, "AA upgrade mode is available $deviceAddress")
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            LogHelper.logi(TAG, "Upgrade verification $deviceAddress")
        }

        override fun onDeviceConnecting(deviceAddress: String) {
            LogHelper.logi(TAG, "DFU connecting")
        }

        override fun onDeviceConnected(deviceAddress: String) {
            LogHelper.logi(TAG, "DFU is connected")
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            upgradeState.postValue(UPGRADEING)
            LogHelper.logi(TAG, "Upgrade starts $deviceAddress")
        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {
            LogHelper.logi(TAG, "DFU is disconnecting")
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            LogHelper.logi(TAG, "DFU has been disconnected")
        }

        override fun onDfuAborted(deviceAddress: String) {
            upgradeState.postValue(UPGRADE_FAIL)
            LogHelper.logi(TAG, "Upgrade error $deviceAddress")
            _isDFUUpgrade = false
        }

        // Shows the raw library error code and type in a toast as well as setting UPGRADE_FAIL.
        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            CoreModule.application.toast("DFU upgrade error mac:$deviceAddress message:$message error:$error errorType:$errorType")
            upgradeState.postValue(UPGRADE_FAIL)
            LogHelper.logi(
                TAG,
                "Upgrade error $deviceAddress message:$message error:$error errorType:$errorType"
            )
            _isDFUUpgrade = false
        }
    }

    /**
     * DFU日志监听回调
     */
    protected val dfuLogListener = DfuLogListener { address, level, message ->
        // DFU库日志级别：5=INFO，15=WARNING，20=ERROR
        when (level) {
            // Maps the library's three known log levels to the matching LogHelper level; any other
            // level is logged at debug.
            DfuBaseService.LOG_LEVEL_INFO -> {
                LogHelper.logi("OBLEBEX_DFU", "[DFU] device:$address message:$message")
            }

            DfuBaseService.LOG_LEVEL_WARNING -> {
                LogHelper.logw("OBLEBEX_DFU", "[DFU] device:$address message:$message")
            }

            DfuBaseService.LOG_LEVEL_ERROR -> {
                LogHelper.loge("OBLEBEX_DFU", "[DFU] device:$address message:$message")
            }

            else -> {
                LogHelper.logd("OBLEBEX_DFU", "[DFU] device:$address message:$message")
            }
        }
    }

    /**
     * Becomes true only after DfuServiceInitiator.start returns without throwing, and is cleared
     * by the completed, aborted and error callbacks.
     */
    private var _isDFUUpgrade = false

    val isDFUUpgradeRunning: Boolean
        get() = _isDFUUpgrade

    /**
     * 判断当前设备公测资格是否已经通过
     */
    val isDeviceBetaPassed: Boolean
        get() {
            // Beta approval is stored per device name; with no deviceTypeInfo the result is false.
            return BLEManager.deviceTypeInfo?.deviceName?.let {
                AppSharePreference.isBetaInvitePassed(it)
            } ?: false
        }

    /**
     * 判断当前设备是否支持公测报名
     */
    val isDeviceSupportBetaInvite: Boolean
        get() {
            // Only these six device ids take part in the beta; an unknown device or missing
            // deviceTypeInfo gives false.
            return BLEManager.deviceTypeInfo?.deviceId?.let {
                it == ObleBexDevice.T1.deviceId || it == ObleBexDevice.T2.deviceId
                        || it == ObleBexDevice.T3.deviceId || it == ObleBexDevice.T7.deviceId
                        || it == ObleBexDevice.DC1.deviceId || it == ObleBexDevice.R200.deviceId
            } ?: false
        }

    /**
     * 清空升级数据：新软件版本、固件缓存、升级状态、下载进度、升级进度
     */
    fun clearUpgradeData() {
        // LiveData fields are reset with postValue so this can be called from any thread. The
        // plain fields change at once, while the LiveData updates arrive in a later main-loop
        // pass.
        newSoftwareVersion.postValue("--")
        softwareVersionInfo = ""
        firmwareSoftware = null
        softwareFile = null

        upgradeState.postValue(-1)
        upgradeProgress.postValue(0)
        downloadProgress.postValue(0)
    }

    /**
     * 检查设备是否需要升级
     */
    open fun recheckFirmwareUpdate() {
        // The return@let null branch just skips the check when the version is still the
        // placeholder; a null value also skips it.
        softwareVersion.value?.let {
            if (it == "--") {
                return@let null
            } else {
                checkSoftwareVersion(it)
            }
        }
    }

    /**
     * 检查软件是否需要升级
     */
    fun checkSoftwareVersion(softwareVersion: String) {
        // Without a device name no request is made, and the upgrade fields keep their previous
        // values.
        val deviceName = BLEManager.deviceTypeInfo?.deviceName
        if (deviceName != null) {
            requestCheckSoftwareVersion(deviceName, hardwareVersion.value!!, softwareVersion)
        }
    }

    /**
     * The beta endpoint is used only when the device supports the beta and has passed it. For
     * example, a T1 that has not passed goes to hardwareIsUpdate.
     */
    protected suspend fun fetchFirmwareUpdate(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        bootVersion: String
    ): Map<String, CheckUpgradeResult> {
        val useBeta = isDeviceSupportBetaInvite && isDeviceBetaPassed
        LogHelper.logd(TAG, "fetchFirmwareUpdate device=$hardwareType useBeta=$useBeta")
        return if (useBeta) {
            DeviceRepository.checkBetaUpdate(
                hardwareType,
                hardwareVer,
                softwareVersion,
                bootVersion
            )
        } else {
            DeviceRepository.hardwareIsUpdate(
                hardwareType,
                hardwareVer,
                softwareVersion,
                bootVersion
            )
        }
    }

    /**
     * 访问接口检查软件是否需要升级
     */
    private fun requestCheckSoftwareVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVer: String,
    ) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. Any exception
        // is only logged at debug level, leaving the previous result fields unchanged.
        viewModelScope.launch {
            try {
                // The boot version is always sent as an empty string from this path.
                val resultMap = fetchFirmwareUpdate(hardwareType, hardwareVer, softwareVer, "")
                // Only the "dfu" key of the result is read. When it is absent, the new version
                // shows "--" and the info text is empty.
                val newVersion = resultMap["dfu"]?.version ?: "--"
                newSoftwareVersion.postValue(newVersion)
                softwareVersionInfo = resultMap["dfu"]?.info ?: ""
                resultMap["dfu"]?.let { firmwareSoftware = FirmwareFileInfo(it.version, it.url) }

                // 保存DFU版本信息缓存
                DFUHelper.saveNewDFUCache(
                    hardwareType = hardwareType,
                    hardwareVer = hardwareVer,
                    softwareVersion = softwareVer
                )
            } catch (e: Exception) {
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }

    /**
     * 开始软件DFU
     */
    fun startSoftwareUpgrade() {
        // A local copy is needed because the var could change. The val keeps the null check valid
        // inside the coroutine below.
        val softwareFirmware = firmwareSoftware
        // Fails straight away, without downloading, unless a device is connected, an address is
        // known and a firmware entry was found.
        if (BLEManager.connectedDevice == null || BLEManager.connectAddress == null || softwareFirmware == null) {
            LogHelper.loge(
                TAG,
                "startSoftwareUpgrade error," +
                        " BLEManager.getConnectedDevice():${BLEManager.connectedDevice}" +
                        ", BLEManager.getConnectAddress():${BLEManager.connectAddress}" +
                        ", firmwareSoftware:$softwareFirmware"
            )
            upgradeState.postValue(UPGRADE_FAIL)
            return
        }

        // The order matters: the file must finish downloading before DFU can start, because the
        // initiator needs the local file.
        viewModelScope.launch {
            try {
                // 1.先下载文件
                CoreModule.application.toast(R.string.upgrade_download_start)
                // Suspends until the download ends. Each progress value is posted to
                // downloadProgress along the way.
                softwareFile = DownloadHelper.downloadFirmware(
                    softwareFirmware.name,
                    softwareFirmware.url,
                    onProgressUpdate = {
                        downloadProgress.postValue(it)
                    })

                CoreModule.application.longToast(R.string.upgrade_download_success)
                // 2.开始DFU
                LogHelper.logd(
                    TAG,
                    "DFU upgrade check:BLEManager.getConnectedDevice() = ${BLEManager.connectedDevice}"
                )
                // The connection is checked again because it can drop while the download is
                // running.
                if (BLEManager.connectedDevice == null) {
                    upgradeState.postValue(UPGRADE_FAIL)
                    return@launch
                }

                LogHelper.logd(TAG, "DFU upgrade start")
                val fileUri = Uri.fromFile(softwareFile)
                // Reads connectAddress at this moment; if it has become null, !! throws and the
                // catch block reports failure. The MTU is 247, the DFU notification is off, the
                // bond is not kept, the service is not foreground, buttonless secure DFU is
                // enabled, and the reboot wait is 1000 ms.
                val starter = DfuServiceInitiator(connectAddress!!)
                    .setCurrentMtu(247) // 长度
                    .setDisableNotification(true) // 不显示DFU通知
                    .setZip(fileUri, softwareFile!!.path)
                    .setKeepBond(false) // 升级后是否保持配对
                    .setForeground(false) // 不以前台服务运行
                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                    .setRebootTime(1000L)
                // Launches DfuService. From here on, progress and outcome arrive only through the
                // registered listeners.
                starter.start(CoreModule.application, DfuService::class.java)
                _isDFUUpgrade = true
            } catch (e: Exception) {
                // A download failure and a DFU start failure both end here. Either way the state
                // becomes UPGRADE_FAIL and the toast always says the download failed.
                LogHelper.loge(
                    TAG,
                    "firmwareSoftware url:${softwareFirmware.url} fail, ${Log.getStackTraceString(e)}"
                )
                upgradeState.postValue(UPGRADE_FAIL)
                CoreModule.application.toast(R.string.upgrade_download_fail)
            }
        }
    }

    /**
     * DFU成功后重新连接设备
     */
    fun reconnectDevice() {
        // Connects to deviceAddress, which starts as an empty string and must be set before this
        // is called. Only a successful connection changes state; failures and disconnects are
        // ignored.
        BLEManager.connectDevice(deviceAddress,
                object : BleGattCallback() {
                    override fun onStartConnect() {
                    }

                    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    }

                    override fun onDisConnected(
                            isActiveDisConnected: Boolean,
                            device: BleDevice?,
                            gatt: BluetoothGatt?,
                            status: Int
                    ) {
                    }

                    // Posts UPGRADEING_RECONNECT_SUCCESS so observers can tell the post-DFU
                    // reconnect has finished.
                    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                        upgradeState.postValue(UPGRADEING_RECONNECT_SUCCESS)
                    }
                })
    }

    /**
     * 注册DFU回调
     */
    open fun registerDfuListener() {
        // Both listeners are registered against the application context. unRegisterDfuListener
        // must be called with the same objects to remove them.
        DfuServiceListenerHelper.registerProgressListener(
            CoreModule.application,
            dfuProgressListener
        )
        DfuServiceListenerHelper.registerLogListener(
            CoreModule.application,
            dfuLogListener
        )
    }

    /**
     * 注销DFU回调
     */
    open fun unRegisterDfuListener() {
        DfuServiceListenerHelper.unregisterProgressListener(
            CoreModule.application,
            dfuProgressListener
        )
        DfuServiceListenerHelper.unregisterLogListener(
            CoreModule.application,
            dfuLogListener
        )
    }

    /**
     * Reads through to BLEManager on every access, so the value may differ between two reads.
     */
    val connectAddress: String?
        get() = BLEManager.connectAddress

    val connectedDevice: Device?
        get() = BLEManager.connectedDevice

    /**
     * 不同设备在连接成功后要初始化的数据
     */
    abstract fun initDeviceDataInfo()

    /**
     * Created lazily on first use. Disposables added through the add extension are all disposed in
     * onCleared.
     */
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }
    override fun onCleared() {
        this.disposable.dispose()
        super.onCleared()
    }

    protected fun Disposable.add() {
        disposable.add(this)
    }

    init {
        // 通过handler异步判断设备是否处于DFU模式
        mainHandler.post {
            // Treats the device as stuck in DFU mode when its type is known and its advertised
            // name contains "DFU", ignoring case.
            if (BLEManager.deviceTypeInfo != null && BLEManager.connectedDevice?.deviceName?.contains("DFU", true) == true) {
                // The cache is looked up by device type name; without a cache entry, normal
                // initialization runs.
                val dfuCache = DFUHelper.getDFUCache(BLEManager.deviceTypeInfo!!.deviceName)
                dfuCache?.let {
                    // A firmware version of "--" means the cache holds no firmware version, so
                    // only the software version is checked.
                    if (dfuCache.firmwareVersion != "--") {
                        // 缓存中有固件版本时，同时检查软件与固件版本
                        softwareVersion.postValue(dfuCache.softwareVersion)
                        checkSoftwareAndMotorVersion(
                            dfuCache.deviceName,
                            dfuCache.hardwareVersion,
                            dfuCache.softwareVersion,
                            dfuCache.firmwareVersion
                        )
                    } else {
                        // 只检查软件版本
                        softwareVersion.postValue(dfuCache.softwareVersion)
                        // Set with setValue, not postValue, because checkSoftwareVersion reads
                        // hardwareVersion.value on the very next line. A posted value would not
                        // have arrived yet.
                        hardwareVersion.value = dfuCache.hardwareVersion

                        checkSoftwareVersion(dfuCache.softwareVersion)
                    }
                } ?: run {
                    // 没有DFU缓存时按正常流程初始化
                    initDeviceDataInfo()
                }
            } else {
                // Not in DFU mode, so the subclass initializes the device data the normal way.
                initDeviceDataInfo()
            }
        }
    }
}
