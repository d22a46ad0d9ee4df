/*
 * ObleBexTheme builds a default CycColorScheme and provides it through LocalColorScheme, with
 * textH1 as the content color. It maps the same scheme onto a Material 3 dark ColorScheme and
 * Typography, so Material components and ObleBexTheme.colorScheme read matching colors. It then
 * draws the content on a Surface filled with bgColor.
 */
@file:JvmName("ThemeKt")

package com.quarovik.oblebex.core.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Static local: reads with no provider fall back to a fresh default scheme.
 */
internal val LocalColorScheme = staticCompositionLocalOf { CycColorScheme() }

@Composable
private fun WithCustomColors(scheme: CycColorScheme, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalContentColor provides scheme.textH1,
        LocalColorScheme provides scheme,
        content = content
    )
}
@Composable
fun ObleBexTheme(content: @Composable () -> Unit) {
    val scheme = CycColorScheme()
    WithCustomColors(scheme) {
        MaterialTheme(
            colorScheme = getMaterialColorScheme(scheme),
            typography = buildTypography(scheme),
        ) {
            // Surface picks its content color through contentColorFor. Because bgColor is the
            // Material background, this resolves to onBackground, which is textH1.
            Surface(color = scheme.bgColor, content = content)
        }
    }
}

/**
 * Roles with no CycColorScheme field come straight from ColorKt constants. Surface is transparent,
 * so the outer bgColor shows through.
 */
private fun getMaterialColorScheme(colorScheme: CycColorScheme): ColorScheme {
    return darkColorScheme(
        primary = colorScheme.primary,
        onPrimary = colorScheme.textH1,
        secondary = Secondary,
        onSecondary = OnSecondary,
        background = colorScheme.bgColor,
        onBackground = colorScheme.textH1,
        surface = Color.Transparent,
        onSurface = colorScheme.textH1,
        onError = OnError,
        outlineVariant = Color.White.copy(alpha = 0.1f),
    )
}
