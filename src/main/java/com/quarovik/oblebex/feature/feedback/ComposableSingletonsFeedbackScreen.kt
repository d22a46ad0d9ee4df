/*
 * Holds a ready-made preview lambda that renders FeedbackScreen with the phone-number contact type
 * and callbacks that do nothing.
 */
package com.quarovik.oblebex.feature.feedback

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
val feedbackScreenPreviewContent: @Composable () -> Unit = {
    FeedbackScreen(ContactType.PHONE_NUMBER, {}, { _, _ -> })
}
