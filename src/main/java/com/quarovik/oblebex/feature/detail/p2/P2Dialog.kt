/*
 * Lists the dialogs the P2 detail screen can show: confirmation dialogs carry no data, while
 * setting dialogs carry the SettingInfo they display.
 */
package com.quarovik.oblebex.feature.detail.p2

sealed class P2Dialog {
    data class Tip(val title: Int, val tips: List<Int>) : P2Dialog()
    data object UnbindLeft : P2Dialog()
    data object ResetData : P2Dialog()
    data object ClearStorage : P2Dialog()
    data object ForceSleep : P2Dialog()
    data object ZeroCalibration : P2Dialog()
    data class CrankLength(val settingInfo: SettingInfo) : P2Dialog()
    data class PoseTransitionTime(val settingInfo: SettingInfo) : P2Dialog()
    data class PeakPowerDistribution(val settingInfo: SettingInfo) : P2Dialog()
}
