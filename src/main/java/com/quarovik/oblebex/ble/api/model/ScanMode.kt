package com.quarovik.oblebex.ble.api.model

/**
 * BLE 扫描模式参数
 */
enum class ScanMode {
    /** 低功耗模式，扫描间隔较长 */
    LOW_POWER,

    /** 平衡模式 */
    BALANCED,

    /** 低延迟模式，扫描间隔短，耗电量大 */
    LOW_LATENCY,

    /** 机会主义模式，只在有其他扫描时被动监听 */
    OPPORTUNISTIC
}
