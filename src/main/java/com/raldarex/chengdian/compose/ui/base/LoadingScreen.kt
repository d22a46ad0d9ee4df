/*
 * Runs the content with a remembered loading scope and draws a loading dialog over it while the
 * scope says the dialog is visible.
 */
package com.raldarex.chengdian.compose.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.quarovik.oblebex.core.ui.components.dialog.LoadingDialog

/**
 * 加载界面。
 *
 * Loading 加载弹窗并不是单例的，而是会随着 Composable 界面出现和消失的。
 *
 * @param content: 内容 Composable
 */
@Composable
fun LoadingScreen(content: @Composable LoadingScreenScope.() -> Unit) {
    val scope = rememberLoadingScope()

    content(scope)

    // The dialog is placed after the content, and each LoadingScreen keeps its own scope.
    if (scope.dialogVisible) {
        LoadingDialog(scope.text)
    }
}

@Composable
private fun rememberLoadingScope(): LoadingScreenScope {
    return remember { ScopeImpl() }
}
