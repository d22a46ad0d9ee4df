/*
 * Downloads the firmware file this entry names from its URL, reporting progress and returning any
 * thrown exception as a failed Result.
 */
@file:JvmName("RemoteVersionInfoKt")

package com.quarovik.oblebex.core.domain.model

import com.quarovik.oblebex.core.data.repository.DownloadHelper
import java.io.File

suspend fun RemoteVersionInfo.downloadFirmware(onProgressUpdate: (progress: Int) -> Unit): Result<File> = kotlin.runCatching {
    DownloadHelper.downloadFirmware(
        name,
        url,
        onProgressUpdate
    )
}
