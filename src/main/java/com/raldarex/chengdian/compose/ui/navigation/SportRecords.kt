package com.raldarex.chengdian.compose.ui.navigation

import kotlinx.serialization.Serializable

/**
 * 运动记录历史界面导航目标对象。
 */
@Serializable
object SportRecords
