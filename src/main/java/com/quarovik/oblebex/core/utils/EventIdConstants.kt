/*
 * Defines three constant event-id strings whose values are Chinese labels.
 */
package com.quarovik.oblebex.core.utils

/**
 * @description : 事件id常量
 */
object EventIdConstants {
    const val BLE_CONNECT_RESULT = "连接结果"
    const val SOFTWARE_UPGRADE_RESULT = "固件升级"
    const val FIRMWARE_UPGRADE_RESULT = "电机升级"
}
