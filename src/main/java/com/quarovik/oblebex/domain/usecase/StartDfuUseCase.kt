/*
 * Runs a firmware update for one device as a single progress Flow. The firmware is first
 * downloaded into the cache directory, then handed to DfuController, whose state is relayed until
 * it stops reporting progress. Download progress fills the first tenth of the range and DFU
 * progress is scaled into the rest. Any non-cancellation error, whether from the download or from
 * a rejected start, ends the flow with one OnFailed emission instead of an exception.
 */
package com.quarovik.oblebex.domain.usecase

import android.content.Context
import com.quarovik.oblebex.ble.api.DfuController
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.domain.model.DownloadState
import com.quarovik.oblebex.domain.repository.DownloadRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformWhile

class StartDfuUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val downloadRepository: DownloadRepository,
    private val dfuController: DfuController,
) {

    operator fun invoke(address: String, url: String): Flow<DfuState> {
        return flow {
            try {
                // The name depends only on the device address, so every update for the same device
                // uses the same cache path.
                val targetFile = File(context.cacheDir, "dfu_${address}")

                emitAll(downloadFile(address, url, targetFile))
                // Reached only after the download flow completes, because a DownloadFailed state
                // throws before this point.
                val ret = dfuController.start(address, targetFile.path)
                if (!ret) {
                    throw IllegalArgumentException("dfu start failed")
                }

                emitAll(dfuStateFlow())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emit(DfuState.OnFailed(address, e))
            }
        }
    }

    companion object {
        // Share of the overall progress taken by the download; the DFU transfer fills the rest.
        private const val DOWNLOAD_RADIO = 0.1f
    }

    private fun downloadFile(address: String, url: String, file: File): Flow<DfuState> {
        return downloadRepository.download(url, file).map { downloadState ->
            when (downloadState) {
                is DownloadState.Downloading -> {
                    // With DOWNLOAD_RADIO at 0.1, a download progress of 0.5 becomes 100 * 0.1 *
                    // 0.5 = 5.
                    DfuState.OnProgress(
                        address = address,
                        progress = (100 * DOWNLOAD_RADIO * downloadState.progress).roundToInt()
                    )
                }

                is DownloadState.DownloadFailed -> {
                    // Throwing inside map ends the download flow, and the catch in invoke turns
                    // the throwable into OnFailed.
                    throw downloadState.throwable
                }

                is DownloadState.DownloadFinished -> {
                    // Pins progress at 10 when the download ends, which is the point where DFU
                    // scaling starts.
                    DfuState.OnProgress(
                        address = address,
                        progress = (100 * DOWNLOAD_RADIO).roundToInt()
                    )
                }
            }
        }
    }

    private fun dfuStateFlow(): Flow<DfuState> {
        // Idle states are dropped, so the collector never sees them.
        return dfuController.state
            .mapNotNull { state ->
                when (state) {
                    is DfuState.Idle -> null

                    is DfuState.OnProgress -> {
                        DfuState.OnProgress(
                            address = state.address,
                            progress = (state.progress * (1 - DOWNLOAD_RADIO) + 100 * DOWNLOAD_RADIO).roundToInt()
                        )
                    }

                    is DfuState.OnCompleted -> state
                    is DfuState.OnFailed -> state
                }
            }
            .transformWhile {
                // The terminal OnCompleted or OnFailed is emitted before the predicate returns
                // false, so the collector receives it and then the flow completes.
                emit(it)
                it is DfuState.OnProgress
            }
    }
}
