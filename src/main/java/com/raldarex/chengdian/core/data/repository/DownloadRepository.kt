/*
 * Downloads a URL into a file and reports progress as a Flow of DownloadState. Inside
 * callbackFlow, the listener handed to the API pushes Downloading updates. Meanwhile an IO
 * coroutine copies the response body into the file, then sends either DownloadFinished or
 * DownloadFailed and closes the channel. Copying starts only when the flow is collected. Each
 * collection starts a new download.
 */
package com.raldarex.chengdian.core.data.repository

import com.raldarex.chengdian.core.data.api.DownloadApi
import com.raldarex.chengdian.core.data.remote.RetrofitInstance
import com.raldarex.chengdian.core.utils.LogHelper
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink

object DownloadRepository {
  private const val TAG = "DownloadRepository"

  sealed interface DownloadState {
    data class Downloading(val bytesRead: Long, val totalBytes: Long) : DownloadState {
      /**
       * For example, 512 of 2048 bytes gives 0.25. Because the division is done in Float, a
       * totalBytes of 0 yields NaN or Infinity instead of throwing.
       */
      val progress: Float
        get() = bytesRead * 1.0f / totalBytes
    }

    data object DownloadFinished : DownloadState

    data class DownloadFailed(val throwable: Throwable) : DownloadState
  }

  @OptIn(ExperimentalCoroutinesApi::class)
  fun download(url: String, targetFile: File): Flow<DownloadState> {
    return callbackFlow {
      val listener = object : DownloadApi.ProgressListener {
        override fun onProgressUpdate(bytesRead: Long, total: Long) {
          LogHelper.logd(TAG,"onProgressUpdate $bytesRead $total")
          // trySend does not suspend, so if the channel buffer is full this progress update is
          // dropped instead of blocking the listener.
          trySend(DownloadState.Downloading(bytesRead, total))
        }
      }

      val job = launch(Dispatchers.IO) {
        try {
          LogHelper.logi(TAG,"startDownload $url")
          val downloadApi = RetrofitInstance.downloadApi
          val body = downloadApi.download(url, listener)
          val source: BufferedSource = body.source()

          source.use {
            val sink: BufferedSink = targetFile.sink().buffer()
            sink.use {
              val buffer = Buffer()
              val bufferSize = 4096L
              var bytesRead: Long = 0L
              // Each read moves up to 4096 bytes into the buffer and returns -1 at end of stream.
              // The write then drains exactly the bytes just read.
              while (source.read(buffer, bufferSize).also { bytesRead = it } != -1L) {
                sink.write(buffer, bytesRead)
              }

            }
          }

          LogHelper.logi(TAG,"download $url finished")
          send(DownloadState.DownloadFinished)
          close()
        } catch (e: CancellationException) {
          close()
        } catch (e: Exception) {
          e.printStackTrace()
          LogHelper.logi(TAG,"download $url failed ${e.message}")
          send(DownloadState.DownloadFailed(e))
          close(e)
        }
      }

      // This keeps the producer open until the channel closes. If the collector stops early, the
      // copy job is cancelled.
      awaitClose { job.cancel() }

    }.flowOn(Dispatchers.IO)
  }
}
