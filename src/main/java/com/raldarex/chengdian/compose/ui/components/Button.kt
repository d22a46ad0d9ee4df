/*
 * Provides a text button that fills the width at the theme's default height, plus a helper that
 * builds button colors whose disabled variants are derived from the given colors. TextButton
 * defaults to stateful colors made from the theme's primary and textH1. The label reads
 * LocalContentColor, so its color follows the button's enabled state.
 */
package com.raldarex.chengdian.compose.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.raldarex.chengdian.compose.ui.theme.ObleBexTheme
import com.raldarex.chengdian.compose.ui.theme.defaultBtnHeight
import com.raldarex.chengdian.compose.ui.theme.defaultBtnShape
import com.raldarex.chengdian.compose.ui.theme.disableColor

@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fontSize: TextUnit = 16.sp,
    shape: Shape = defaultBtnShape,
    colors: ButtonColors = ButtonDefaults.statefulColors(
        ObleBexTheme.colorScheme.primary,
        ObleBexTheme.colorScheme.textH1
    ),
    border: BorderStroke? = null,
    onClick: () -> Unit
) {
    // The caller's modifier is chained with then after fillMaxWidth and defaultBtnHeight, so those
    // defaults are applied first.
    Button(
        onClick,
        Modifier
            .fillMaxWidth()
            .height(defaultBtnHeight) then modifier,
        enabled,
        shape = shape,
        colors = colors,
        border = border
    ) {
        // Material3 Button supplies LocalContentColor from colors for the current enabled state,
        // so a disabled button shows the disabled text color here.
        Text(text, color = LocalContentColor.current, fontSize = fontSize)
    }
}

/**
 * Fills all four ButtonColors slots from two colors; the disabled slots come from the theme's
 * disableColor extension.
 */
@Composable
fun ButtonDefaults.statefulColors(
    backgroundColor: Color,
    textColor: Color
): ButtonColors = buttonColors(
    containerColor = backgroundColor,
    contentColor = textColor,
    disabledContainerColor = backgroundColor.disableColor,
    disabledContentColor = textColor.disableColor
)

@Preview(showBackground = true)
@Composable
private fun TextButtonPreview() {
    // The theme wrapper lets the default colors read ObleBexTheme.colorScheme.
    ObleBexTheme {
        TextButton("Button") {}
    }
}
