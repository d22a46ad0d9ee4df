/*
 * Builds the navigation actions that leave the Bluetooth search screen. One goes to the upgrade
 * screen and carries a device type and a device; the other goes to the power screen and carries no
 * arguments. Callers obtain each as a NavDirections from a companion factory, and navigation reads
 * its actionId and arguments.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point; nothing here
 * creates an instance.
 */
public class BluetoothSearchFragmentDirections private constructor() {
  private data class ActionBluetoothSearchFragmentToUpgradeDeviceSimpleFragment(
    public val deviceType: DeviceTypeInfo,
    public val device: Device
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_bluetoothSearchFragment_to_upgradeDeviceSimpleFragment

    /**
     * The getter builds a new Bundle on each read, storing deviceType and then device. If either
     * class is neither Parcelable nor Serializable, reading arguments throws
     * UnsupportedOperationException.
     */
    @Suppress("CanBeVal", "LocalVariableName")
    public override val arguments: Bundle
      get() {
        val __result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          __result.putParcelable("deviceType", this.deviceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          __result.putSerializable("deviceType", this.deviceType as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          __result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          __result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }
  }

  public companion object {
    /**
     * The keys written by the arguments getter, "deviceType" and "device", are the names the
     * destination must read them back under.
     */
    public fun actionBluetoothSearchFragmentToUpgradeDeviceSimpleFragment(deviceType: DeviceTypeInfo,
        device: Device): NavDirections = ActionBluetoothSearchFragmentToUpgradeDeviceSimpleFragment(
        deviceType, device)

    /**
     * ActionOnlyNavDirections carries just the action id, with an empty argument Bundle.
     */
    public fun actionBluetoothSearchFragmentToBikeTrainPowerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bluetoothSearchFragment_to_bikeTrainPowerFragment)
  }
}
