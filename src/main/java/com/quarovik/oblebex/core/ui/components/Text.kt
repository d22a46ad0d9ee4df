/*
 * Builds the text styles for dialogs by wrapping Material3 Text with a set size and colour. Title
 * and content text take their colour from the active ObleBexTheme.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * At 18.sp the title is 3 sp larger than the subtitle and the default content text, so it stands
 * out above them.
 */
@Composable
fun DialogTitleText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = ObleBexTheme.colorScheme.textH1,
        fontSize = 18.sp
    )
}

/**
 * The colour is a fixed value rather than taken from ObleBexTheme, so subtitles look the same
 * under every theme.
 */
@Composable
fun DialogSubTitleText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = Color(0xFFDBDBDB),
        fontSize = 15.sp
    )
}

/**
 * fontSize defaults to 15.sp, matching the subtitle, and callers can override it per use.
 */
@Composable
fun DialogContentText(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = 15.sp) {
    Text(
        text = text,
        modifier = modifier,
        color = ObleBexTheme.colorScheme.textH1,
        fontSize = fontSize
    )
}

@Preview(showBackground = true)
@Composable
fun TextsPreview() {
    ObleBexTheme {

    }
}
