/*
 * Builds NavDirections for two actions out of the home page. One goes to Bluetooth search and
 * carries a DeviceTypeInfo under the "device" key. The other goes to settings with no arguments,
 * and both are created through companion factories because the constructor is private.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raldarex.chengdian.R
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo
import java.io.Serializable

class HomePageFragmentDirections private constructor() {
    private data class ActionHomePageFragmentToBluetoothSearchFragment(
        val device: DeviceTypeInfo
    ) : NavDirections {
        override val actionId: Int = R.id.action_homePageFragment_to_bluetoothSearchFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The type is checked for Parcelable first, then Serializable. If it is neither,
                // reading arguments throws UnsupportedOperationException, and a fresh Bundle is
                // built on every read.
                if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
                    result.putParcelable("device", this.device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
                    result.putSerializable("device", this.device as Serializable)
                } else {
                    throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionHomePageFragmentToBluetoothSearchFragment(device: DeviceTypeInfo): NavDirections
                = ActionHomePageFragmentToBluetoothSearchFragment(device)

        fun actionHomePageFragmentToSettingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homePageFragment_to_settingFragment)
    }
}
