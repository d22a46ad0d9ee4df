package com.quarovik.oblebex.feature.home

import com.quarovik.oblebex.core.ble.model.ObleBexDevice

/**
 * 设备分组列表
 * @param groupNameRes 分组名
 * @param devices 设备列表
 */
data class DeviceGroup(val groupNameRes: Int, val devices: List<ObleBexDevice>)
