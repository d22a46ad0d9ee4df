package com.quarovik.oblebex.ble.api.model

/**
 * T1 车辆状态通知数据
 */
data class T1NotifyData(
    val errorCode: Int? = null,          // 错误码
    val temperature: Int? = null,        // 温度
    val cadence: Int? = null,            // 踏频
    val totalDistance: Int? = null,       // 总里程
    val totalTimeSeconds: Int? = null,   // 总行程时间（秒）
    val totalAvgPower: Int? = null,      // 总平均功率
    val personalDistance: Int? = null,    // 个人里程
    val personalTimeSeconds: Int? = null, // 个人使用时间（秒）
    val personalAvgPower: Int? = null,   // 个人平均功率
    val bodyWeight: Int? = null,         // 体重
    val bikeWeight: Int? = null,         // 车重
    val cycleChainParam: Int? = null,    // 飞轮齿位
    val upHillParam: Int? = null,       // 爬坡曲线标识
    private val downHillParam: Int? = null,     // 下坡助力标识
    val powerSmoothing: Boolean = false  // 跳字功率平滑
)
