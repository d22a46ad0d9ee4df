package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * 主设备：直接发射 SDK 姿势转换时间流。
 *
 * 入参 [proto] 为 null 时兜底发射 null。
 */
suspend fun FlowCollector<Any?>.emitPrimaryPoseTransition(proto: P2PrimaryProto?) {
    // Control returns only after poseTransitionTime completes; otherwise one null is emitted.
    emitAll(proto?.poseTransitionTime ?: flowOf(null))
}
