/*
 * Defines dialog text composables that wrap Material3 Text with a preset size and color and pass
 * the caller's modifier straight through, plus a theme-wrapped preview. The title and content text
 * share the theme's textH1 color and differ only in size, 18sp against 15sp.
 */
package com.raldarex.chengdian.compose.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.raldarex.chengdian.compose.ui.theme.ObleBexTheme

@Composable
fun DialogTitleText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = ObleBexTheme.colorScheme.textH1,
        fontSize = 18.sp
    )
}

@Composable
fun DialogSubTitleText(text: String, modifier: Modifier = Modifier) {
    // Unlike the other dialog texts, this color is fixed rather than taken from ObleBexTheme, so
    // it stays the same in every color scheme.
    Text(
        text = text,
        modifier = modifier,
        color = Color(0xFFDBDBDB),
        fontSize = 15.sp
    )
}

/**
 * Same 15sp size as the subtitle, but the color comes from the current ObleBexTheme scheme.
 */
@Composable
fun DialogContentText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = ObleBexTheme.colorScheme.textH1,
        fontSize = 15.sp
    )
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFF,
    name = "default"
)
@Composable
fun TextsPreview() {
    ObleBexTheme {

    }
}
