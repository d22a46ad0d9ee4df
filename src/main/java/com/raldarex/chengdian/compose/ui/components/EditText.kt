/*
 * Wraps BasicTextField as a minimal text input with theme-based color, font size and a
 * primary-colored cursor, plus an optional hint. The caller owns the text, so each edit reaches
 * onValueChange and only shows once the new value is passed back.
 */
package com.raldarex.chengdian.compose.ui.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material3.Text

import com.raldarex.chengdian.compose.ui.theme.ObleBexTheme
import com.raldarex.chengdian.compose.ui.theme.defaultFontSize

/**
 * 输入框的简单实现
 */
@Composable
fun EditText(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = ObleBexTheme.colorScheme.textH1,
    fontSize: TextUnit = defaultFontSize,
    hint: String? = null
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = TextStyle.Default.copy(
            color = color,
            fontSize = fontSize
        ),
        cursorBrush = SolidColor(ObleBexTheme.colorScheme.primary)
    ) { box ->
        if (value.isEmpty()) {
            // The hint appears only while value is empty and hint is neither null nor empty.
            if (!hint.isNullOrEmpty()) {
                // The hint keeps the font size but uses the text color at 40% alpha.
                Text(
                    hint,
                    color = color.copy(alpha = 0.4f),
                    fontSize = fontSize
                )
            }
        }
        // box draws the editable text and cursor, so it is called whether or not the hint is
        // shown.
        box()
    }
}
