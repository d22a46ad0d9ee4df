package com.quarovik.oblebex.feature.navigation

import kotlinx.serialization.Serializable

/**
 * 运动记录详情界面导航目标对象。
 *
 * @property imgPath 需要呈现详情的运动记录对应的图片路径。
 */
@Serializable
data class SportRecordsDetail(val imgPath: String)
