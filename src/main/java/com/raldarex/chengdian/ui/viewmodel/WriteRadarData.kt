/*
 * Writes the bytes through BLEManager to two fixed UUIDs and returns the ByteArray that comes
 * back.
 */
package com.raldarex.chengdian.ui.viewmodel

import com.raldarex.chengdian.core.ble.BLEManager

/**
 * 雷达升级写入辅助函数。
 */
suspend fun writeRadarData(data: ByteArray): ByteArray {
    return BLEManager.writeDataSuspend(
        "F3640000-00B0-4240-BA50-05CA45BF8ABC",
        "F3640001-00B0-4240-BA50-05CA45BF8ABC",
        data
    )
}
