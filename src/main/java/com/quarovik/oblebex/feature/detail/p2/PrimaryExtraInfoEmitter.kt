package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * 主设备：直接发射 SDK 的扩展信息流。
 *
 * 入参 [proto] 为 null 时兜底发射 null。
 */
suspend fun FlowCollector<Any?>.emitPrimaryExtraInfo(proto: P2PrimaryProto?) {
    // A missing proto yields a single null value, then the flow completes.
    emitAll(proto?.extraInfoFlow ?: flowOf(null))
}
