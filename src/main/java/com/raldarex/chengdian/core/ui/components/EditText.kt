/*
 * Builds a bare BasicTextField styled from the theme, with an optional hint shown while the input
 * is empty. The typed text's color and size come from the parameters, while the cursor always uses
 * the theme's primary color.
 */
package com.raldarex.chengdian.core.ui.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

import com.raldarex.chengdian.core.ui.theme.ObleBexTheme
import com.raldarex.chengdian.core.ui.theme.defaultFontSize

/**
 * 输入框
 */
@Composable
fun EditText(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = ObleBexTheme.colorScheme.textH1,
    fontSize: TextUnit = defaultFontSize,
    hint: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        textStyle = TextStyle.Default.copy(color = color, fontSize = fontSize),
        cursorBrush = SolidColor(ObleBexTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            if (value.isEmpty() && !hint.isNullOrEmpty()) {
                Text(
                    text = hint,
                    color = color.copy(alpha = 0.4f),
                    fontSize = fontSize,
                )
            }
            innerTextField()
        },
    )
}
