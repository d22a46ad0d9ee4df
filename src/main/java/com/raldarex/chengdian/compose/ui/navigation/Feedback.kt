package com.raldarex.chengdian.compose.ui.navigation

import kotlinx.serialization.Serializable

/**
 * 意见反馈界面导航目标对象。
 */
@Serializable
object Feedback
