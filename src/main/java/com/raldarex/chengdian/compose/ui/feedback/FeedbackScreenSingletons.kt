/*
 * Keeps one shared composable lambda that renders FeedbackScreen with its default arguments.
 */
package com.raldarex.chengdian.compose.ui.feedback

import androidx.compose.runtime.Composable

/**
 * 意见反馈界面中使用的可组合 lambda 单例存储类。
 */
internal object FeedbackScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        FeedbackScreen()
    }
}
