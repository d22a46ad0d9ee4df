/*
 * Starts firmware updates through the Nordic DFU library and turns its callbacks into a single
 * StateFlow. The constructor registers a log listener and a progress listener against the
 * application context, so callbacks feed the state as soon as the singleton exists. start() sets
 * OnProgress at 0 percent once the service is launched. The listener then moves the state through
 * later percentages to OnCompleted or OnFailed. The state tracks one device at a time: callbacks
 * for any address overwrite it.
 */
package com.quarovik.oblebex.ble.nordic.impl.dfu

import android.content.Context
import com.quarovik.oblebex.ble.api.DfuController
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.ble.nordic.Constraints
import com.quarovik.oblebex.ble.nordic.utils.DfuLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

@Singleton
internal class NordicDfuController @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : DfuController {

    private val _state = MutableStateFlow<DfuState>(DfuState.Idle)
    override val state: StateFlow<DfuState> = _state.asStateFlow()
    private val progressListener = ProgressListener()

    /**
     * Only an OnProgress state blocks a new start; Idle, OnCompleted and OnFailed all allow
     * another update.
     */
    private val isRunning: Boolean
        get() = state.value is DfuState.OnProgress

    init {
        DfuServiceListenerHelper.registerLogListener(context, DfuLogger)
        DfuServiceListenerHelper.registerProgressListener(
            context,
            progressListener
        )
    }

    override fun start(
        address: String,
        filePath: String,
    ): Boolean {
        // Rejecting while an update is in progress keeps a second one from being launched; the
        // caller gets false and the state is left as it is.
        if (isRunning) return false

        DfuLogger.i("startDfu address:${address} file:${filePath} exists:${File(filePath).exists()}")

        // Any exception while building or launching the request is caught, logged, published as
        // OnFailed and reported as false. True only means the service was launched; the outcome
        // arrives later through the listener.
        return runCatching {
            DfuServiceInitiator(address)
                .setCurrentMtu(Constraints.DEFAULT_MTU)
                .setDisableNotification(true)
                .setZip(filePath)
                .setKeepBond(false)
                .setForeground(false)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setRebootTime(1000)
                .start(context, DfuService::class.java)
            // Published only after start() returns without throwing, so a failed launch never
            // shows up as progress.
            _state.value = DfuState.OnProgress(address, 0)
            return@runCatching true
        }.onFailure { e ->
            DfuLogger.e("startDfu failed ${address}", e)
            _state.value = DfuState.OnFailed(address, e)
        }.getOrDefault(false)
    }

    /**
     * Only the progress, completion, abort and error callbacks change the state; the other
     * callbacks just log.
     */
    private inner class ProgressListener : DfuProgressListener {
        override fun onDeviceConnecting(deviceAddress: String) {
            DfuLogger.i("onDeviceConnecting address:${deviceAddress}")
        }

        override fun onDeviceConnected(deviceAddress: String) {
            DfuLogger.i("onDeviceConnected address:${deviceAddress}")
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            DfuLogger.i("onDfuProcessStarting address:${deviceAddress}")
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            DfuLogger.i("onDfuProcessStarted address:${deviceAddress}")
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            DfuLogger.i("onEnablingDfuMode address:${deviceAddress}")
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            DfuLogger.i("onProgressChanged address:${deviceAddress} [${currentPart}/${partsTotal}] percent:${percent} speed:${avgSpeed}")
            // Each update replaces the state. For example, 42 percent becomes OnProgress(address,
            // 42), which keeps isRunning true until a completion, abort or error callback arrives.
            _state.value = DfuState.OnProgress(deviceAddress, percent)
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            DfuLogger.i("onFirmwareValidating address:${deviceAddress}")
        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {
            DfuLogger.i("onDeviceDisconnecting address:${deviceAddress}")
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            DfuLogger.i("onDeviceDisconnected address:${deviceAddress}")
        }

        override fun onDfuCompleted(deviceAddress: String) {
            DfuLogger.i("onDfuCompleted address:${deviceAddress}")
            _state.value = DfuState.OnCompleted(deviceAddress)
        }

        override fun onDfuAborted(deviceAddress: String) {
            DfuLogger.i("onDfuAborted address:${deviceAddress}")
            // The library gives no exception for an abort, so one is created to fill the OnFailed
            // state.
            _state.value = DfuState.OnFailed(
                address = deviceAddress,
                throwable = RuntimeException("onDfuAborted")
            )
        }

        override fun onError(
            deviceAddress: String,
            error: Int,
            errorType: Int,
            message: String?
        ) {
            // The error code, error type and message are put into the exception text, so state
            // observers see them along with the failure.
            RuntimeException(
                "onDfuError [${deviceAddress},${error},${errorType}] ${message}"
            ).also { e ->
                DfuLogger.i(e.message!!)
                _state.value = DfuState.OnFailed(address = deviceAddress, throwable = e)
            }
        }
    }
}
