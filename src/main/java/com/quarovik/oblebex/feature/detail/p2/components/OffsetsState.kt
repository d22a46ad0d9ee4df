package com.quarovik.oblebex.feature.detail.p2.components

/**
 * 内部使用的偏移数据状态
 */
internal data class OffsetsState(
    val avgOffset: Float,
    val step: Int,
    val maxCount: Int,
    val offsets: Map<Int, Int>
)
