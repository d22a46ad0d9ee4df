/*
 * Builds the default text style for editable text fields from TextStyle.Default, using the theme's
 * textH1 color and the shared default font size.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.defaultFontSize

object EditTextDefaults {
    /**
     * Only color, font size and alignment are overridden here; every other property keeps its
     * TextStyle.Default value.
     */
    @Composable
    fun style(
        color: Color = ObleBexTheme.colorScheme.textH1,
        fontSize: TextUnit = defaultFontSize,
        textAlign: TextAlign = TextAlign.Start,
    ): TextStyle = TextStyle.Default.copy(
        color = color,
        fontSize = fontSize,
        textAlign = textAlign
    )
}
