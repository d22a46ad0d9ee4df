/*
 * Assembles the P2 detail screen state from both pedals and four info sections.
 */
package com.quarovik.oblebex.feature.detail.p2

import kotlin.Pair

/**
 * Pair order matters: the first element is the left pedal, the second the right.
 */
private suspend fun buildDetailState(
    pair: Pair<PedalInfo, PedalInfo>,
    dataInfo: DataInfo,
    settingInfo: SettingInfo,
    memoryInfo: MemoryInfo,
    dataSummaryInfo: DataSummaryInfo,
): P2DetailUiState = P2DetailUiState(
    leftPedal = pair.first,
    rightPedal = pair.second,
    data = dataInfo,
    setting = settingInfo,
    memory = memoryInfo,
    dataSummary = dataSummaryInfo,
)
