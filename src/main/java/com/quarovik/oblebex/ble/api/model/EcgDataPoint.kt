package com.quarovik.oblebex.ble.api.model

/**
 * ECG 数据点模型
 *
 * @property originValue 原始数据值
 * @property hrv HRV 值（心率变异性）
 */
data class EcgDataPoint(
    val originValue: Float,
    val hrv: Int,
)
