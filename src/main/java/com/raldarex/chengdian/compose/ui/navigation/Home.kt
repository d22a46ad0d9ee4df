package com.raldarex.chengdian.compose.ui.navigation

import kotlinx.serialization.Serializable

/**
 * 主界面导航目标对象。
 */
@Serializable
object Home
