/*
 * Backs a feedback screen. It checks the user's contact string against one fixed contact type,
 * then sends the feedback text, the device id, the connected device type and the path of the
 * newest cached log file. The outcome is exposed as Loading, Success or Error through Compose
 * state. submitFeedback runs validation and sending inside one runCatching, so any message thrown
 * by either step becomes the Error state.
 */
package com.raldarex.chengdian.feature.feedback

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.data.repository.UserRepository
import com.raldarex.chengdian.core.ext.flashLog
import com.raldarex.chengdian.core.ui.model.UiState
import com.raldarex.chengdian.core.utils.AppInfoUtil
import com.raldarex.chengdian.core.utils.AppSharePreference
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.utils.NetHelper
import kotlinx.coroutines.launch
import java.io.File

class FeedbackViewModel : ViewModel() {
    companion object {
        private const val TAG = "FeedbackViewModel"
    }

    /**
     * Backed by Compose state, so a composable that reads feedbackState recomposes when it
     * changes.
     */
    private val feedbackStateHolder = mutableStateOf<UiState<Unit>>(UiState.None)
    val feedbackState: UiState<Unit> get() = feedbackStateHolder.value
    private fun setFeedbackState(state: UiState<Unit>) {
        feedbackStateHolder.value = state
    }

    /**
     * Chosen once, during construction; the context is not needed for this.
     */
    private val contactType = findContactType()
    private val context: Application = CoreModule.application

    init {
        flashLog(TAG)
    }

    /**
     * Looks up the entry whose value is "PhoneNumber" and falls back to EMAIL, with an error log,
     * if no entry matches.
     */
    private fun findContactType(): ContactType {
        val type = ContactType.entries.find { it.value == "PhoneNumber" }
        if (type == null) {
            LogHelper.loge(TAG, "invalid contact type:PhoneNumber")
            return ContactType.EMAIL
        }
        return type
    }

    fun getContactType(): ContactType {
        return contactType
    }

    /**
     * Sets Loading first; it ends in exactly one of Success or Error. The exception itself is
     * stored, so the screen can show its localized message.
     */
    fun submitFeedback(content: String, contact: String) {
        viewModelScope.launch {
            setFeedbackState(UiState.Loading)
            val result = runCatching {
                when (contactType) {
                    ContactType.EMAIL -> requireEmailValid(contact)
                    ContactType.PHONE_NUMBER -> requireNumberValid(contact)
                }
                sendFeedback(content, contact)
            }
            result.onSuccess {
                setFeedbackState(UiState.Success(Unit))
            }
            result.onFailure {e ->
                LogHelper.loge(TAG, "feedback failed ${e.message}")
                setFeedbackState(UiState.Error(e))
            }
        }
    }

    /**
     * Only checks the length and the presence of "@", so "a@" passes.
     */
    private fun requireEmailValid(email: String) {
        if (email.length < 2 || email.contains("@") == false) {
            throw IllegalArgumentException(context.getString(R.string.email_format_error))
        }
    }

    /**
     * Checks only the length, not the characters, so "12345678901" passes and a 10-digit number
     * fails.
     */
    private fun requireNumberValid(number: String) {
        if (number.length != 11) {
            throw IllegalArgumentException(context.getString(R.string.number_format_error))
        }
    }

    private suspend fun sendFeedback(content: String, contact: String) {
        val context = CoreModule.application
        val logList: ArrayList<String> = ArrayList<String>()

        // Each entry in this directory is treated as a log file, including any subdirectories.
        val FilePath = context.applicationContext.cacheDir.absolutePath + "/log"
        val file = File(FilePath)
        if (file.exists() && file.isDirectory) { // 文件存在得到文件路径
            val fileList: Array<File>? = file.listFiles()
            if (fileList != null) {
                for (file in fileList) {
                    logList.add(file.absolutePath)
                }
            }
            // 按文件路径排序
            if (logList.size > 1) {
                // Sorting is by plain string order, and the last entry after sorting is the one
                // uploaded.
                logList.sortBy { it }
            }
        }

        // Stays empty when no log directory or no entries exist, and the request is still sent.
        var logFilePath = ""
        if (logList.isNotEmpty()) {
            // 取排序后的最后一条
            logFilePath = logList.last()
        }

        LogHelper.logd(TAG, "sendFeedback logFilePath: $logFilePath")
        val returnCode = UserRepository.sendFeedback(
            AppInfoUtil.getAndroidId(context),
            content,
            contact,
            AppSharePreference.getConnectDeviceType(),
            logFilePath
        ).returnCode;

        LogHelper.logi(TAG, "sendFeedback returnCode: $returnCode");
        // 200 means success. The other branches pick a message: 1006005 gets its own text, and any
        // other code is blamed on the network only if it is currently down.
        if (returnCode != 200) {
            if (returnCode == 1006005) {
                throw IllegalStateException(context.getString(R.string.commit_max))
            } else if (!NetHelper.isNetworkConnected(context)) {
                throw IllegalStateException(context.getString(R.string.net_error))
            } else {
                throw IllegalStateException(context.getString(R.string.commit_fail))
            }
        }
    }
}
