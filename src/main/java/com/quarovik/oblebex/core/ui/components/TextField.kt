/*
 * Numeric and plain Compose text inputs that all end in CycTextField, which wraps BasicTextField
 * with a theme-coloured cursor and an empty-text hint. The two numeric fields put a filter between
 * BasicTextField and the caller, so the caller's onValueChange receives only the cleaned text with
 * an adjusted caret. The field shows whatever value the caller passes back, so the caller must
 * store each received value, for example in the state from rememberTextFieldValueState.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * Integer input.
 *
 * Drops every character except digits and a leading `-`, and moves the
 * caret back by the number of dropped characters that stood before it.
 */
@Composable
fun NumberTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = EditTextDefaults.style(),
    hint: String? = null,
) {
    // The caret moves to the count of kept characters that stood before the old caret start, and
    // any selected range becomes a single caret. For example, "1a2b3" with the caret at 3 becomes
    // "123" with the caret at 2.
    val filterText = { newValue: TextFieldValue ->
        val oldText = newValue.text
        val oldCaret = newValue.selection.start
        val filtered = StringBuilder()
        var newCaret = 0
        oldText.forEachIndexed { index, ch ->
            if (ch.isDigit() || (ch == '-' && index == 0)) {
                // A '-' is kept only at index 0, so typing "-5-3" gives "-53".
                filtered.append(ch)
                // Kept characters at or after the old caret do not move the caret.
                if (index < oldCaret) newCaret++
            }
        }
        onValueChange(
            newValue.copy(
                text = filtered.toString(),
                selection = TextRange(newCaret)
            )
        )
    }

    // The filter is passed here instead of the caller's callback, so unfiltered edits never reach
    // the caller.
    CycTextField(
        value = value,
        onValueChange = filterText,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
                hint = hint,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

/**
 * Decimal number input with optional leading `-` and a single `.`.
 */
@Composable
fun DecimalNumberTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = EditTextDefaults.style(),
) {
    // Only the first '.' is kept, so "1.2.3" becomes "1.23". With the caret at 5, the result is
    // "1.23" with the caret at 4.
    val filterText = { newValue: TextFieldValue ->
        val oldText = newValue.text
        val oldCaret = newValue.selection.start
        val filtered = StringBuilder()
        var newCaret = 0
        var hasDot = false
        oldText.forEachIndexed { index, ch ->
            when {
                ch.isDigit() ->
                    filtered.append(ch)
                ch == '-' && index == 0 ->
                    filtered.append(ch)
                // Once hasDot is set, every later dot falls to the else branch and is dropped.
                ch == '.' && !hasDot -> {
                    hasDot = true
                    filtered.append(ch)
                }
                else -> return@forEachIndexed
            }
            // This line is reached only for kept characters, because the else branch returns from
            // the lambda for that character alone.
            if (index < oldCaret) newCaret++
        }
        onValueChange(
            newValue.copy(
                text = filtered.toString(),
                selection = TextRange(newCaret)
            )
        )
    }

    // This call sets no enabled or hint, so both take CycTextField's defaults: enabled and no
    // hint.
    CycTextField(
        value = value,
        onValueChange = filterText,
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )
}

/**
 * `BasicTextField` with a primary-colour cursor brush and an optional hint
 * shown while the text is empty.
 */
@Composable
fun CycTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = EditTextDefaults.style(),
    hint: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        cursorBrush = SolidColor(ObleBexTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            if (value.text.isEmpty() && !hint.isNullOrEmpty()) {
                // The hint appears only while the value passed in is empty and the hint is
                // non-empty. It uses the text colour at 40% alpha and the same font size, and it
                // is drawn before the inner field.
                Text(
                    text = hint,
                    color = textStyle.color.copy(alpha = 0.4f),
                    fontSize = textStyle.fontSize,
                )
            }
            innerTextField()
        },
    )
}

/**
 * Remember a `TextFieldValue` with caret placed at end.
 */
@Composable
fun rememberTextFieldValueState(text: String): MutableState<TextFieldValue> = remember {
    // remember has no key, so a later change to text is ignored after the first composition. For
    // "42", the caret starts at TextRange(2).
    mutableStateOf(
        TextFieldValue(
            text = text,
            selection = TextRange(text.length),
        )
    )
}
