/*
 * Exposes the single argument-free action from the setting-search destination to Bluetooth search
 * through a companion factory, because the class cannot be instantiated.
 */
package com.raldarex.chengdian.ui.page

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raldarex.chengdian.R

class HomeSettingFragmentDirections private constructor() {
    companion object {
        fun actionSettingSearchFragmentToBluetoothSearchFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingSearchFragment_to_bluetoothSearchFragment)
    }
}
