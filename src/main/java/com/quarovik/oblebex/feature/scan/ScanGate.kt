/*
 * Models the pre-scan gate as seven singleton states covering checks, Bluetooth and location
 * prompts, and permission requests.
 */
package com.quarovik.oblebex.feature.scan

/**
 * Private at top level, so visible only within this file.
 */
private sealed class ScanGate {
    /** 可开始扫描 */
    data object Ready : ScanGate()

    /** 正在校验扫描条件 */
    data object Checking : ScanGate()

    /** 说明须开系统蓝牙，可引导用户操作 */
    data object BluetoothTips : ScanGate()
    /** 正在请求开启系统蓝牙，过渡态 */
    data object RequestingBluetooth : ScanGate()


    /** 说明须开系统定位，可引导用户操作 */
    data object GpsTips : ScanGate()

    /** 正在申请权限 */
    data object RequestingPermission : ScanGate()

    /** 权限不足的说明/跳转 */
    data object PermissionTips : ScanGate()
}
