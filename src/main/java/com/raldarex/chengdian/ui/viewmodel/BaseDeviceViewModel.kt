/*
 * Base ViewModel for checking a connected BLE device's firmware with the server, downloading the
 * offered DFU package into app storage and flashing it with the Nordic DFU library. It exposes
 * versions, download percent, upgrade percent and upgrade state as LiveData. On creation it posts
 * to the main thread: if the connected device's name contains "DFU" and a cached DFU record
 * exists, it resumes the version check from that cache; otherwise the subclass loads device data
 * through initDeviceDataInfo. checkSoftwareVersion fills avFileSoftware, which
 * startSoftwareUpgrade needs, and the finished download starts DfuService. DfuService's events
 * reach dfuProgressListener only between registerDfuListener and unRegisterDfuListener.
 */
package com.raldarex.chengdian.ui.viewmodel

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
import com.raldarex.chengdian.DfuService
import com.raldarex.chengdian.base.ContextProvider.Companion.applicationContext
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.data.repository.DeviceRepository
import com.raldarex.chengdian.base.utils.longToast
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.helpers.DFUHelper
import com.raldarex.chengdian.helpers.LogHelper
import com.orhanobut.logger.Logger

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

abstract class BaseDeviceViewModel(application: Application = applicationContext as Application) : AndroidViewModel(application) {

    /**
     * Values posted to upgradeState. Since upgradeState starts at -1, which none of these uses,
     * observers can tell that no upgrade event has happened yet.
     */
    companion object {
        private const val TAG = "BaseDeviceViewModel"
        val UPGRADEING = 0
        val UPGRADE_SUCCESS = 1
        val UPGRADE_FAIL = 2
        val UPGRADEING_RECONNECT_SUCCESS = 3
    }
    var mainHandler = Handler(Looper.getMainLooper())
    val hardwareVersion = MutableLiveData("--")
    val softwareVersion = MutableLiveData("--")
    /**
     * Release notes of the last "dfu" entry the server offered, or empty when that entry has none.
     */
    var softwareVersionInfo = ""
    var newSoftwareVersion = MutableLiveData("--")
    /**
     * Address that reconnectDevice connects to, used as it stands; nothing in this class assigns
     * it, so callers or subclasses must set it first.
     */
    var deviceAddress = ""

    val upgradeState = MutableLiveData(-1)
    val upgradeProgress = MutableLiveData(0)
    /**
     * Percent, 0 to 100, of the package already written to disk during the download.
     */
    val downloadProgress = MutableLiveData(0)

    /**
     * Created on first use, by the download subscription or by onCleared.
     */
    private val disposable by lazy { CompositeDisposable() }

    /**
     * Posting defers the work until after construction, so subclass properties are initialized
     * before initDeviceDataInfo or the overridden checks run. In a base-class init they would
     * still be unset.
     */
    init {
        mainHandler.post {
            if (BLEManager.getDeviceTypeInfo() != null) {
                val device = BLEManager.getConnectedDevice()
                if (device != null && device.deviceName != null) {
                    if (device.deviceName!!.contains("DFU", true)) {
                        val deviceDFUCache =
                            DFUHelper.getDFUCache(BLEManager.getDeviceTypeInfo()!!.deviceName)
                        if (deviceDFUCache != null) {
                            // A cached firmwareVersion of "--" means only the software version is
                            // checked. Otherwise all four cached values go to
                            // checkSoftwareAndMotorVersion, which does nothing unless a subclass
                            // overrides it.
                            if (deviceDFUCache.firmwareVersion == "--") {
                                softwareVersion.postValue(deviceDFUCache.softwareVersion)
                                // Set synchronously rather than posted because
                                // checkSoftwareVersion on the next line reads
                                // hardwareVersion.value immediately.
                                hardwareVersion.value = deviceDFUCache.hardwareVersion
                                checkSoftwareVersion(deviceDFUCache.softwareVersion)
                            } else {
                                softwareVersion.postValue(deviceDFUCache.softwareVersion)
                                checkSoftwareAndMotorVersion(
                                    deviceDFUCache.deviceName,
                                    deviceDFUCache.hardwareVersion,
                                    deviceDFUCache.softwareVersion,
                                    deviceDFUCache.firmwareVersion
                                )
                            }
                        } else {
                            // Each case that cannot resume from a DFU cache falls back to the
                            // subclass loading fresh device data.
                            initDeviceDataInfo()
                        }
                    } else {
                        initDeviceDataInfo()
                    }
                } else {
                    initDeviceDataInfo()
                }
            } else {
                initDeviceDataInfo()
            }
        }
    }

