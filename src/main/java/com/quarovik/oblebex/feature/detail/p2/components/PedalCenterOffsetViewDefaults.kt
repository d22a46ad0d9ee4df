/*
 * Builds a PedalCenterOffsetViewStyle whose default color comes from the current theme's primary
 * color, so style must be called from composable code.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * 踏板中心偏移视图默认值
 */
object PedalCenterOffsetViewDefaults {

    @Composable
    fun style(
        color: Color = ObleBexTheme.colorScheme.primary,
        extraCount: Int = 5,
        maxLines: Int = 16
    ): PedalCenterOffsetViewStyle {
        // extraCount is stored as offsetRows.
        return PedalCenterOffsetViewStyle(
            color = color,
            offsetRows = extraCount,
            maxLines = maxLines
        )
    }
}
