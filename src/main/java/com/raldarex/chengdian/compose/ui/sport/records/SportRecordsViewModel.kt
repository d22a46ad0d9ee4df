/*
 * Loads the sport records once, when the view model is created. The result is exposed as Compose
 * state that only this class can write. recordsState starts as loading and is replaced when the
 * coroutine finishes.
 */
package com.raldarex.chengdian.compose.ui.sport.records

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raldarex.chengdian.base.data.repository.SportRecordRepository
import com.raldarex.chengdian.common.utils.Logger
import com.raldarex.chengdian.compose.model.LoadState

import kotlinx.coroutines.launch

class SportRecordsViewModel : ViewModel() {

    companion object {
        private const val TAG = "SportRecordsViewModel"
    }

    var recordsState by mutableStateOf(LoadState.loading<List<SportRecordInfo>>())
        private set


    init {
        viewModelScope.launch {
            Logger.logd(TAG, "fetchRecords")

            // Any exception from the repository is logged and still produces success with an empty
            // list. So this class never sets a failure state, and readers see an empty list
            // instead.
            recordsState = try {
                // 从仓库加载数据
                val records = SportRecordRepository.fetchRecords()
                LoadState.success(records)
            } catch (e: Exception) {
                // 处理错误
                Logger.loge(TAG, "fetchRecords failed ${e.message}")

                LoadState.success(emptyList())
            }
        }
    }
}
