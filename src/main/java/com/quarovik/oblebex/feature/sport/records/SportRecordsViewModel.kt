/*
 * Loads the sport records once, when the view model is created, and exposes them as observable
 * Compose state that starts as Loading.
 */
package com.quarovik.oblebex.feature.sport.records

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.core.data.repository.SportRecordRepository
import com.quarovik.oblebex.core.ui.model.UiState
import com.quarovik.oblebex.feature.utils.FeatureLogger
import kotlinx.coroutines.launch

class SportRecordsViewModel : ViewModel() {
    companion object { private const val TAG = "SportRecordsViewModel" }
    /**
     * Only this class writes it, moving from Loading to Success when the one fetch finishes.
     */
    var recordsState by mutableStateOf<UiState<List<SportRecordRepository.SportRecord>>>(UiState.Loading)
        private set

    init {
        viewModelScope.launch {
            FeatureLogger.d(TAG, "fetchRecords")
            // A thrown exception is logged and becomes Success with an empty list, so observers
            // never receive an error state from this fetch.
            recordsState = try {
                UiState.Success(SportRecordRepository.fetchRecords())
            } catch (e: Exception) {
                FeatureLogger.e(TAG, "fetchRecords failed ${e.message}")
                UiState.Success(emptyList())
            }
        }
    }
}
