/*
 * Submits feedback on the ViewModel's coroutine scope and publishes one Int per call through
 * feedbackResult. The value is the server's returnCode on a reply, or -1 when the body or code is
 * null or the call throws.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldarex.chengdian.data.repository.network.UserRepository
import com.raldarex.chengdian.helpers.LogHelper
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {

    companion object {
        private const val TAG = "FeedbackViewModel"
    }

    //建议反馈返回值
    private val _feedbackResult = MutableLiveData<Int>()
    val feedbackResult: LiveData<Int> = _feedbackResult


    /**
     * 意见反馈
     * @param androidId：手机ID
     * @param content：反馈内容
     * @param contact：联系方式
     * @param type：反馈类型
     * @param logFilePath：日志文件路径
     */
    fun sendFeedback(
        androidId: String, content: String, contact: String,
        type: String, logFilePath: String
    ) {
        viewModelScope.launch {
            try {
                val response = UserRepository.sendFeedback(
                    androidId, content, contact,
                    type, logFilePath
                )
                // Example: a null body gives -1, the same value as a thrown exception, so
                // observers cannot tell the two apart.
                _feedbackResult.postValue(response.body()?.returnCode ?: -1)
            } catch (e: Exception) {
                // Catching Exception also catches the CancellationException raised when the scope
                // is cancelled, so cancellation too posts -1.
                LogHelper.logd(TAG, Log.getStackTraceString(e))
                _feedbackResult.postValue(-1)
            }
        }
    }
}
