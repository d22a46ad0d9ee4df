/*
 * Wraps the Material3 Button as a text-only button whose label follows the button's own content
 * color. It also adds a ButtonDefaults extension that derives the disabled colors from the enabled
 * ones. TextButton defaults to statefulColors with the theme's primary and textH1 colors, so both
 * enabled and disabled looks come from the theme. The caller's modifier, shape, border and click
 * handler pass straight through to Button.
 */
package com.raldarex.chengdian.core.ui.components

import androidx.compose.foundation.BorderStroke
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

import com.raldarex.chengdian.core.ui.theme.ObleBexTheme
import com.raldarex.chengdian.core.ui.theme.defaultBtnShape
import com.raldarex.chengdian.core.ui.theme.disableColor

@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fontSize: TextUnit = 16.sp,
    shape: Shape = defaultBtnShape,
    colors: ButtonColors = ButtonDefaults.statefulColors(ObleBexTheme.colorScheme.primary, ObleBexTheme.colorScheme.textH1),
    border: BorderStroke? = null,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        content = {
            Text(
                text = text,
                color = LocalContentColor.current,
                fontSize = fontSize,
            )
        }
    )
}

@Composable
fun ButtonDefaults.statefulColors(containerColor: Color, contentColor: Color): ButtonColors {
    return buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = containerColor.disableColor,
        disabledContentColor = contentColor.disableColor
    )
}

@Composable
@Preview
private fun TextButtonPreview() {
    ObleBexTheme {

    }
}
