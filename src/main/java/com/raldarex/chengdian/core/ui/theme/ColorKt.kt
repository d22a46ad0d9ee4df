/*
 * Builds the default color scheme from Android color resources, with white for primary text, and
 * adds a helper for disabled colors.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.raldarex.chengdian.base.R

/**
 * Replaces alpha instead of scaling it, so a color at alpha 0.2 comes out at 0.4.
 */
val Color.disableColor: Color
    get() = copy(alpha = DEFAULT_ALPHA_DISABLE)

const val DEFAULT_ALPHA_DISABLE = 0.4f

@Composable
fun defaultColorScheme(): CycColorScheme {
    val primaryColor = colorResource(R.color.blue_cc)
    val textColorH1 = Color.White
    val textColorH2 = colorResource(R.color.text_2)
    val textColorH3 = colorResource(R.color.text_3)
    val bgMainList = colorResource(R.color.bg_main_list)
    val bgColor = colorResource(R.color.bg_main)
    // bgColor takes bg_main_list and cardBg takes bg_main.
    return CycColorScheme(
        primary = primaryColor,
        textH1 = textColorH1,
        textH2 = textColorH2,
        textH3 = textColorH3,
        bgColor = bgMainList,
        cardBg = bgColor
    )
}
