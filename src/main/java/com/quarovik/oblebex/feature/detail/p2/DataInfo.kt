/*
 * Holds the latest pedal readings for display, with each one null while unknown. It is built
 * either field by field or straight from a P2NotifyData notification, and the right balance is
 * derived from the left.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.P2NotifyData

data class DataInfo(
    val power: Int? = null,           // 功率
    val cadence: Int? = null,         // 踏频
    val leftBalance: Int? = null,     // 左腿平衡百分比
    val lefCdcBalance: Int? = null,   // 左功率占比 (CDC)
    val rightCdcBalance: Int? = null, // 右功率占比 (CDC)
    val leftTorqueBenefits: Int? = null,  // 左腿输出力矩偏差
    val rightTorqueBenefits: Int? = null, // 右腿输出力矩偏差
    val timeSeconds: Long? = null     // 骑行时间
) {
    /**
     * Copies each field unchanged except leftBalance, which is halved with integer division; a raw
     * 97 becomes 48, so rightBalance reads 52.
     */
    constructor(notifyData: P2NotifyData) : this(
        power = notifyData.power,
        cadence = notifyData.cadence,
        // 原始左腿平衡值减半后作为百分比
        leftBalance = notifyData.leftBalance?.let { it / 2 },
        lefCdcBalance = notifyData.lefCdcBalance,
        rightCdcBalance = notifyData.rightCdcBalance,
        leftTorqueBenefits = notifyData.leftTorqueBenefits,
        rightTorqueBenefits = notifyData.rightTorqueBenefits,
        timeSeconds = notifyData.timeSeconds
    )

    // Helper for UI
    val rightBalance: Int?
        get() = leftBalance?.let { 100 - it }

    /**
     * Shows "--" when no riding time was received.
     */
    fun formatTime(): String = timeSeconds?.let { formatDuration(it) } ?: "--"
}
