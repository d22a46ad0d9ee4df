/*
 * Defines constant event-name strings whose values mean firmware upgrade, motor upgrade and
 * connection result.
 */
package com.raldarex.chengdian.helpers

object EventIdConstants {
    /**
     * 固件升级结果
     */
    const val SOFTWARE_UPGRADE_RESULT = "固件升级"

    /**
     * 电机升级
     */
    const val FIRMWARE_UPGRADE_RESULT = "电机升级"

    /**
     * 连接结果
     */
    const val BLE_CONNECT_RESULT = "连接结果"
}
