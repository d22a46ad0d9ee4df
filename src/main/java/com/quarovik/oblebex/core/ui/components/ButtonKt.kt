/*
 * Builds a themed text button. TextButton hands its styling to Material3 Button and shows one
 * Text. statefulColors builds its default ButtonColors and derives the disabled pair from the
 * enabled pair through disableColor. The preview wraps the button in ObleBexTheme so that theme
 * colors resolve.
 */
package com.quarovik.oblebex.core.ui.components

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.defaultBtnShape
import com.quarovik.oblebex.core.ui.theme.disableColor

/**
 * By default TextButton puts textH1 content on a primary container. statefulColors' own parameter
 * defaults are the reverse, so calling statefulColors() with no arguments gives inverted colors.
 */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fontSize: TextUnit = 16.sp,
    shape: Shape = defaultBtnShape,
    colors: ButtonColors = ButtonDefaults.statefulColors(
        contentColor = ObleBexTheme.colorScheme.textH1,
        containerColor = ObleBexTheme.colorScheme.primary
    ),
    border: BorderStroke? = null,
    onClick: () -> Unit,
) {
    Button(
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        onClick = onClick
    ) {
        // Button sets LocalContentColor from colors for the current enabled state, so reading it
        // here makes the text switch to the disabled content color.
        Text(text = text, color = LocalContentColor.current, fontSize = fontSize)
    }
}

/**
 * Callers give only the enabled colors, and each disabled color is that color's disableColor, so
 * both states stay in step.
 */
@Composable
fun ButtonDefaults.statefulColors(
    containerColor: Color = ObleBexTheme.colorScheme.textH1,
    contentColor: Color = ObleBexTheme.colorScheme.primary
): ButtonColors = buttonColors(
    containerColor = containerColor,
    contentColor = contentColor,
    disabledContainerColor = containerColor.disableColor,
    disabledContentColor = contentColor.disableColor
)

@Preview
@Composable
private fun TextButtonPreview() {
    ObleBexTheme {
        TextButton(text = "1ON Plus",
            modifier = Modifier,
            enabled = true,
            fontSize = 16.sp,
            shape = defaultBtnShape,
            colors = ButtonDefaults.statefulColors(),
            border = BorderStroke(1.dp, ObleBexTheme.colorScheme.textH1),
            onClick = {

            })
    }

}
