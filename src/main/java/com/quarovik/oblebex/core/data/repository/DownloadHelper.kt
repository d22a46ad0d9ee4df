/*
 * Downloads firmware into the app's files directory through the download repository that Hilt
 * provides, and reports progress as a whole percent. downloadFirmware removes any old file, then
 * runs downloadInternal and retries it once if it fails. downloadFirmwareBytes builds on
 * downloadFirmware and returns the file contents. downloadInternal collects the repository's state
 * flow and turns it into progress callbacks, or into a thrown exception when the download fails.
 */
package com.quarovik.oblebex.core.data.repository

import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.di.RepositoryEntryPoint
import com.quarovik.oblebex.domain.model.DownloadState
import com.quarovik.oblebex.domain.repository.DownloadRepository
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DownloadHelper {

    private val downloadRepository: DownloadRepository by lazy {
        val appContext = CoreModule.application.applicationContext
        val entryPoint =
            EntryPointAccessors.fromApplication(appContext, RepositoryEntryPoint::class.java)
        entryPoint.downloadRepository()
    }

    suspend fun downloadFirmware(
        name: String,
        url: String,
        onProgressUpdate: (progress: Int) -> Unit
    ): File = withContext(Dispatchers.IO) {
        // The name is resolved under filesDir, so a download with the same name replaces the
        // earlier one.
        val file = File(CoreModule.application.filesDir, name)
        // 删除旧的固件文件
        if (file.exists()) {
            file.delete()
        }
        // Creates any missing parent folders, which is needed when name contains subdirectories.
        file.parentFile?.mkdirs()
        // One retry from a clean file if the first attempt fails
        runCatching {
            downloadInternal(url, file, onProgressUpdate)
        }.onFailure {
            // The partial file is removed before retrying, and a second failure is thrown out of
            // onFailure to the caller.
            file.delete()
            downloadInternal(url, file, onProgressUpdate)
        }
        file
    }

    suspend fun downloadFirmwareBytes(
        name: String,
        url: String,
        onProgressUpdate: (progress: Int) -> Unit
    ): ByteArray {
        // The whole file is read into memory only after the download has finished.
        val file = downloadFirmware(name, url, onProgressUpdate)
        return file.readBytes()
    }

    private suspend fun downloadInternal(
        url: String,
        file: File,
        onProgressUpdate: (progress: Int) -> Unit
    ) {
        // Reports 0 first, so callers reset their progress, including on the retry.
        onProgressUpdate(0)
        val res = downloadRepository.download(url, file)
        // Suspends until the flow completes, and downloadInternal returns only then.
        res.collect {
            when (it) {
                is DownloadState.Downloading -> {
                    // The progress value is a fraction, so 0.456 is reported as 46.
                    onProgressUpdate((it.progress * 100).roundToInt())
                }

                is DownloadState.DownloadFailed -> {
                    // Throwing here stops collection and lets downloadFirmware's retry see the
                    // failure.
                    throw it.throwable
                }

                is DownloadState.DownloadFinished -> {}
            }
        }
    }
}
