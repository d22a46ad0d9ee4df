/*
 * Validates a feedback contact, attaches a cached log file and sends both through the user
 * repository, exposing progress as Compose state. submitFeedback runs on viewModelScope: it sets
 * Loading, checks the contact against the build-configured contact type, then sends inside
 * runCatching. Failures become Error with a user-facing message. Non-business exceptions pass
 * through unchanged, including the localized format messages from require. Business exceptions are
 * mapped by code, or by current connectivity when the code has no specific message.
 */
package com.quarovik.oblebex.feature.feedback

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ext.flashLog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.model.UiState
import com.quarovik.oblebex.core.utils.AppInfoUtil
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.core.utils.NetHelper
import com.quarovik.oblebex.domain.model.BusinessException
import com.quarovik.oblebex.domain.repository.UserRepository
import com.quarovik.oblebex.feature.BuildConfig
import com.quarovik.oblebex.feature.utils.FeatureLogger
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : ViewModel() {
    companion object {
        private const val TAG = "FeedbackViewModel"
    }

    /**
     * Only this class writes the state; each submission moves it from Loading to either Success or
     * Error.
     */
    var feedbackState by mutableStateOf<UiState<Unit>>(UiState.None)
        private set

    // 反馈联系类型
    val contactType: ContactType = ContactType.entries.find { it.value == BuildConfig.CONTACT_TYPE }
        ?: run {
            // Falls back to EMAIL when BuildConfig.CONTACT_TYPE matches no entry's value, so the
            // validation below always has a branch.
            FeatureLogger.e(TAG, "invalid contact type:${BuildConfig.CONTACT_TYPE}")
            ContactType.EMAIL
        }

    private val context: Application = CoreModule.application

    init {
        flashLog(TAG)
    }

    fun submitFeedback(content: String, contact: String) {
        viewModelScope.launch {
            feedbackState = UiState.Loading
            // A failed require throws IllegalArgumentException, which skips sending and reaches
            // the non-business branch below with its message intact.
            val result = runCatching {
                when (contactType) {
                    ContactType.EMAIL -> requireEmailValid(contact)
                    ContactType.PHONE_NUMBER -> requireNumberValid(contact)
                }
                sendFeedback(content, contact)
            }
            if (result.isSuccess) {
                feedbackState = UiState.Success(Unit)
            }
            result.onFailure {
                FeatureLogger.e(TAG, "feedback failed ${it.message}")
                feedbackState = UiState.Error(
                    if (it !is BusinessException)
                        it
                    else when (it.code) {
                        // A business exception that carries the success code is inconsistent, so
                        // it is reported as an invalid code.
                        BusinessException.CODE_SUCCEED -> IllegalStateException("invalid code:${it.code}")
                        BusinessException.CODE_FEEDBACK_MAX -> IllegalStateException(
                            context.getString(R.string.commit_max)
                        )

                        else -> {
                            // For any other code, the connectivity check decides between the
                            // generic commit-failure text and the network-error text.
                            if (NetHelper.isNetworkConnected(context)) {
                                IllegalStateException(context.getString(R.string.commit_fail))
                            } else {
                                IllegalStateException(context.getString(R.string.net_error))
                            }
                        }
                    }
                )
            }
        }
    }


    private fun requireEmailValid(email: String) {
        // This is a minimal check, so "a@" passes and "ab" fails.
        require(email.length >= 2 && email.contains("@")) {
            context.getString(R.string.email_format_error)
        }
    }

    private fun requireNumberValid(number: String) {
        // Only the length is checked: exactly 11 characters, with the content not inspected.
        require(number.length == 11) {
            context.getString(R.string.number_format_error)
        }
    }

    private suspend fun sendFeedback(content: String, contact: String) {
        val application = CoreModule.application
        val files = arrayListOf<String>()

        val dir = File("${application.applicationContext.cacheDir.absolutePath}/log")
        if (dir.exists() && dir.isDirectory) {
            // listFiles can return null, and subdirectories are collected as well as files.
            dir.listFiles()?.forEach { file ->
                files.add(file.absolutePath)
            }
            if (files.size > 1) {
                // The sort compares full path strings, so the last entry is the lexicographically
                // greatest name.
                files.sortBy { it }
            }
        }
        // When the folder is missing or empty, an empty path is sent.
        val logFilePath = if (files.isNotEmpty()) files.last() else ""
        FeatureLogger.d(TAG, "sendFeedback logFilePath: $logFilePath")
        userRepository.sendFeedback(
            AppInfoUtil.getAndroidId(application),
            content,
            contact,
            AppSharePreference.connectDeviceType,
            logFilePath
        )
    }
}
