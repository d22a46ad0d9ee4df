package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * 主设备：直接发射 SDK 峰值功率分布流。
 *
 * 入参 [proto] 为 null 时兜底发射 null。
 */
suspend fun FlowCollector<Any?>.emitPrimaryPeakPower(proto: P2PrimaryProto?) {
    // Downstream sees each distribution value; a null proto gives one null, then completion.
    emitAll(proto?.peakPowerDistributionRadio ?: flowOf(null))
}
