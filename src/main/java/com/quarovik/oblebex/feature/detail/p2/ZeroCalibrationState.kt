package com.quarovik.oblebex.feature.detail.p2

/**
 * Private, so these states are usable only inside this file.
 */
internal enum class ZeroCalibrationState {
    Init,
    Calibrating,
    Succeed,
    Failed
}
