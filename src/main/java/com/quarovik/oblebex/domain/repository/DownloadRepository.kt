/*
 * Downloads a URL into a given file and reports its progress as a Flow of DownloadState.
 */
package com.quarovik.oblebex.domain.repository

import com.quarovik.oblebex.domain.model.DownloadState
import java.io.File
import kotlinx.coroutines.flow.Flow

interface DownloadRepository {
    fun download(url: String, targetFile: File): Flow<DownloadState>
}
