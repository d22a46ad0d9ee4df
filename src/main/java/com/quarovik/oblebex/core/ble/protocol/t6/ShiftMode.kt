package com.quarovik.oblebex.core.ble.protocol.t6

/**
 * The shifting brand; its ordinal is the byte on the wire (0 Shimano, 1 Sram, as in
 * T7ViewModel.saveT7CycSettingInfo and TransmissionConfigFragment). The configs are the teeth the
 * device is told for each chainring and cassette model, in the layout of the T7 frame: 3 chainring
 * places and 14 cassette places, unused ones 0.
 */
enum class ShiftMode(
    val chainringConfigs: List<ShitModeConfig>,
    val cassetteConfigs: List<ShitModeConfig>,
) {
    SHIMANO(
        listOf(
            ShitModeConfig(2, listOf(0, 34, 50)),
            ShitModeConfig(2, listOf(0, 36, 52)),
            ShitModeConfig(2, listOf(0, 39, 53)),
            ShitModeConfig(2, listOf(0, 40, 54)),
        ),
        listOf(
            ShitModeConfig(12, listOf(30, 27, 24, 21, 19, 17, 16, 15, 14, 13, 12, 11, 0, 0)),
            ShitModeConfig(12, listOf(34, 30, 27, 24, 21, 19, 17, 15, 14, 13, 12, 11, 0, 0)),
            ShitModeConfig(12, listOf(36, 32, 28, 24, 21, 19, 17, 15, 14, 13, 12, 11, 0, 0)),
        ),
    ),
    SRAM(
        listOf(
            ShitModeConfig(2, listOf(0, 33, 46)),
            ShitModeConfig(2, listOf(0, 35, 48)),
            ShitModeConfig(2, listOf(0, 37, 50)),
        ),
        listOf(
            ShitModeConfig(12, listOf(28, 24, 21, 19, 17, 16, 15, 14, 13, 12, 11, 10, 0, 0)),
            ShitModeConfig(12, listOf(30, 27, 24, 21, 19, 17, 15, 14, 13, 12, 11, 10, 0, 0)),
            ShitModeConfig(12, listOf(33, 28, 24, 21, 19, 17, 15, 14, 13, 12, 11, 10, 0, 0)),
            ShitModeConfig(12, listOf(36, 32, 28, 24, 21, 19, 17, 15, 13, 12, 11, 10, 0, 0)),
        ),
    );

    /** The chainring model the device reported, or 0 (after onInvalid) when this brand has no such model. */
    fun fixChainringModel(model: Int, onInvalid: () -> Unit): Int = fixModel(model, chainringConfigs, onInvalid)

    /** The cassette model the device reported, or 0 (after onInvalid) when this brand has no such model. */
    fun fixCassetteModel(model: Int, onInvalid: () -> Unit): Int = fixModel(model, cassetteConfigs, onInvalid)

    private fun fixModel(model: Int, configs: List<ShitModeConfig>, onInvalid: () -> Unit): Int {
        if (model in configs.indices) return model
        onInvalid()
        return 0
    }
}
