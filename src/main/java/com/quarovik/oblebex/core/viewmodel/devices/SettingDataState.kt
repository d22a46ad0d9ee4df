/*
 * Setting data is either not initialised, initialised, or needing an update at timeMills.
 */
package com.quarovik.oblebex.core.viewmodel.devices

sealed interface SettingDataState {
    data object NotInit : SettingDataState
    data object Initialized : SettingDataState

    data class NeedUpdate(
        val timeMills: Long,
    ) : SettingDataState
}
