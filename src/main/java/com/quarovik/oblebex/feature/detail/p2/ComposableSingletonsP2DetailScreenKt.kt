package com.quarovik.oblebex.feature.detail.p2

import androidx.compose.runtime.Composable

import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.ConnectionState

/**
 * P2 详情页预览
 */
internal object ComposableSingletonsP2DetailScreenKt {
    /**
     * Lambda 1: P2 详情页内容预览
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        P2DetailContent(
            uiState = P2DetailUiState(
                rightPedal = PedalInfo(
                    connectionState = ConnectionState.Connected(
                        device = BleDevice(
                            deviceId = "aa",
                            name = "P2 1234R"
                        )
                    ),
                    gearPosition = 80,
                    hardwareVersion = "P2 1234R",
                    productModel = "P2 1234R",
                    serialNumber = "SN12345678",
                    softwareVersion = "1.0.0",
                    chipId = "v1.2.3"
                ),
                leftPedal = PedalInfo(
                    connectionState = ConnectionState.Connected(
                        device = BleDevice(
                            deviceId = "bb",
                            name = "P2 1234L"
                        )
                    ),
                    gearPosition = 70,
                    hardwareVersion = "P2 1234L",
                    productModel = "P2 1234L"
                ),
                dataInfo = DataInfo(
                    power = 250,
                    cadence = 85,
                    leftBalance = 48,
                    lefCdcBalance = 85,
                    leftTorqueBenefits = 72
                ),
                setting = SettingInfo(
                    brightnessLevel = 100f,
                    crankLength = 170.0,
                    is55Size = true
                ),
                memoryInfo = MemoryInfo(
                    remainingBytes = 3145728L,
                    fitCount = 5
                ),
                dataSummaryInfo = DataSummaryInfo(3600, 186, 600, 194)
            )
        )
    }
}
