/*
 * Draws the splash screen: the logo, fixed at 110 by 94 dp, centered on the theme's background
 * color across the whole screen.
 */
package com.quarovik.oblebex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * 启动屏内容。
 */
@Composable
fun SplashScreen() {
    // The background comes before systemBarsPadding, so the color fills behind the system bars
    // while the logo is centered in the area between them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ObleBexTheme.colorScheme.bgColor)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center,
    ) {
        // contentDescription is null, so accessibility services treat the logo as decoration and
        // skip it.
        Image(
            painter = painterResource(R.drawable.icon_logo),
            contentDescription = null,
            modifier = Modifier
                .width(110.dp)
                .height(94.dp),
        )
    }
}
