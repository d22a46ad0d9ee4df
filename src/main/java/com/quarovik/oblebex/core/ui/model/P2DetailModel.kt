package com.quarovik.oblebex.core.ui.model

/**
 * 根据脚踏ID和方向构建设备名称
 * 
 * @param pedalId 脚踏ID
 * @param direction 脚踏方向(左/右)
 * @return 格式化的设备名称，例如："OBLEBEX P2 123L"
 */
internal fun buildDeviceName(pedalId: Int, direction: PedalDirection): String =
    "OBLEBEX P2 ${pedalId}${when (direction) {
        PedalDirection.LEFT -> "L"
        PedalDirection.RIGHT -> "R"
    }}"