    abstract fun initDeviceDataInfo()

    /**
     * Hook for subclasses whose devices also report a firmware version. The default body is empty.
     */
    open fun checkSoftwareAndMotorVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String
    ) {

    }

    /**
     * True from the moment DfuService is started until onDfuCompleted, onDfuAborted or onError
     * clears it.
     */
    private var _isDFUUpgrade = false
    val isDFUUpgradeRunning get() = _isDFUUpgrade

    /**
     * 检查固件版本信息，进而检查可升级的版本信息
     */
    protected fun checkSoftwareVersion(softwareVersion: String) {
        // Does nothing when no device type info is available, so no request is sent and
        // avFileSoftware stays as it was.
        BLEManager.getDeviceTypeInfo()?.run {
            requestCheckSoftwareVersion(deviceName, hardwareVersion.value!!, softwareVersion)
        }
    }

    /**
     * 请求检查固件版本信息
     */
    private fun requestCheckSoftwareVersion(
        hardwareType: String, hardwareVer: String,
        softwareVersion: String
    ) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared. Any
        // exception is only logged, leaving versions and avFileSoftware unchanged.
        viewModelScope.launch {
            try {
                val response = DeviceRepository.hardwareIsUpdate(
                    hardwareType,
                    hardwareVer,
                    softwareVersion,
                    ""
                )
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    if (data != null) {
                        //服务器给到的更新信息
                        val isUpdate = data.isUpdate
                        if (isUpdate) {
                            val updateResults = data.updateResults
                            if (updateResults != null && updateResults.isNotEmpty()) {
                                // Every "dfu" entry overwrites the same fields, so the last one
                                // wins. For example, with two dfu entries, the second one's
                                // version, notes and file are kept.
                                updateResults.forEach { updateResult ->
                                    if (updateResult.type == "dfu") {
                                        newSoftwareVersion.postValue(updateResult.version)
                                        softwareVersionInfo = updateResult.info ?: ""//记录新版本升级信息
                                        avFileSoftware = AVFile(updateResult.name, updateResult.url)//更新文件
                                        // The cache records the version the device runs now, not
                                        // the offered one, which the DFU-named path in init later
                                        // re-checks.
                                        DFUHelper.saveNewDFUCache(
                                            hardwareType,
                                            hardwareVer,
                                            softwareVersion
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Null until the server offers a dfu package; startSoftwareUpgrade fails at once without it.
     */
    var avFileSoftware: AVFile? = null
    var softwareFile: File? = null
    fun startSoftwareUpgrade() {
        if (BLEManager.getConnectedDevice() != null
            && BLEManager.getConnectAddress() != null
            && avFileSoftware != null
        ) {
            //检查本地是否存在文件,删除本地文件
            val baseDir = applicationContext.filesDir
            // The file name comes from the server. Resolving it canonically and requiring it to
            // stay under filesDir rejects names such as "../x.zip" that would point elsewhere.
            val targetFile = File(baseDir, avFileSoftware!!.name)
            if (!targetFile.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                LogHelper.loge(
                    TAG,
                    "startSoftwareUpgrade error, invalid file name:${avFileSoftware!!.name}"
                )
                upgradeState.postValue(UPGRADE_FAIL)
                return
            }
            softwareFile = targetFile
            // Chunks are appended to this file, so any leftover copy must be removed first or its
            // bytes would precede the new package.
            if (softwareFile!!.exists()) {
                softwareFile!!.delete()
            }
            //更新文件
            avFileSoftware!!.dataInBackground.subscribe(object : Observer<ByteArray> {
                private var upstream: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    upstream = d
                    // Tracked so that onCleared stops an unfinished download.
                    disposable.add(d)
                    toast(applicationContext,R.string.upgrade_download_start)
                }

                override fun onNext(t: ByteArray) {
                    //必须苟存本地 才能进行升级
                    var fos: FileOutputStream? = null
                    try {
                        // Opened in append mode and closed again for every chunk, so each write
                        // lands after the previous ones.
                        fos = FileOutputStream(softwareFile!!.getPath(), true)
                        fos.write(t)
                    } catch (e: Exception) {
                        // A failed write stops further chunks and reports through the same onError
                        // path as a download failure.
                        upstream?.dispose()
                        onError(e)
                    } finally {
                        if (fos != null) {
                            fos.close()
                        }
                    }
                    // Percent is bytes on disk over the size of avFileSoftware.data. For example,
                    // 51200 of 204800 bytes gives 25.
                    if (softwareFile != null) {
                        downloadProgress.postValue(
                            (softwareFile!!.length() * 100.0 / avFileSoftware!!.data.size).roundToInt()
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    LogHelper.loge(TAG,"avFileSoftware?.url:${avFileSoftware?.url} fail, ${Log.getStackTraceString(e)}")
                    upgradeState.postValue(UPGRADE_FAIL)
                    toast(applicationContext,R.string.upgrade_download_fail)
                }

                override fun onComplete() {
                    longToast(applicationContext,R.string.upgrade_download_success)
                    LogHelper.logd(
                        TAG,
                        "DFU upgrade check:BLEManager.getConnectedDevice() = ${BLEManager.getConnectedDevice()}"
                    )
                    //下载完成后直接升级
                    if (BLEManager.getConnectedDevice() == null) {
                        upgradeState.postValue(UPGRADE_FAIL)
                        return
                    }
                    LogHelper.logd(TAG, "DFU upgrade start")
                    // Targets the currently connected address with the downloaded zip. Options:
                    // MTU 247, bond not kept, no foreground service, buttonless secure DFU
                    // allowed, 1000 ms reboot wait.
                    val dfuServiceInitiator = DfuServiceInitiator(getConnectAddress()!!)
                        .setCurrentMtu(247)
                        .setDisableNotification(true)
                        .setZip(Uri.fromFile(softwareFile), softwareFile!!.path)
                        .setKeepBond(false)
                        .setForeground(false)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                        .setRebootTime(1000)
                    dfuServiceInitiator.start(applicationContext, DfuService::class.java)
                    // Set right after the start request, before the first progress event arrives.
                    _isDFUUpgrade = true
                }
            })
        } else {
            LogHelper.loge(
                TAG,
                "startSoftwareUpgrade error, BLEManager.getConnectedDevice():${BLEManager.getConnectedDevice()}, BLEManager.getConnectAddress():${BLEManager.getConnectAddress()}, avFileSoftware:$avFileSoftware"
            )
            upgradeState.postValue(UPGRADE_FAIL)
        }
    }

    /**
     * Only a successful connection is reported, as UPGRADEING_RECONNECT_SUCCESS. Failures and
     * disconnects post nothing.
     */
    fun reconnectDevice() {
        BLEManager.connectDevice(deviceAddress, object : BleGattCallback() {
            override fun onStartConnect() {
            }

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
     * Translates DfuService events into upgradeState and upgradeProgress. It receives them only
     * while registered through registerDfuListener.
     */
    protected val dfuProgressListener: DfuProgressListener = object : DfuProgressListener {

        override fun onDeviceConnecting(address: String) {
            Logger.i("DFU connecting")
        }

        override fun onDeviceConnected(address: String) {
            Logger.i("DFU is connected")
        }

        // Both the starting and started events post UPGRADEING, so observers may see it twice.
        override fun onDfuProcessStarting(address: String) {
            Logger.i("AA starts to upgrade $address")
            upgradeState.postValue(UPGRADEING)
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            upgradeState.postValue(UPGRADEING)
            Logger.i("Upgrade starts $deviceAddress")
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            Logger.i("AA upgrade mode is available $deviceAddress")
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            //低于10%时固定显示10
            //10%-90%之间每5%更新一次
            when {
                // Examples: percent 3 shows 10; 47 leaves the value unchanged; 55 shows 55; 93
                // shows 93.
                percent < 10 -> {
                    upgradeProgress.value=10
                }

                percent < 90 -> {
                    if (percent % 5 == 0) {
                        upgradeProgress.value=percent
                    }
                }

                else -> {
                    upgradeProgress.value=percent
                }
            }
            Logger.i("Upgrade progress $deviceAddress $percent")
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            Logger.i("Upgrade verification $deviceAddress")
        }

        override fun onDeviceDisconnecting(address: String?) {
            Logger.i("DFU is disconnecting")
        }

        override fun onDeviceDisconnected(address: String) {
            Logger.i("DFU has been disconnected")
        }

        // Every terminal event (completed, aborted, error) clears the running flag and posts a
        // final state.
        override fun onDfuCompleted(deviceAddress: String) {
            Logger.i("Update successful")
            upgradeState.postValue(UPGRADE_SUCCESS)
            _isDFUUpgrade = false
        }

        override fun onDfuAborted(deviceAddress: String) {
            upgradeState.postValue(UPGRADE_FAIL)
            Logger.i("Upgrade error $deviceAddress")
            _isDFUUpgrade = false
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            toast(applicationContext,"DFU upgrade error mac:$deviceAddress message:${message} error:$error errorType:$errorType")
            upgradeState.postValue(UPGRADE_FAIL)
            Logger.i("Upgrade error $deviceAddress message:${message} error:$error errorType:$errorType")
            _isDFUUpgrade = false
        }
    }
    /**
     * Registered against the application context, so it must be paired with unRegisterDfuListener
     * to stop receiving events.
     */
    fun registerDfuListener() {

        DfuServiceListenerHelper.registerProgressListener(
                applicationContext, dfuProgressListener)
        DfuServiceListenerHelper.registerLogListener(applicationContext, dfuLogListener)
    }

    fun unRegisterDfuListener(){
        DfuServiceListenerHelper.unregisterProgressListener(applicationContext, dfuProgressListener)
        DfuServiceListenerHelper.unregisterLogListener(applicationContext, dfuLogListener)
    }
    /**
     * Maps DFU log levels onto LogHelper levels under one tag; any other level is logged as debug.
     */
    protected val dfuLogListener: DfuLogListener =
            DfuLogListener { deviceAddress, level, message ->
                //升级log
                when (level) {
                    DfuBaseService.LOG_LEVEL_INFO -> {
                        LogHelper.logi("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                    }
                    DfuBaseService.LOG_LEVEL_WARNING -> {
                        LogHelper.logw("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                    }
                    DfuBaseService.LOG_LEVEL_ERROR -> {
                        LogHelper.loge("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                    }
                    else -> {
                        LogHelper.logd("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                    }
                }
            }
    /**
     * Stops pending downloads only; DFU listeners are removed solely through
     * unRegisterDfuListener.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }


    /**
     * Lets subclasses write someDisposable.add() to have their subscriptions disposed in
     * onCleared.
     */
    protected fun Disposable.add() {//添加到disposable，当ViewModel销毁时会自动移除订阅
        disposable.add(this)
    }

    fun getConnectAddress() = BLEManager.getConnectAddress()

    fun getConnectedDevice(): Device? = BLEManager.getConnectedDevice()


}
