package com.raldarex.chengdian.compose.ui.navigation

import kotlinx.serialization.Serializable

/**
 * 系统设置导航目标对象。
 */
@Serializable
object Setting
