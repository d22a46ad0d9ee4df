/*
 * Exposes a URL download as a flow of DownloadState. A coroutine on the IO dispatcher copies the
 * response body into the target file, while a progress listener passed to the API pushes
 * Downloading updates into the same channel. The flow ends with either DownloadFinished, or
 * DownloadFailed followed by the exception. Stopping collection cancels the copy.
 */
package com.quarovik.oblebex.data.repository

import com.quarovik.oblebex.data.remote.api.DownloadApi
import com.quarovik.oblebex.data.remote.dto.ProgressListener
import com.quarovik.oblebex.data.utils.DataLogger
import com.quarovik.oblebex.domain.model.DownloadState
import com.quarovik.oblebex.domain.repository.DownloadRepository
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import okio.sink

@Singleton
class DownloadRepositoryImpl @Inject constructor(private val downloadApi: DownloadApi) :
    DownloadRepository {
    companion object {
        private const val TAG = "DownloadRepositoryImpl"
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun download(url: String, targetFile: File): Flow<DownloadState> {
        return callbackFlow {
            val listener = object : ProgressListener {
                override fun onProgressUpdate(bytesRead: Long, total: Long) {
                    DataLogger.d(TAG, "onProgressUpdate $bytesRead $total")
                    // trySend never suspends, so this callback cannot block; an update is dropped
                    // if the channel buffer is full.
                    trySend(DownloadState.Downloading(bytesRead, total))
                }
            }
            val job = launch(Dispatchers.IO) {
                try {
                    DataLogger.i(TAG, "startDownload $url")
                    val body = downloadApi.download(url, listener)
                    body.source().use { source: BufferedSource ->
                        targetFile.sink().buffer().use { sink ->
                            val buffer = Buffer()
                            var bytesRead: Long
                            // Each read moves up to 4096 bytes, or returns -1 at end of stream,
                            // and writing that count drains buffer each pass. The sink is not
                            // opened in append mode, so an existing file is overwritten.
                            while (source.read(buffer, 4096).also { bytesRead = it } != -1L) {
                                sink.write(buffer, bytesRead)
                            }
                        }
                    }
                    DataLogger.i(TAG, "download $url finished")
                    send(DownloadState.DownloadFinished)
                    close()
                } catch (e: CancellationException) {
                    // Cancellation closes the flow normally, without emitting a failure state.
                    close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    DataLogger.i(TAG, "download $url failed ${e.message}")
                    send(DownloadState.DownloadFailed(e))
                    // Collectors receive DownloadFailed first, then collection throws e.
                    close(e)
                }
            }
            awaitClose {
                // Stops the copy when the collector goes away.
                job.cancel()
            }
        }.flowOn(Dispatchers.IO)
    }
}
