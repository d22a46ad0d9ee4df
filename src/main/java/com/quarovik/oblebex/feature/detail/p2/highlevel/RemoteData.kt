/*
 * Holds one reading of left and right balance and torque angles, with optional pedal center
 * offsets for each side.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel

/**
 * Only the two balance values are required; every angle defaults to 0f and each pedal offset to
 * null, so a missing offset can be told apart from zero.
 */
data class RemoteData(
    val leftBalance: Int,  // left的平衡值
    val leftStartAngle: Float = 0f,  // left的扭矩开始角度
    val leftEndAngle: Float = 0f,    // left的扭矩结束角度
    val leftPeakStartAngle: Float = 0f,  // left的峰值扭矩开始角度
    val leftPeakEndAngle: Float = 0f,    // left的峰值扭矩结束角度
    val rightBalance: Int,  // right的平衡值
    val rightStartAngle: Float = 0f,  // right的扭矩开始角度
    val rightEndAngle: Float = 0f,    // right的扭矩结束角度
    val rightPeakStartAngle: Float = 0f,  // right的峰值扭矩开始角度
    val rightPeakEndAngle: Float = 0f,    // right的峰值扭矩结束角度
    val leftPedalCenterOffset: Int? = null, // 左脚踏板中心偏置
    val rightPedalCenterOffset: Int? = null // 右脚踏板中心偏置
)
