/*
 * maxPower and minPower are computed once from the constructor powers, so later changes to
 * leftPower or rightPower do not update them. deltaPower starts at zero.
 */
package com.raldarex.chengdian.course

import kotlin.math.max
import kotlin.math.min

data class CourseContent(
    var times: Int,
    var leftPower: Double,
    var rightPower: Double,
) {
    // 是否选中
    var selected = false

    // 当前最大功率
    var maxPower: Double = max(leftPower, rightPower)

    // 当前最小功率
    var minPower: Double = min(leftPower, rightPower)

    // 功率差值
    var deltaPower: Double = 0.0
}
