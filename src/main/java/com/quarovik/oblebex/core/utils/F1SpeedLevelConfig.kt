/*
 * Defines five speed levels, each with a fixed upper bound and a lower bound one above the
 * previous level's configured value, and checks a list of level settings against them.
 */
package com.quarovik.oblebex.core.utils

import kotlin.ranges.IntRange

/**
 * F1 3D速度分级区间约束（单一数据源）。
 *
 * 等级数量固定为5个，区间边界随档位浮动：
 * - Lv1: 5 ~ Lv1_max
 * - Lv2: (Lv1_max + 1) ~ Lv2_max
 * - Lv3: (Lv2_max + 1) ~ Lv3_max
 * - Lv4: (Lv3_max + 1) ~ Lv4_max
 * - Lv5: (Lv4_max + 1) ~ 100
 */
object F1SpeedLevelConfig {
    const val LEVEL_COUNT = 5
    const val LEVEL1_MIN = 5
    val LEVEL_MAX_VALUES = listOf(39, 59, 79, 99, 100) // Lv1~Lv5各等级可用上界

    /** 各等级默认值 */
    val DEFAULT_LEVELS = listOf(15, 40, 60, 80, 100) // Lv1~Lv5各等级默认值

    /** 获取指定等级的可用区间（基于当前levelSettings计算） */
    fun rangeAt(index: Int, levelSettings: List<Int>): IntRange {
        // With the defaults 15, 40, 60, 80, 100, index 2 gives 41..79; coerceAtLeast keeps every
        // lower bound at 5 or more.
        val min = if (index == 0) LEVEL1_MIN else (levelSettings[index - 1] + 1).coerceAtLeast(LEVEL1_MIN)
        val max = LEVEL_MAX_VALUES[index]
        return min..max
    }

    /** 校验当前等级配置是否满足区间约束（基于当前levelSettings动态计算） */
    fun isValid(levelSettings: List<Int>?): Boolean {
        // Null or a size other than five fails; otherwise it returns false at the first value
        // outside its range, so a valid list is strictly increasing.
        if (levelSettings == null || levelSettings.size != LEVEL_COUNT) return false
        levelSettings.indices.forEach { i ->
            val range = rangeAt(i, levelSettings)
            if (levelSettings[i] !in range) return false
        }
        return true
    }
}
