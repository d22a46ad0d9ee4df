/*
 * Holds the upgrade info found by an upgrade check, where null means there is no dialog to show.
 * checkUpgrade runs the repository call in viewModelScope, and dismiss clears the result.
 */
package com.quarovik.oblebex.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.domain.model.UpgradeInfo
import com.quarovik.oblebex.domain.repository.CheckAppUpgradeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CheckAppUpgradeViewModel @Inject constructor(
    private val repository: CheckAppUpgradeRepository,
) : ViewModel() {

    val upgradeInfo = MutableStateFlow<UpgradeInfo?>(null)


    fun checkUpgrade(): Job = viewModelScope.launch {
        repository.checkAppUpgrade()
            .onSuccess { upgradeInfo ->
                if (upgradeInfo != null) {
                    this@CheckAppUpgradeViewModel.upgradeInfo.value = upgradeInfo
                }
            }
    }

    fun dismiss() {
        upgradeInfo.value = null
    }
}
