/*
 * Maps a repository download flow onto one observable upgrade state. downloadFile suspends its
 * caller until the download flow ends, and each emitted state overwrites upgradeState.
 */
package com.quarovik.oblebex.feature.home

import androidx.lifecycle.ViewModel
import com.quarovik.oblebex.domain.model.DownloadState
import com.quarovik.oblebex.domain.repository.DownloadRepository
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class AppUpgradeViewModel @Inject constructor(
    private val downloadRepository: DownloadRepository,
) : ViewModel() {

    val upgradeState = MutableStateFlow<UpgradeState>(UpgradeState.Init)

    suspend fun downloadFile(url: String, targetFile: File) = downloadRepository.download(url, targetFile).collect {
        // Failure and completion both return to Init, so only Downloading, which carries its
        // progress, differs from the starting state.
        when(it){
            is DownloadState.Downloading -> upgradeState.value = UpgradeState.Downloading(it.progress)
            is DownloadState.DownloadFailed -> upgradeState.value = UpgradeState.Init
            is DownloadState.DownloadFinished -> upgradeState.value = UpgradeState.Init
        }
    }

}
