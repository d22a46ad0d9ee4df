/*
 * Holds the shared disabled alpha, an extension that applies it to a color, and the default color
 * scheme built from color resources.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.theme.CycColorScheme

/**
 * copy takes alpha as its first argument, so disableColor keeps a color's RGB and only sets its
 * opacity to 0.4.
 */
const val DEFAULT_ALPHA_DISABLE = 0.4F

//alpha 0.4
val Color.disableColor: Color
    get() = copy(DEFAULT_ALPHA_DISABLE)


@Composable
fun defaultColorScheme(): CycColorScheme {
    // colorResource reads the current resources, so this must run in composition. textH1 is fixed
    // white rather than a resource.
    val scheme = CycColorScheme(
        primary = colorResource(id = R.color.blue_cc),
        textH1 = Color.White,
        textH2 = colorResource(id = R.color.text_2),
        textH3 = colorResource(id = R.color.text_3),
        bgColor = colorResource(id = R.color.bg_main_list),
        cardBg = colorResource(id = R.color.bg_main),
    )

    return scheme
}
