package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ConnectionState

/**
 * Represents the entire UI state for the P2 device Detail screen.
 */
data class P2DetailUiState(
    val primaryPedalInfo: PedalInfo = PedalInfo(connectState = ConnectionState.Disconnected()),
    val secondaryPedalInfo: PedalInfo? = null,
    val dataInfo: DataInfo = DataInfo(),
    val settingInfo: SettingInfo = SettingInfo(),
    val memoryInfo: MemoryInfo = MemoryInfo(),
    val dataSummaryInfo: DataSummaryInfo = DataSummaryInfo(),
    val isOperationRunning: Boolean = false,
) {
    /**
     * Whether both the primary and secondary pedals are connected.
     */
    val areBothPedalsAvailable: Boolean
        get() = isPrimaryConnected() && isSecondaryConnected()

    /**
     * Checks if the primary pedal is connected.
     */
    fun isPrimaryConnected(): Boolean {
        // With the default Disconnected state this is false until a real connection state is set.
        return primaryPedalInfo.connectState.isConnected()
    }

    /**
     * Checks if the secondary pedal is connected.
     */
    fun isSecondaryConnected(): Boolean {
        // A missing secondary pedal or state counts as not connected, because null == true is
        // false.
        return secondaryPedalInfo?.connectState?.isConnected() == true
    }
}
