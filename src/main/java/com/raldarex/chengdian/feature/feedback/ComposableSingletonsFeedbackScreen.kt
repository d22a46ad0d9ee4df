package com.raldarex.chengdian.feature.feedback

import androidx.compose.runtime.Composable

/**
 * Feedback screen asking for a phone number, with no-op callbacks.
 */
internal val feedbackScreenSampleContent: @Composable () -> Unit = {
    FeedbackScreen(ContactType.PHONE_NUMBER, {}) { _, _ -> }
}
