package com.quarovik.oblebex.feature.detail.belt

/**
 * Pairs the current heart rate with the record state; ecgData is null while Idle and otherwise the
 * record's buffer.
 */
data class EcgUiState(
    val heartRate: Int,
    val recordState: RecordState,
) {
    val ecgData get() = when (recordState) {
        RecordState.Idle -> null
        is RecordState.Finished -> recordState.recordInfo.ecgData
        is RecordState.Recording -> recordState.recordInfo.ecgData
    }
}
