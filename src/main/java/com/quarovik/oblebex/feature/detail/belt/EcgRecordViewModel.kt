/*
 * Records ECG from a connected belt to a file and shows live heart rate and recording progress to
 * the UI. Heart rate follows whichever services map the device manager currently publishes. It is
 * combined with the private record state into one sampled UI state. startRecord launches a
 * collection that writes raw bytes to disk and appends parsed values to a buffer. stopRecord
 * cancels that collection, and its completion handler closes the file and marks the record
 * finished.
 */
package com.quarovik.oblebex.feature.detail.belt

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.proto.ElectrocardiogramProto
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import com.quarovik.oblebex.ble.api.utils.EcgDataParser
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.feature.utils.FeatureLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EcgRecordViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceManager: BleDeviceManager,
    private val ecgDataParser: EcgDataParser
) : ViewModel() {
    /**
     * Switches to the heart-rate flow of the newest services map. Without a HeartRateProto it
     * emits nothing, and because combine waits for every source, uiState then stays at its initial
     * value.
     */
    private val heartRate = deviceManager.services
        .flatMapLatest {
            val heartRateProto: HeartRateProto? =
                it[HeartRateProto]
            heartRateProto?.heartRate ?: emptyFlow()
        }
        .distinctUntilChanged()

    private val recordState: MutableStateFlow<RecordState> = MutableStateFlow(RecordState.Idle)

    private var collectJob: Job? = null


    /**
     * sample(20L) passes on at most the latest state per 20 ms window, and the upstream stays
     * collected for 3 s after the last subscriber leaves.
     */
    val uiState: StateFlow<EcgUiState> = combine(
        heartRate,
        recordState,
        ::EcgUiState
    ).sample(20L)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(3000),
            EcgUiState(heartRate = 0, recordState = RecordState.Idle)
        )


    fun startRecord() {
        // Reads the services snapshot only once, so a proto that appears later needs another call.
        val ecgProto =
            deviceManager.services.value[ElectrocardiogramProto]
        if (ecgProto == null) {
            FeatureLogger.i(TAG, "startRecord failed:proto is null")
            return
        }
        val startTime = System.currentTimeMillis()
        val time = DateUtil.formatToStr(
            startTime,
            DateUtil.TIME_FORMAT
        )
        val dir = File(context.filesDir, "ecg")
        dir.mkdirs()
        val file = File(dir, time)
        FeatureLogger.i(TAG, "startRecord ${file.name}")
        val fos = file.outputStream().buffered()
        var renderTime = 0L
        var totalBytes = 0L
        collectJob = viewModelScope.launch {
            val ecg = EcgData(3000)
            recordState.value = RecordState.Recording(
                RecordInfo(
                    filePath = file.path,
                    ecgData = ecg
                )
            )
            ecgProto
                .start()
                .collect {
                    fos.write(it)
                    totalBytes += it.size
                    val ecgPoint = runCatching {
                        ecgDataParser(it)
                    }.getOrNull().also {
                        if (it == null) {
                            FeatureLogger.e(TAG, "parse EcgPoint failed")
                        }
                    }
                    // A chunk that fails to parse still adds 0f, so the buffer keeps one entry per
                    // received chunk, and its raw bytes are already written.
                    val value = ecgPoint?.originValue ?: 0f
                    ecg.add(value)
                    val now = System.currentTimeMillis()
                    if (now - renderTime >= 16) { // 每 16ms 更新一次状态
                        renderTime = now
                        // timeSeconds uses integer division, so 2500 ms after the start gives 2.
                        recordState.value = RecordState.Recording(
                            RecordInfo(
                                filePath = file.path,
                                fileBytes = totalBytes,
                                ecgData = ecg,
                                timeSeconds = (now - startTime) / 1000
                            )
                        )
                    }

                }
        }.apply {
            // Runs on cancellation, failure or normal end alike. It stops the proto, closes the
            // stream and turns Recording into Finished with the last reported info. Any other
            // state, such as Idle set by stopAndClear, is left as it is.
            invokeOnCompletion {
                FeatureLogger.i(TAG, "on record completion")
                ecgProto.stop()
                fos.flush()
                fos.close()
                recordState.update {
                    if (it is RecordState.Recording) {
                        RecordState.Finished(it.recordInfo)
                    } else {
                        it
                    }
                }
            }
        }
    }

    fun stopRecord() {
        FeatureLogger.i(TAG, "stopRecord")
        // Does nothing before the first startRecord; the cleanup happens in the completion
        // handler.
        collectJob?.cancel()
    }

    fun stopAndClear() {
        stopRecord()
        FeatureLogger.i(TAG, "clear recordState")
        recordState.value = RecordState.Idle
    }

    companion object {
        private const val TAG = "EcgRecordViewModel"
    }
}
