/*
 * Keeps the success dialog's extra content as one shared composable lambda, so each dialog reuses
 * that instance.
 */
package com.raldarex.chengdian.compose.ui.feedback

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.raldarex.chengdian.compose.ui.common.AndroidIdText
import com.raldarex.chengdian.compose.ui.common.rememberAndroidIdState

/**
 * 反馈结果弹窗中使用的可组合 lambda 单例存储类。
 */
internal object FeedbackResultDialogSingletons {
    /**
     * Running inside ColumnScope is what makes align(CenterHorizontally) available; the Android ID
     * text gets 16dp above and below, in the fixed colour 0xFF0CC1A6.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = {
        AndroidIdText(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp),
            rememberAndroidIdState(Color(0xFF0CC1A6))
        )
    }
}
