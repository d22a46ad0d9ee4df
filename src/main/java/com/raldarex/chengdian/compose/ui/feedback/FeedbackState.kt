/*
 * Holds one Compose-observable success flag that starts false; composables that read it recompose
 * when it changes.
 */
package com.raldarex.chengdian.compose.ui.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 界面反馈事件状态。
 */
private class FeedbackState {
    var feedbackSucceed by mutableStateOf(false)
}
