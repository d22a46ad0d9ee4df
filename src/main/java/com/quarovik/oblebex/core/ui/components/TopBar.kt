/*
 * Draws a title bar: a themed full-width box below the status bar, with an optional back arrow at
 * the left, a one-line centered title and a caller icon slot at the right. Two previews render it
 * inside the theme, with and without an icon.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.ToolbarDimen

/**
 * 普通标题栏
 */
@Composable
fun TopBar(
    title: String,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit = {},
    backEnable: Boolean = true,
    onBackPressed: (() -> Unit)? = null,
) {
    // The caller's modifier is chained after background, insets and size, so it adds to them;
    // heightIn sets only a minimum height.
    Box(
        Modifier
            .background(ObleBexTheme.colorScheme.bgColor)
            .statusBarsPadding()
            .fillMaxWidth()
            .heightIn(ToolbarDimen.height)
            .then(modifier)
    ) {
        // With no callback there is no arrow at all; the null check also lets the click lambda
        // call it directly.
        if (onBackPressed != null) {
            Image(painterResource(R.drawable.arrow_back),
                null,
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .alpha(if (backEnable) 1f else 0.4f)
                    .noRippleClickable {
                        if (backEnable) onBackPressed.invoke()
                    }
            )
        }
        // The title is centered on the full bar width, independent of the arrow and icon.
        Text(
            title,
            Modifier.align(Alignment.Center),
            fontSize = ToolbarDimen.fontSize,
            maxLines = 1
        )
        // The default icon is an empty lambda, so this box stays empty.
        Box(Modifier.align(Alignment.CenterEnd).padding(end = 20.dp)) {
            icon.invoke()
        }
    }
}

@Preview
@Composable
private fun TopBarPreview() {
    ObleBexTheme {
        // This preview passes no callback, so it shows no back arrow.
        TopBar("顶部栏")
    }
}

@Preview
@Composable
private fun TopBarPreview2() {
    ObleBexTheme {
        TopBar("顶部栏", icon = {
            Icon(painterResource(com.quarovik.oblebex.core.R.drawable.ic_info), null, tint = ObleBexTheme.colorScheme.textH1)
        })
    }
}
