/*
 * Sets up the app theme: the custom color scheme is published through a composition local, mapped
 * onto a dark Material scheme and typography, and painted as the background Surface behind all
 * content.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.quarovik.oblebex.core.ui.theme.CycColorScheme
import com.quarovik.oblebex.core.ui.theme.buildTypography

/**
 * Reads outside any provider fall back to a new default CycColorScheme; being static, a changed
 * value recomposes the whole subtree.
 */
val LocalColorScheme = staticCompositionLocalOf { CycColorScheme() }

@Composable
private fun WithCustomColors(colorScheme: CycColorScheme, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColorScheme provides colorScheme) {
        content()
    }
}

@Composable
fun ObleBexTheme(content: @Composable () -> Unit) {
    val colorScheme = defaultColorScheme()
    WithCustomColors(colorScheme = colorScheme) {
        MaterialTheme(
            colorScheme = colorScheme.toMaterialColorScheme(),
            typography = buildTypography(colorScheme),
        ) {
            Surface(color = colorScheme.bgColor, content = content)
        }
    }
}

private fun CycColorScheme.toMaterialColorScheme(): ColorScheme {
    // Only primary and background are mapped; other Material roles keep darkColorScheme defaults.
    return darkColorScheme(
        primary = primary,
        background = bgColor
    )
}
