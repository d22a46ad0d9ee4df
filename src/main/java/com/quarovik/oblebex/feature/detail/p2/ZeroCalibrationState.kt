package com.quarovik.oblebex.feature.detail.p2

/**
 * mended: internal (was private to this file), since P2DetailDialog and the ZeroCalibration actions use it.
 */
internal enum class ZeroCalibrationState {
    Init,
    Calibrating,
    Succeed,
    Failed
}
