/*
 * Turns the download repository's flow into a UI upgrade state, publishing progress while the
 * download runs.
 */
package com.raldarex.chengdian.core.ui.components.dialog

import androidx.lifecycle.ViewModel
import com.raldarex.chengdian.core.data.repository.DownloadRepository
import com.raldarex.chengdian.core.data.repository.DownloadRepository.DownloadState
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class AppUpgradeViewModel : ViewModel() {
    private val _upgradeState = MutableStateFlow<UpgradeState>(UpgradeState.Init)

    val upgradeState = _upgradeState

    /**
     * Suspends until the download flow completes. Both finishing and failing reset the state to
     * Init, so the state alone cannot tell success from failure.
     */
    suspend fun downloadFile(url: String, targetFile: File) {
        DownloadRepository.download(url, targetFile).collect {
            when (it) {
                is DownloadState.Downloading -> {
                    _upgradeState.value = UpgradeState.Downloading(it.progress)
                }

                is DownloadState.DownloadFinished -> {
                    _upgradeState.value = UpgradeState.Init
                }

                is DownloadState.DownloadFailed -> {
                    _upgradeState.value = UpgradeState.Init
                }
            }
        }
    }
}
