/*
 * Gathers crank, algorithm, debounce, storage and data-mode settings into one SettingInfo.
 * Nullable inputs pass through unchanged, and both booleans default to false when their source is
 * null.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.DeviceInfo
import com.quarovik.oblebex.ble.api.model.P2NotifyData

internal class SettingInfoFunction {
    operator fun invoke(
        p2: P2NotifyData?,
        leftCrankPower: Float?,
        usedAlgorithm: Int?,
        usedDebounce: Int?,
        deviceInfo: DeviceInfo?,
    ): SettingInfo {
        // The value is scaled by 1000 before conversion, so 0.1725 becomes about 172.5, and null
        // stays null.
        val crankLength = p2?.crankLength?.times(1000)?.toDouble()
        val storage = deviceInfo?.dataStorage ?: false
        val highLevelDataModeOn = p2?.isHighLevelDataModeOn ?: false
        return SettingInfo(
            leftCrankPower,
            usedAlgorithm,
            usedDebounce,
            crankLength,
            storage,
            highLevelDataModeOn,
        )
    }
}
