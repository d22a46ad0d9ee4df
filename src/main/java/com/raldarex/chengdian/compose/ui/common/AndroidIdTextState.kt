/*
 * Holds an Android ID string together with its display color and a click handler.
 */
package com.raldarex.chengdian.compose.ui.common

import androidx.compose.ui.graphics.Color

data class AndroidIdTextState(
    val androidId: String,
    val color: Color,
    val onClick: () -> Unit
)
