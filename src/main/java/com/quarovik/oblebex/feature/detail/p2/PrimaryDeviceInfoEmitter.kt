package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * 主设备：直接发射 SDK 的设备信息流。
 *
 * 入参 [proto] 为 null 时兜底发射 null。
 */
suspend fun FlowCollector<Any?>.emitPrimaryDeviceInfo(proto: P2PrimaryProto?) {
    // Suspends until the source flow completes; a null proto yields exactly one null.
    emitAll(proto?.deviceInfoFlow ?: flowOf(null))
}
