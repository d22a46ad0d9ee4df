package com.quarovik.oblebex.feature.detail.belt

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import kotlinx.serialization.Serializable

/**
 * H2详情数据类。
 * 设备类型默认为H2。
 */
@Serializable
data class H2Detail(
    val deviceType: BleDeviceType = BleDeviceType.H2
)
