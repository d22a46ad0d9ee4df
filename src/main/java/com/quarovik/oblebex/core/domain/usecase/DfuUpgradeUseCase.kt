/*
 * Runs a firmware update on a connected BLE device and reports each stage through a state flow. A
 * call downloads the firmware archive while publishing Downloading progress, then checks that the
 * device is still connected. It then registers listeners with the DFU library, starts the DFU
 * service and suspends until a listener callback publishes UpgradeFinished. Only the library
 * callbacks can end a run that has not thrown, so the listeners must be registered before the
 * service starts. Every run ends by aborting any controller and unregistering the listeners.
 */
package com.quarovik.oblebex.core.domain.usecase

import android.app.Application
import android.net.Uri
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.DfuService
import com.quarovik.oblebex.core.domain.model.RemoteVersionInfo
import com.quarovik.oblebex.core.domain.model.downloadFirmware
import com.quarovik.oblebex.core.utils.LogHelper
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class DfuUpgradeUseCase {
    
    companion object {
        private const val TAG = "DfuUpgradeUseCase"
    }
    
    /**
     * A run moves Idle, Downloading, Upgrading, then UpgradeFinished. The progress values are
     * passed on unchanged from the download callback and from the library's percent.
     */
    sealed interface UpgradeState {
        data object Idle : UpgradeState
        data class Downloading(val progress: Int) : UpgradeState
        data class Upgrading(val progress: Int) : UpgradeState
        data class UpgradeFinished(val success: Boolean) : UpgradeState
    }
    
    /**
     * Starts at Idle and is never reset here, so after a run it keeps the last UpgradeFinished
     * value.
     */
    private val _upgradeState = MutableStateFlow<UpgradeState>(UpgradeState.Idle)
    val upgradeState = _upgradeState.asStateFlow()
    
    
    /**
     * Assigned only when start returns. Until then it is null and abort does nothing.
     */
    private var dfuServiceController: DfuServiceController? = null
    /**
     * Kept in fields so that unregistering passes the same instances that registering did.
     */
    private val dfuProgressListener: DfuProgressListener = createDfuProgressListener()
    private val dfuLogListener: DfuLogListener = createLogListener()
    private val context: Application
        get() = CoreModule.application;
    
    /**
     * Any other exception, such as a failed download surfaced by getOrThrow or a disconnected
     * device, is logged and turned into UpgradeFinished(false). Cancellation also sets that state
     * but is rethrown so that the caller's coroutine still cancels.
     */
    suspend operator fun invoke(device: BleDevice, remoteVersionInfo: RemoteVersionInfo) {
        try {
            upgradeInternal(remoteVersionInfo, device)
        } catch (e: Exception) {
            LogHelper.loge(TAG, "upgrade failed ${e.message}")
            _upgradeState.value = UpgradeState.UpgradeFinished(false)
            if (e is CancellationException) throw e
        } finally {
            // Runs after success as well as failure, so the listeners of one run never stay
            // registered after it ends.
            abort()
            unRegisterDfuListener()
            
        }
    }
    
    fun abort() {
        dfuServiceController?.abort()
    }
    
    private suspend fun upgradeInternal(remoteVersionInfo: RemoteVersionInfo, device: BleDevice) {
        // The whole upgrade runs on the IO dispatcher, including the suspended wait for the
        // result.
        withContext(Dispatchers.IO) {
            // The download comes before the connection check, so a disconnected device is only
            // found after the file has been fetched.
            val file = downloadFile(remoteVersionInfo).getOrThrow()
            val connected = BleManager.getInstance().isConnected(device)
            if (!connected) {
                throw IllegalArgumentException("device not connected ${device.name}")
            }
            // Registered before start so that the first callbacks, such as onDfuProcessStarting,
            // reach this class.
            registerDfuListener()
            LogHelper.logd(TAG, "DFU upgrade start")
            
            val dfuServiceInitiator = DfuServiceInitiator(device.mac)
            
            // 核心参数配置
            dfuServiceController = dfuServiceInitiator
                .setCurrentMtu(247)
                .setDisableNotification(true)
                .setZip(Uri.fromFile(file), file.path)
                .setKeepBond(false)
                .setForeground(false)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setRebootTime(1000L)
                .start(CoreModule.application.baseContext, DfuService::class.java)
            // Suspends until a callback publishes UpgradeFinished. The value is only logged;
            // callers read the outcome from upgradeState.
            val state = awaitUpgradeFinished()
            LogHelper.logd(TAG, "DFU upgrade finished $state")
        }
    }
    
    /**
     * Completes on the first matching value. A StateFlow hands its current value to a new
     * collector, so a match that is already present returns at once.
     */
    private suspend fun awaitUpgradeFinished() =
        upgradeState.filter {
            it is UpgradeState.UpgradeFinished
        }.first()
    
    /**
     * Returns a Result that the caller unwraps, so a failed download becomes an exception in
     * upgradeInternal.
     */
    private suspend fun downloadFile(remoteVersionInfo: RemoteVersionInfo) =
        remoteVersionInfo.downloadFirmware { progress ->
            _upgradeState.value = UpgradeState.Downloading(progress)
        }
    
    private fun registerDfuListener() {
        DfuServiceListenerHelper.registerProgressListener(
            context, dfuProgressListener
        )
        DfuServiceListenerHelper.registerLogListener(
            context, dfuLogListener
        )
    }
    
    private fun unRegisterDfuListener() {
        DfuServiceListenerHelper.unregisterProgressListener(
            context, dfuProgressListener
        )
        DfuServiceListenerHelper.unregisterLogListener(
            context, dfuLogListener
        )
    }
    
    private fun createDfuProgressListener(): DfuProgressListener {
        return object : DfuProgressListener {
            override fun onDfuProcessStarting(deviceAddress: String) {
                LogHelper.logi(TAG, "AA starts to upgrade $deviceAddress")
                // Both the starting and started callbacks set progress to 0, so whichever arrives
                // first begins the Upgrading stage.
                _upgradeState.value = UpgradeState.Upgrading(0)
            }
            
            override fun onDeviceConnecting(deviceAddress: String) {
                LogHelper.logi(TAG, "DFU connecting")
            }
            
            override fun onDeviceConnected(deviceAddress: String) {
                LogHelper.logi(TAG, "DFU is connected")
            }
            
            override fun onDfuProcessStarted(deviceAddress: String) {
                _upgradeState.value = UpgradeState.Upgrading(0)
                LogHelper.logi(TAG, "Upgrade starts $deviceAddress")
            }
            
            override fun onEnablingDfuMode(deviceAddress: String) {
                LogHelper.logi(TAG, "AA upgrade mode is available $deviceAddress")
            }
            
            override fun onProgressChanged(
                deviceAddress: String,
                percent: Int,
                speed: Float,
                avgSpeed: Float,
                currentPart: Int,
                partsTotal: Int
            ) {
                // Each percent the library reports replaces the state, so collectors see only the
                // latest value.
                _upgradeState.value = UpgradeState.Upgrading(percent)
                LogHelper.logi(TAG, "Upgrade progress $deviceAddress $percent")
            }
            
            override fun onFirmwareValidating(deviceAddress: String) {
                LogHelper.logi(TAG, "Upgrade verification $deviceAddress")
            }
            
            override fun onDeviceDisconnecting(deviceAddress: String?) {
                LogHelper.logi(TAG, "DFU is disconnecting")
            }
            
            override fun onDeviceDisconnected(deviceAddress: String) {
                LogHelper.logi(TAG, "DFU has been disconnected")
            }
            
            override fun onDfuCompleted(deviceAddress: String) {
                LogHelper.logi(TAG, "Update successful")
                // This is one of the three terminal writes that release awaitUpgradeFinished, and
                // the only one that reports success.
                _upgradeState.value = UpgradeState.UpgradeFinished(true)
            }
            
            override fun onDfuAborted(deviceAddress: String) {
                // An abort, including the one made from invoke's finally block, reports failure.
                _upgradeState.value = UpgradeState.UpgradeFinished(false)
                LogHelper.logi(TAG, "Upgrade error $deviceAddress")
            }
            
            override fun onError(
                deviceAddress: String,
                error: Int,
                errorType: Int,
                message: String?
            ) {
                // Any library error ends the wait with failure; error and errorType are only
                // logged.
                _upgradeState.value = UpgradeState.UpgradeFinished(false)
                LogHelper.logi(
                    TAG,
                    "Upgrade error $deviceAddress message:$message error:$error errorType:$errorType"
                )
            }
        }
    }
    
    private fun createLogListener(): DfuLogListener {
        // DFU library log levels: 5 info, 15 warning, 20 error
        return DfuLogListener { deviceAddress, level, message ->
            when (level) {
                // Library messages are logged under a separate tag and mapped to the matching
                // LogHelper level. Any level not listed falls through to debug.
                DfuBaseService.LOG_LEVEL_INFO -> LogHelper.logi("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                DfuBaseService.LOG_LEVEL_WARNING -> LogHelper.logw("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                DfuBaseService.LOG_LEVEL_ERROR -> LogHelper.loge("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
                else -> LogHelper.logd("OBLEBEX_DFU", "[DFU] device:$deviceAddress message:$message")
            }
        }
    }
}
