/*
 * Builds the feedback form and its submission flow. The route takes a FeedbackViewModel, passes
 * its contactType into FeedbackScreen and forwards each submit to submitFeedback. It then draws an
 * overlay chosen from the view model's feedbackState. FeedbackScreen keeps both field values in
 * local state and picks the contact field's keyboard, hint and input filter from ContactType. The
 * submit button is enabled only while both fields are non-empty, and small Modifier helpers give
 * the inputs shared padding and card styling.
 */
package com.raldarex.chengdian.feature.feedback

import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.ext.toast
import com.raldarex.chengdian.core.ui.CycScaffold
import com.raldarex.chengdian.core.ui.components.EditText
import com.raldarex.chengdian.core.ui.components.TextButton
import com.raldarex.chengdian.core.ui.components.dialog.LoadingDialog
import com.raldarex.chengdian.core.ui.model.UiState
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme
import com.raldarex.chengdian.core.ui.theme.roundItemShape

/**
 * Feedback entry point: wires [FeedbackViewModel] into [FeedbackScreen] and
 * shows the loading, error and success states of the submission.
 */
@Composable
fun FeedbackScreenRoute(
    onBackPressed: () -> Unit
) {


    // viewModel() ties the instance to the current ViewModelStoreOwner, so recomposition reuses
    // the same view model and its feedbackState instead of creating a fresh one.
    val viewModel: FeedbackViewModel = viewModel()

    val contact = viewModel.contactType
    FeedbackScreen(
        contactType = contact,
        onBackPressed = onBackPressed,
        onSubmitClick = { content, contact -> viewModel.submitFeedback(content, contact) }
    )

    val context = LocalContext.current

    Box(modifier = Modifier.fillMaxSize()) {
        // Only a Success state shows the dialog; confirming it leaves the screen through
        // onBackPressed.
        when (val state = viewModel.feedbackState) {
            is UiState.None -> {

            }
            is UiState.Loading -> {
                LoadingDialog()
            }
            is UiState.Success -> {
                FeedbackSucceedDialog(onConfirm = onBackPressed)
            }

            is UiState.Error -> {
                // Each error toasts once; an error whose message is null shows no toast.
                val shown = rememberSaveable(state) { mutableStateOf(false) }
                // Keying on state restarts the effect for each new error object. Because shown is
                // saved with rememberSaveable, a recreated screen finds it already true and does
                // not toast the same error again.
                LaunchedEffect(state) {
                    if (!shown.value) {
                        shown.value = true
                        state.throwable.message?.let { context.toast(it) }
                    }
                }
            }
        }
    }
}

@Composable
fun FeedbackScreen(
    contactType: ContactType,
    onBackPressed: () -> Unit,
    onSubmitClick: (String, String) -> Unit,
) {
    CycScaffold(
        stringResource(id = R.string.feedback),
        onBackPressed = onBackPressed,
    ) {
        Column(Modifier.fillMaxSize()) {
            // Held with plain remember, so the typed text lives only as long as this composition.
            var content by remember { mutableStateOf("") }
            EditText(
                text = content,
                onTextChange = { content = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .contentPadding(8.dp)
                    .height(280.dp)
                    .cardBg()
                    .innerPadding(),
                textSize = 16.sp,
                hint = stringResource(id = R.string.feedback_hint)
            )


            // Both the options and the filter are keyed on contactType and rebuilt when it
            // changes. contactContent is not keyed, so text already typed stays even if the new
            // filter would reject it.
            val options = remember(contactType) {
                getKeyboardOptions(contactType)
            }
            val inputFilter = remember(contactType) {
                getInputFiler(contactType)
            }
            var contactContent by remember {
                mutableStateOf("")
            }

            val hint = getHint(contactType = contactType)

            // A null from the filter drops the whole edit and keeps the previous value. For
            // example, with PHONE_NUMBER and "12" shown, typing "a" or pasting "3 4" leaves "12".
            EditText(
                text = contactContent,
                onTextChange = { text ->
                    inputFilter(text)?.let { text1 ->
                        contactContent = text1
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .contentPadding(8.dp)
                    .wrapContentHeight()
                    .cardBg()
                    .innerPadding(),
                textSize = 16.sp,
                hint = hint,
                keyboardOptions = options
            )

            Spacer(modifier = Modifier.height(20.dp))

            // derivedStateOf re-evaluates only when content or contactContent changes, so the
            // button only sees a change when the boolean flips. Whitespace-only text counts as
            // non-empty.
            val enable by remember {
                derivedStateOf {
                    content.isNotEmpty() && contactContent.isNotEmpty()
                }
            }

            TextButton(
                text = stringResource(id = R.string.commit),
                modifier = Modifier
                    .contentPadding()
                    .fillMaxWidth(),
                enabled = enable
            ) {
                // Both values are passed exactly as typed, with no trimming or further validation
                // here.
                onSubmitClick(content, contactContent)
            }
        }
    }

}

@Composable
private fun getHint(contactType: ContactType): String {
    // As an expression this when must cover every ContactType value, so adding a value fails
    // compilation until a hint is given. It is @Composable only because stringResource reads
    // resources from the composition.
    return when (contactType) {
        ContactType.EMAIL -> {
            stringResource(R.string.input_email_hint)
        }
        ContactType.PHONE_NUMBER -> {
            stringResource(R.string.input_number_hint)
        }
    }
}

private fun getKeyboardOptions(contactType: ContactType): KeyboardOptions {
    return when (contactType) {
        ContactType.EMAIL -> {
            KeyboardOptions(keyboardType = KeyboardType.Email)
        }
        ContactType.PHONE_NUMBER -> {
            KeyboardOptions(keyboardType = KeyboardType.Number)
        }
    }
}

/**
 * Returns a function reference: EMAIL passes any text through unchanged, while PHONE_NUMBER
 * accepts text only if every character is a digit.
 */
private fun getInputFiler(contactType: ContactType): ((text: String) -> String?) {
    return when (contactType) {
        ContactType.EMAIL -> {
            ::acceptAll
        }
        ContactType.PHONE_NUMBER -> {
            ::digitsOnly
        }
    }
}

private fun acceptAll(string: String): String {
    return string
}

private fun digitsOnly(string: String): String? {
    // An empty string skips the loop and is returned as is, so clearing the field is always
    // allowed. isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
    for (char in string) {
        if (!char.isDigit()) {
            // null rejects the change
            return null
        }
    }
    return string
}

/**
 * Gives 16dp side margins and no bottom padding; the top defaults to 0dp, and the input fields
 * pass 8dp.
 */
private fun Modifier.contentPadding(top: Dp = 0.dp): Modifier = this.padding(top = top, end = 16.dp, start = 16.dp, bottom = 0.dp)

@Composable
private fun Modifier.cardBg(): Modifier = this.background(color = ObleBexTheme.colorScheme.cardBg, shape = roundItemShape)

/**
 * Applied after cardBg in the chains above, so this padding insets the text inside the drawn card
 * rather than around it.
 */
private fun Modifier.innerPadding(): Modifier = this.padding(horizontal = 10.dp, vertical = 15.dp)

@Preview(showBackground = true)
@Composable
private fun FeedbackPreview() {
    // The theme wrapper is needed because cardBg reads ObleBexTheme.colorScheme.
    ObleBexTheme {
        FeedbackScreen(
            contactType = ContactType.EMAIL,
            onBackPressed = {},
            onSubmitClick = { _, _ -> }
        )
    }
}
