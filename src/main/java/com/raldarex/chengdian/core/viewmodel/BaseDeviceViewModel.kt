/*
 * Base ViewModel for a Bluetooth device screen that finds out whether newer device software exists
 * and installs it over the air with the Nordic DFU library. At construction it defers to the main
 * looper, then either reuses a cached DFU version record when reconnecting to a device whose name
 * contains "DFU", or asks the subclass to read versions from hardware through initDeviceDataInfo.
 * A server check fills newSoftwareVersion and avFileSoftware, which startSoftwareUpgrade needs
 * before it downloads the file into app storage and starts the DFU service. DFU progress and
 * results reach upgradeState and upgradeProgress only while registerDfuListener is in effect, so
 * it should be called before the upgrade and paired with unRegisterDfuListener.
 */
package com.raldarex.chengdian.core.viewmodel

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.leancloud.AVFile

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.DfuService
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.model.Device
import com.raldarex.chengdian.core.data.repository.DeviceRepository
import com.raldarex.chengdian.core.ext.longToast
import com.raldarex.chengdian.core.ext.toast
import com.raldarex.chengdian.core.utils.DFUHelper
import com.raldarex.chengdian.core.utils.LogHelper

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * Defaults to the application held by CoreModule. Subclasses must supply initDeviceDataInfo and
 * may override checkSoftwareAndMotorVersion.
 */
