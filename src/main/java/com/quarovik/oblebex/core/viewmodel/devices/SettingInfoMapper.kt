/*
 * Builds a SettingInfo from a P2 notification. It puts the caller's adjust parameter first, then
 * the crank length scaled by 1000, then the high-level mode flag with the left and right power
 * angle sets.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.protocol.p2.P2NotifyData
import com.quarovik.oblebex.core.ui.model.HighLevelData
import com.quarovik.oblebex.core.ui.model.PowerAngles
import com.quarovik.oblebex.core.ui.model.SettingInfo

class SettingInfoMapper {
    /**
     * adjustParam is stored as is, ahead of the crank length.
     */
    suspend operator fun invoke(data: P2NotifyData, adjustParam: Float?): SettingInfo {
        // Crank length is multiplied by 1000 before conversion, e.g. 0.1725 becomes 172.5, and a
        // null stays null. Each side's angles go in the order start, end, peak start, peak end.
        return SettingInfo(
            adjustParam,
            data.crankLength?.times(1000)?.toDouble(),
            HighLevelData(
                data.isHighLevelDataModeOn,
                PowerAngles(
                    data.leftStartAngle,
                    data.leftEndAngle,
                    data.leftPeakStartAngle,
                    data.leftPeakEndAngle
                ),
                PowerAngles(
                    data.rightStartAngle,
                    data.rightEndAngle,
                    data.rightPeakStartAngle,
                    data.rightPeakEndAngle
                )
            )
        )
    }
}
