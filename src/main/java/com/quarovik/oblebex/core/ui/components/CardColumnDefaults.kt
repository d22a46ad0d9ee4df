/*
 * Supplies CardColumn's default colors, with @Composable getters because they read
 * ObleBexTheme.colorScheme at composition.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

object CardColumnDefaults {
    val bgColor: Color
        @Composable
        get() = ObleBexTheme.colorScheme.cardBg

    val dividerColor: Color
        @Composable
        get() = ObleBexTheme.colorScheme.bgColor


}
