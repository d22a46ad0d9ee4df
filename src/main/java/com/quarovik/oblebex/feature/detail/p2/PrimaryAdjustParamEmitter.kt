package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * 主设备：直接发射 SDK 的调整参数流。
 *
 * 入参 [proto] 为 null 时兜底发射 null。
 */
suspend fun FlowCollector<Any?>.emitPrimaryAdjustParam(proto: P2PrimaryProto?) {
    // Suspends here while adjustParam keeps emitting; without a proto, one null.
    emitAll(proto?.adjustParam ?: flowOf(null))
}
