/*
 * Builds a feedback form: the route function gets a FeedbackViewModel through Hilt, passes its
 * contact type into FeedbackScreen and forwards the submit click to submitFeedback. The route then
 * reacts to feedbackState by showing a loading dialog, a one-time toast for errors or a success
 * dialog. FeedbackScreen keeps the feedback and contact texts in local state and filters the
 * contact input by contact type. The submit button is enabled only when both fields hold text.
 * Small private helpers choose the filter, hint and keyboard per contact type.
 */
package com.quarovik.oblebex.feature.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.EditTextDefaults
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.CycTextField
import com.quarovik.oblebex.core.ui.components.dialog.LoadingDialog
import com.quarovik.oblebex.core.ui.model.UiState
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.RoundItemShape

@Composable
fun FeedbackScreenRoute(
    onBackPressed: () -> Unit,
) {
    // The contact type and feedback state are read from this view model, so the form and its
    // status overlay share one source.
    val model: FeedbackViewModel = hiltViewModel()
    val contactType = model.contactType
    FeedbackScreen(
        contactType = contactType,
        onBackPressed = onBackPressed,
        onSubmitClick = { content, contact -> model.submitFeedback(content, contact) }
    )
    val context = LocalContext.current
    //与按钮点击造成状态的改变
    val feedbackState = model.feedbackState
    // The Box is emitted after FeedbackScreen and fills the whole size, so status dialogs are
    // placed over the form.
    Box(modifier = Modifier.fillMaxSize()) {
        when (feedbackState) {
            is UiState.None -> Unit
            is UiState.Loading -> LoadingDialog()
            is UiState.Error -> {
                // Keyed on the state object, so each new Error instance starts with false. Because
                // it is saveable and the view model keeps the same Error across recreation, the
                // restored true stops the toast from showing again after, for example, a rotation.
                val shown = rememberSaveable(feedbackState) { mutableStateOf(false) }
                LaunchedEffect(feedbackState) {
                    if (!shown.value) {
                        shown.value = true
                        // An error with a null message shows no toast but is still marked as
                        // shown.
                        feedbackState.throwable.message?.let { context.toast(it) }
                    }
                }
            }
            is UiState.Success -> FeedbackSucceedDialog(onBackPressed)
        }
    }

}

@Composable
fun FeedbackScreen(
    contactType: ContactType,
    onBackPressed: () -> Unit,
    onSubmitClick: (String, String) -> Unit
) {
    CycScaffold(
        title = stringResource(R.string.feedback),
        onBackPressed = onBackPressed
    ) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The text lives only in this composable and is read again when the submit click
            // builds its arguments.
            val textValue = remember {
                mutableStateOf(TextFieldValue())
            }
            CycTextField(
                value = textValue.value,
                onValueChange = {
                    textValue.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .contentPadding(top = 8.dp)
                    .height(280.dp)
                    .cardBg()
                    .innerPadding(),
                textStyle = EditTextDefaults.style(fontSize = 16.sp),
                hint = stringResource(id = R.string.feedback_hint)
            )

            // Both the keyboard options and the filter are recomputed only when contactType
            // changes.
            val keyboardOptions = remember(contactType) {
                getKeyboardOptions(contactType)
            }
            val filter = remember(contactType) {
                getInputFiler(contactType)
            }
            val contactTextValue = remember {
                mutableStateOf(TextFieldValue())
            }
            CycTextField(
                value = contactTextValue.value,
                onValueChange = { value ->
                    val filterRes = filter.invoke(value.text)
                    filterRes?.let {
                        // A null filter result rejects the edit, so the field keeps its previous
                        // value. For example, typing "12a" under digitsOnly leaves "12". A changed
                        // result replaces the text and puts the cursor at its end. An unchanged
                        // result keeps the original value with its selection.
                        contactTextValue.value = if (it != value.text) {
                            value.copy(text = it, selection = TextRange((filterRes.length)))
                        } else {
                            value
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .contentPadding(top = 8.dp)
                    .wrapContentHeight()
                    .cardBg()
                    .innerPadding(),
                textStyle = EditTextDefaults.style(fontSize = 16.sp),
                hint = getHint(contactType),
                keyboardOptions = keyboardOptions
            )

            Spacer(modifier = Modifier.height(20.dp))

            // This is recomputed only when either text changes. Any non-empty text counts, so a
            // single space in each field enables submit.
            val submitBtnEnabled = remember {
                derivedStateOf {
                    textValue.value.text.isNotEmpty() && contactTextValue.value.text.isNotEmpty()
                }
            }

            TextButton(
                text = stringResource(R.string.commit),
                modifier = Modifier
                    .contentPadding()
                    .fillMaxWidth(),
                enabled = submitBtnEnabled.value,
                onClick = {
                    onSubmitClick.invoke(textValue.value.text, contactTextValue.value.text)
                }
            )
        }
    }
}

/**
 * The returned filter gives the text to keep, or null to reject the edit.
 */
private fun getInputFiler(contactType: ContactType): ((String) -> String?) {
    return when (contactType) {
        ContactType.EMAIL -> ::acceptAll
        ContactType.PHONE_NUMBER -> ::digitsOnly
    }
}

@Composable
private fun getHint(contactType: ContactType): String {
    return when (contactType) {
        ContactType.EMAIL -> stringResource(R.string.input_email_hint)
        ContactType.PHONE_NUMBER -> stringResource(R.string.input_number_hint)
    }
}

/**
 * The keyboard type only chooses the on-screen keyboard. Digit enforcement for phone numbers comes
 * from the filter.
 */
private fun getKeyboardOptions(contactType: ContactType): KeyboardOptions {
    return when (contactType) {
        ContactType.EMAIL -> KeyboardOptions(keyboardType = KeyboardType.Email)
        ContactType.PHONE_NUMBER -> KeyboardOptions(keyboardType = KeyboardType.Number)
    }
}

// Returns the input unchanged if it only contains digits, otherwise null to reject it
private fun digitsOnly(input: String): String? {
    // An empty input passes the loop and is returned as-is, so deleting every digit clears the
    // field instead of being rejected.
    for (char in input) {
        if (!char.isDigit()) {
            return null
        }
    }
    return input
}

/**
 * Horizontal padding is fixed at 16dp and the bottom is always 0. Callers only vary the top.
 */
private fun Modifier.contentPadding(top: Dp = 0.dp) =
    this.padding(start = 16.dp, top = top, end = 16.dp, bottom = 0.dp)

/**
 * This is composable because it reads the card color from the current theme.
 */
@Composable
private fun Modifier.cardBg() = this.background(ObleBexTheme.colorScheme.cardBg, RoundItemShape)

private fun Modifier.innerPadding() = this.padding(horizontal = 10.dp, vertical = 15.dp)

@Preview
@Composable
private fun FeedbackPreview() {
    ObleBexTheme {
        // The preview uses the email variant with no-op callbacks, so it shows the form without a
        // view model.
        FeedbackScreen(contactType = ContactType.EMAIL, onBackPressed = { }, {_,_ ->})
    }
}

/**
 * An identity filter, so every edit in the email field is accepted unchanged.
 */
private fun acceptAll(input: String) = input
