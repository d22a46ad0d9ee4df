/*
 * Checks a beta invite code through the device repository and publishes progress and outcome as a
 * BetaInviteUiState flow. checkVerifyCode sets Loading, runs the check on the IO dispatcher, and
 * ends in Success only when the repository answers SUCCESS; any other answer becomes Failed
 * carrying that result.
 */
package com.quarovik.oblebex.feature.betainvite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.domain.model.CheckBetaInviteCodeResult
import com.quarovik.oblebex.domain.repository.DeviceRepository
import com.quarovik.oblebex.feature.utils.FeatureLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class BetaInviteViewModel @Inject constructor(private val deviceRepository: DeviceRepository) :
    ViewModel() {

    companion object {
        private const val TAG = "BetaInviteViewModel"
    }

    /**
     * Starts as Idle, and within this class only checkVerifyCode changes it.
     */
    val uiState = MutableStateFlow<BetaInviteUiState>(BetaInviteUiState.Idle)

    fun checkVerifyCode(code: String) {
        viewModelScope.launch {
            val result = try {
                uiState.value = BetaInviteUiState.Loading
                val result = checkVerifyCodeInternal(code)
                if (result == CheckBetaInviteCodeResult.SUCCESS) {
                    BetaInviteUiState.Success
                } else {
                    BetaInviteUiState.Failed(result = result, throwable = null)
                }
            } catch (e: Throwable) {
                FeatureLogger.e(TAG, "checkVerifyCode $code failed", e)
                BetaInviteUiState.Failed(
                    result = CheckBetaInviteCodeResult.UNKNOWN,
                    throwable = e
                )
            }
            uiState.value = result
        }
    }

    private suspend fun checkVerifyCodeInternal(code: String): CheckBetaInviteCodeResult {
        return withContext(Dispatchers.IO) {
            // Input such as "12a", or "9999999999" which overflows Int, makes toIntOrNull return
            // null, so this throws and the caller reports Failed UNKNOWN.
            val currentInviteCode = code.toIntOrNull() ?: error("invalid code:$code")
            deviceRepository.checkBetaInviteCode(currentInviteCode)
        }
    }
}