abstract class BaseDeviceViewModel(application: Application = CoreModule.application) :
    AndroidViewModel(application) {

    /**
     * Set true only after the DFU service start call, and cleared by the completed, aborted and
     * error callbacks of dfuProgressListener.
     */
    private var _isDFUUpgrade: Boolean = false

    /**
     * Check whether the DFU upgrade is in progress
     */
    fun isDFUUpgradeRunning(): Boolean = _isDFUUpgrade

    /**
     * Values posted to upgradeState; its initial -1 means no upgrade activity yet.
     */
    companion object {
        private const val TAG = "BaseDeviceViewModel"
        val UPGRADEING = 0
        val UPGRADE_SUCCESS = 1
        val UPGRADE_FAIL = 2
        val UPGRADEING_RECONNECT_SUCCESS = 3
    }

    /**
     * The current software file
     */
    var avFileSoftware: AVFile? = null
    /**
     * Download target chosen by startSoftwareUpgrade inside the app files directory; chunks are
     * appended to it.
     */
    var softwareFile: File? = null
    /**
     * Used by init to defer the version logic to a later turn of the main looper.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * "--" is the placeholder until a real version is known; it also keeps hardwareVersion.value
     * non-null for the !! in checkSoftwareVersion.
     */
    val hardwareVersion = MutableLiveData<String>("--")
    val softwareVersion = MutableLiveData<String>("--")
    /**
     * Release notes text of the latest "dfu" update entry, or empty when the server gave none.
     */
    var softwareVersionInfo = ""

    /**
     * Set only when the server reports an update entry of type "dfu"; otherwise stays "--".
     */
    var newSoftwareVersion = MutableLiveData<String>("--")

    //连接地址
    var deviceAddress = ""

    //升级状态
    val upgradeState = MutableLiveData<Int>(-1)

    //升级进度
    val upgradeProgress = MutableLiveData<Int>(0)

    //下载进度
    val downloadProgress = MutableLiveData<Int>(0)

    /**
     * Add a disposable observer, and it will dispose when the viewmodel destroy
     */
    private val disposableDelegate = lazy { CompositeDisposable() }

    /**
     * Created on first use; onCleared disposes it, creating an empty one if nothing was ever
     * added.
     */
    private val disposable by disposableDelegate

    /**
     * Posting runs this after the whole constructor chain has finished when built on the main
     * thread, so subclass fields already exist when initDeviceDataInfo or an overridden check
     * runs.
     */
    init {
        mainHandler.post {
            //判断是否可以使用DFU版本信息缓存
            if (BLEManager.deviceTypeInfo != null) {
                val connectedDevice = BLEManager.connectedDevice
                if (connectedDevice != null) {
                    val deviceName = connectedDevice.deviceName
                    //确认为DFU版本重连
                    if (deviceName != null && deviceName.contains("DFU", true)) {
                        // The cache is keyed by the device type name, not by the connected
                        // device's own name.
                        val dfuCache =
                            DFUHelper.getDFUCache(BLEManager.deviceTypeInfo!!.deviceName)
                        if (dfuCache != null) {
                            //合并版本
                            if (dfuCache.firmwareVersion != "--") {
                                softwareVersion.postValue(dfuCache.softwareVersion)
                                checkSoftwareAndMotorVersion(
                                    dfuCache.deviceName,
                                    dfuCache.hardwareVersion,
                                    dfuCache.softwareVersion,
                                    dfuCache.firmwareVersion
                                )
                            } else {
                                softwareVersion.postValue(dfuCache.softwareVersion)
                                // Set synchronously rather than posted because
                                // checkSoftwareVersion reads hardwareVersion.value on the next
                                // line and would otherwise see the old value.
                                hardwareVersion.value = dfuCache.hardwareVersion
                                checkSoftwareVersion(dfuCache.softwareVersion)
                            }
                            // Skips initDeviceDataInfo, so no version read from hardware happens
                            // when the cache was usable.
                            return@post
                        }
                    }
                }
            }
            //否则，从硬件拉取最新版本信息
            initDeviceDataInfo()
        }
    }

    /**
     * Uses the device type name as hardware type and the current hardwareVersion value; does
     * nothing when no device type info is held.
     */
    protected fun checkSoftwareVersion(softwareVersion: String) {
        val connectedDevice = BLEManager.deviceTypeInfo
        if (connectedDevice != null) {
            requestCheckSoftwareVersion(
                connectedDevice.deviceName, hardwareVersion.value!!, softwareVersion
            )
        }
    }

    private fun requestCheckSoftwareVersion(
        hardwareType: String, hardwareVer: String, softwareVersion: String
    ) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                //检查更新
                val hardwareIsUpdate =
                    DeviceRepository.hardwareIsUpdate(
                        hardwareType, hardwareVer, softwareVersion, ""
                    )
                // An unsuccessful HTTP response or a response without an update leaves all fields
                // unchanged, with no log.
                if (hardwareIsUpdate.isSuccessful) {
                    val result = hardwareIsUpdate.body()
                    if (result?.data?.isUpdate == true) {
                        // If several entries have type "dfu", each overwrites the previous one, so
                        // the last entry wins.
                        result.data!!.updateResults?.forEach {
                            if (it.type == "dfu") {
                                newSoftwareVersion.postValue(it.version)
                                softwareVersionInfo = it.info ?: ""
                                // Holds the file name and URL that startSoftwareUpgrade downloads;
                                // without it the upgrade fails at once.
                                avFileSoftware = AVFile(it.name, it.url)
                                // Stores the versions in effect before the update, which init
                                // reads back when the device later reconnects under a DFU name.
                                DFUHelper.saveNewDFUCache(
                                    hardwareType, hardwareVer, softwareVersion
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Network or parsing failures are only logged; nothing is shown to the user.
                LogHelper.logd(TAG, Log.getStackTraceString(ex))
            }
        }
    }

    /**
     * Called from init when no usable DFU cache exists; expected to read the versions from the
     * device.
     */
    abstract fun initDeviceDataInfo()

    /**
     * Check the software and motor version update
     */
    open fun checkSoftwareAndMotorVersion(
        hardwareType: String, hardwareVer: String, softwareVersion: String, firmwareVersion: String
    ) {
    }

    /**
     * Download then flash: the DFU service starts only from onComplete, after every chunk was
     * written.
     */
    fun startSoftwareUpgrade() {
        val connectedDevice = BLEManager.connectedDevice
        val connectAddress = BLEManager.connectAddress
        // Any missing precondition ends at once with UPGRADE_FAIL and no download.
        if (connectedDevice == null || connectAddress == null || avFileSoftware == null) {
            LogHelper.loge(
                TAG,
                "startSoftwareUpgrade error, BLEManager.getConnectedDevice():" + connectedDevice + ", BLEManager.getConnectAddress():" + connectAddress + ", avFileSoftware:" + avFileSoftware
            )
            upgradeState.postValue(UPGRADE_FAIL)
            return
        }
        avFileSoftware?.let {
            val baseDir = CoreModule.application.filesDir
            val targetFile = File(baseDir, it.name)
            // The resolved path must stay inside filesDir; a name like "../x" resolves outside it
            // and is refused.
            if (!targetFile.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                LogHelper.loge(TAG, "startSoftwareUpgrade error, invalid file name:" + it.name)
                upgradeState.postValue(UPGRADE_FAIL)
                return
            }
            softwareFile = targetFile
            // Removed first because onNext appends, so an old file would corrupt the new download.
            if (softwareFile!!.exists()) {
                softwareFile!!.delete()
            }
            it.dataInBackground.subscribe(object : Observer<ByteArray> {
                private var upstream: Disposable? = null
                // Marks a local write failure so the later onComplete does not start DFU with a
                // partial file.
                private var failed = false

                override fun onSubscribe(d: Disposable) {
                    upstream = d
                    // Registers the subscription so clearing the ViewModel disposes it.
                    d.add()
                    CoreModule.application.toast(R.string.upgrade_download_start)
                }

                override fun onNext(bytes: ByteArray) {
                    var fos: FileOutputStream? = null
                    try {
                        // Reopened in append mode for each chunk and closed in finally, even if
                        // the write throws.
                        fos = FileOutputStream(softwareFile!!.path, true)
                        fos.write(bytes)
                    } catch (e: Exception) {
                        // The stream is disposed and the error handled here, because a write error
                        // does not come from upstream.
                        failed = true
                        upstream?.dispose()
                        onError(e)
                        return
                    } finally {
                        fos?.close()
                    }
                    // Percent of bytes on disk against the total data size, e.g. 512 of 2048 bytes
                    // gives 25.
                    softwareFile?.let { downloaded ->
                        downloadProgress.postValue((downloaded.length() * 100.0 / it.data.size).roundToInt())
                    }
                }

                override fun onError(e: Throwable) {
                    LogHelper.loge(
                        "BaseDeviceViewModel",
                        "avFileSoftware?.url:" + avFileSoftware?.url + " fail, " + Log.getStackTraceString(
                            e
                        )
                    )
                    upgradeState.postValue(UPGRADE_FAIL)
                    CoreModule.application.toast(R.string.upgrade_download_fail)
                }

                override fun onComplete() {
                    if (failed) {
                        return
                    }
                    CoreModule.application.longToast(R.string.upgrade_download_success)
                    LogHelper.logd(
                        "BaseDeviceViewModel",
                        "DFU upgrade check:BLEManager.getConnectedDevice() = " + BLEManager.connectedDevice
                    )
                    // Checked again because the device may disconnect during the download.
                    if (BLEManager.connectedDevice == null) {
                        upgradeState.postValue(UPGRADE_FAIL)
                        return
                    }
                    LogHelper.logd("BaseDeviceViewModel", "DFU upgrade start")
                    // The address is read again from BLEManager at this point; MTU 247, buttonless
                    // secure DFU enabled, bond not kept and a 1000 ms reboot wait are passed to
                    // the library.
                    DfuServiceInitiator(this@BaseDeviceViewModel.connectAddress!!).setCurrentMtu(247)
                        .setDisableNotification(true)
                        .setZip(Uri.fromFile(softwareFile), softwareFile!!.path)
                        .setKeepBond(false).setForeground(false)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                        .setRebootTime(1000) //重启等待时间
                        .start(CoreModule.application, DfuService::class.java)
                    // Set after the start call returns; the service reports its progress
                    // afterwards through the listeners.
                    _isDFUUpgrade = true
                }
            })
        }
    }

    /**
     * Uses the deviceAddress field, not BLEManager's address; only success is reported, as
     * UPGRADEING_RECONNECT_SUCCESS, while failures and disconnects are ignored.
     */
    fun reconnectDevice() {
        BLEManager.connectDevice(deviceAddress, object : BleGattCallback() {
            override fun onStartConnect() {}
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                upgradeState.postValue(UPGRADEING_RECONNECT_SUCCESS)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
            }
        })
    }

    /**
     * Maps DFU library events onto upgradeState and upgradeProgress; it receives nothing unless
     * registerDfuListener was called.
     */
    protected val dfuProgressListener: DfuProgressListener =
        object : DfuProgressListener {
            override fun onDeviceConnecting(deviceAddress: String) {
                LogHelper.logi("BaseDeviceViewModel", "DFU connecting")
            }

            override fun onDeviceConnected(deviceAddress: String) {
                LogHelper.logi("BaseDeviceViewModel", "DFU is connected")
            }

            override fun onDfuProcessStarting(deviceAddress: String) {
                LogHelper.logi("BaseDeviceViewModel", "AA starts to upgrade $deviceAddress")
                // Both the starting and started events post UPGRADEING, so observers may see the
                // same state twice.
                upgradeState.postValue(UPGRADEING)
            }

            override fun onDfuProcessStarted(deviceAddress: String) {
                upgradeState.postValue(UPGRADEING)
                LogHelper.logi("BaseDeviceViewModel", "Upgrade starts $deviceAddress")
            }

            override fun onEnablingDfuMode(deviceAddress: String) {
                LogHelper.logi("BaseDeviceViewModel", "AA upgrade mode is available $deviceAddress")
            }

            override fun onProgressChanged(
                deviceAddress: String,
                percent: Int,
                speed: Float,
                avgSpeed: Float,
                currentPart: Int,
                partsTotal: Int
            ) {
                // Below 10 the bar is held at 10; from 10 to 89 only multiples of 5 are shown, so
                // 37 is skipped and 40 is set; from 90 every value is shown. It uses setValue,
                // which LiveData allows only on the main thread.
                if (percent < 10) {
                    upgradeProgress.value = 10
                } else if (percent < 90) {
                    if (percent % 5 == 0) {
                        upgradeProgress.value = percent
                    }
                } else {
                    upgradeProgress.value = percent
                }
                LogHelper.logi(
                    "BaseDeviceViewModel",
                    "Upgrade progress $deviceAddress $percent"
                )
            }

            override fun onFirmwareValidating(deviceAddress: String) {
                LogHelper.logi("BaseDeviceViewModel", "Upgrade verification $deviceAddress")
            }

            override fun onDeviceDisconnecting(deviceAddress: String?) {
                LogHelper.logi("BaseDeviceViewModel", "DFU is disconnecting")
            }

            override fun onDeviceDisconnected(deviceAddress: String) {
                LogHelper.logi("BaseDeviceViewModel", "DFU has been disconnected")
            }

            // Reaching any terminal event (completed, aborted or error) clears the running flag.
            override fun onDfuCompleted(deviceAddress: String) {
                LogHelper.logi("BaseDeviceViewModel", "Update successful")
                upgradeState.postValue(UPGRADE_SUCCESS)
                _isDFUUpgrade = false
            }

            override fun onDfuAborted(deviceAddress: String) {
                upgradeState.postValue(UPGRADE_FAIL)
                LogHelper.logi("BaseDeviceViewModel", "Upgrade error $deviceAddress")
                _isDFUUpgrade = false
            }

            override fun onError(
                deviceAddress: String,
                error: Int,
                errorType: Int,
                message: String?
            ) {
                // Shows the raw library error code, type and message to the user as well as
                // logging them.
                CoreModule.application.toast(
                    "DFU upgrade error mac:" + deviceAddress + " message:" + message + " error:" + error + " errorType:" + errorType
                )
                upgradeState.postValue(UPGRADE_FAIL)
                LogHelper.logi(
                    "BaseDeviceViewModel",
                    "Upgrade error $deviceAddress message:$message error:$error errorType:$errorType"
                )
                _isDFUUpgrade = false
            }
        }

    /**
     * DFU Log listener
     */
    protected val dfuLogListener =
        DfuLogListener { deviceAddress, level, message ->
            // DFU library log levels: 5 info, 15 warning, 20 error
            when (level) {
                // Any level value other than 5, 15 or 20 goes to debug logging.
                5 -> {
                    LogHelper.logi("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                }

                15 -> {
                    LogHelper.logw("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                }

                20 -> {
                    LogHelper.loge("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                }

                else -> {
                    LogHelper.logd("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                }
            }
        }

    /**
     * Registers on the application context, so the listeners outlive any single screen until
     * unRegisterDfuListener is called.
     */
    fun registerDfuListener() {
        //注册监听
        DfuServiceListenerHelper.registerProgressListener(
            CoreModule.application, dfuProgressListener
        )
        //添加DFU升级日志Log监听
        DfuServiceListenerHelper.registerLogListener(CoreModule.application, dfuLogListener)
    }

    /**
     * Must receive the same listener instances registered earlier; onCleared does not do this.
     */
    fun unRegisterDfuListener() {
        //反注册监听
        DfuServiceListenerHelper.unregisterProgressListener(
            CoreModule.application, dfuProgressListener
        )
        DfuServiceListenerHelper.unregisterLogListener(CoreModule.application, dfuLogListener)
    }

    /**
     * Disposes only the download subscriptions; the DFU listeners are removed only by
     * unRegisterDfuListener.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    /**
     * Scoped helper so subclasses can tie their own Rx subscriptions to this ViewModel's lifetime.
     */
    protected fun Disposable.add() {
        disposable.add(this)
    }

    /**
     * Get the connected device address
     */
    val connectAddress: String? get() = BLEManager.connectAddress

    /**
     * Get the connected bluetooth device
     */
    val connectedDevice: Device? get() = BLEManager.connectedDevice

}
