/*
 * Checks at startup whether privacy consent is stored, and shows the privacy dialog if it is not.
 * Once consent exists, it initializes the SDKs and sends a one-shot signal to the UI. State goes
 * out through uiStateFlow and the signal through eventFlow. The init check and onPrivacyAgree both
 * end in initSdk.
 */
package com.raldarex.chengdian.feature.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.utils.AppSharePreference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    // state

    private val _uiStateFlow = MutableStateFlow(SplashUiState())
    val uiStateFlow: StateFlow<SplashUiState> = _uiStateFlow.asStateFlow()

    // event

    private val _eventFlow = MutableSharedFlow<Unit>()
    val eventFlow: SharedFlow<Unit> = _eventFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            // Without stored consent the SDKs stay uninitialized and the flag becomes true, so
            // initSdk runs only after onPrivacyAgree.
            if (!AppSharePreference.isSecretOk()) {
                _uiStateFlow.value = SplashUiState(
                    isNeedShowPrivacyPolicyDialog = true
                )
                return@launch
            }
            initSdk()

            _uiStateFlow.value = SplashUiState(
                isNeedShowPrivacyPolicyDialog = false
            )
        }
    }

    // region action

    fun onPrivacyAgree() {
        // Consent is stored first, so the next launch skips the dialog.
        AppSharePreference.setSecretOk(true)
        _uiStateFlow.value = SplashUiState(
            isNeedShowPrivacyPolicyDialog = false
        )
        viewModelScope.launch {
            initSdk()
        }
    }

    private suspend fun initSdk() {
        CoreModule.initTalkingData()
        CoreModule.initAppCenter()
        delay(200)
        // With no replay or buffer, this signal is lost if nothing is collecting when it is
        // emitted.
        _eventFlow.emit(Unit)
    }

    // endregion
}
