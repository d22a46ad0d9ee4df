/*
 * Wraps content in the app theme. It builds the default scheme and publishes it through
 * LocalColorScheme. It derives Material3 colors and typography from the same scheme and paints a
 * Surface in its background color. Custom code reads ObleBexTheme.colorScheme, while Material
 * components read MaterialTheme.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static local skips read tracking, so a new value recomposes the whole subtree; the fallback is
 * the all-Unspecified scheme.
 */
internal val LocalColorScheme = staticCompositionLocalOf { CycColorScheme() }

@Composable
private fun WithCustomColors(
    colorScheme: CycColorScheme,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalColorScheme provides colorScheme,
        content = content
    )
}

@Composable
fun ObleBexTheme(content: @Composable () -> Unit) {
    val defaultColorScheme = defaultColorScheme()
    WithCustomColors(colorScheme = defaultColorScheme) {
        val materialColorScheme = getMaterialColorScheme(defaultColorScheme)
        val typography = buildTypography(defaultColorScheme)
        MaterialTheme(colorScheme = materialColorScheme, typography = typography) {
            Surface(
                color = defaultColorScheme.bgColor,
                content = content
            )
        }
    }
}

private fun getMaterialColorScheme(cycColorScheme: CycColorScheme): ColorScheme {
    // Only three slots are set; every other Material color keeps darkColorScheme's dark baseline.
    val scheme = darkColorScheme(
        primary = cycColorScheme.primary,
        background = cycColorScheme.bgColor,
        onBackground = cycColorScheme.textH1
    )
    return scheme
}
