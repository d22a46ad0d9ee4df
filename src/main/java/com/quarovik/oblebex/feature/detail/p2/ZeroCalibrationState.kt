package com.quarovik.oblebex.feature.detail.p2

/**
 * Internal, so these states are usable across the module.
 */
internal enum class ZeroCalibrationState {
    Init,
    Calibrating,
    Succeed,
    Failed
}
