/*
 * Holds one dialog button's label, enabled flag and optional click action.
 */
package com.raldarex.chengdian.compose.model

data class DialogButton(
    val text: String,
    val enable: Boolean = true,
    val onClick: (() -> Unit)? = null
)
