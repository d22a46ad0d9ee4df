/*
 * Holds the id text, its color and the tap action that AndroidIdText reads.
 */
package com.raldarex.chengdian.core.ui.components

import androidx.compose.ui.graphics.Color

data class AndroidIdTextState(
    val androidId: String,
    val color: Color,
    val onClick: () -> Unit,
)
