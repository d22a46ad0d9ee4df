/*
 * Models a download as in progress with byte counts, finished, or failed with its cause.
 */
package com.quarovik.oblebex.domain.model

/**
 * download status
 */
sealed interface DownloadState  {
    /**
     * Current download progress
     */
    data class Downloading(
        val bytesRead: Long,
        val totalBytes: Long
    ) :
        DownloadState {
        /**
         * For example, 512 of 2048 bytes gives 0.25.
         */
        val progress: Float
            get() = bytesRead * 1.0f / totalBytes
    }

    data object DownloadFinished : DownloadState

    data class DownloadFailed(val throwable: Throwable) : DownloadState
}
