/*
 * Runs the caller's content with one remembered LoadingScreenScope. When that scope's
 * dialogVisible is true, LoadingDialog is shown with the scope's text.
 */
package com.raldarex.chengdian.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.quarovik.oblebex.core.ui.components.dialog.LoadingDialog
import com.raldarex.chengdian.compose.ui.base.LoadingScreenScope
import com.raldarex.chengdian.compose.ui.base.ScopeImpl

/**
 * 显示内容，并在 dialogVisible 为 true 时叠加显示加载对话框
 */
@Composable
fun LoadingScreenScaffold(
    content: @Composable LoadingScreenScope.() -> Unit
) {
    val loadingScope = rememberLoadingScope()

    content(loadingScope)

    // The scope's visibility and text are read after content runs, so changes content makes to the
    // scope decide whether the dialog appears.
    val showDialog = loadingScope.dialogVisible
    if (showDialog) {
        LoadingDialog(loadingScope.text)
    }
}

@Composable
private fun rememberLoadingScope(): LoadingScreenScope {
    return remember { ScopeImpl() }
}
