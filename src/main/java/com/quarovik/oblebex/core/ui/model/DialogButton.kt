/*
 * Describes one dialog button: its label, enabled state and optional click callback.
 */
package com.quarovik.oblebex.core.ui.model

data class DialogButton(
    val text: String,
    val enable: Boolean = true,
    val onClick: (() -> Unit)? = null,
)
