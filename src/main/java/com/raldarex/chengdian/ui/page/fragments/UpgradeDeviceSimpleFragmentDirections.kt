/*
 * Builds the navigation requests that leave the upgrade screen for the riding screen or the power
 * meter screen, each carrying a DeviceTypeInfo and a Device. Callers use the companion functions,
 * which wrap both values in a private data class implementing NavDirections. The navigation
 * component then reads actionId and arguments from it. Each read of arguments builds a new Bundle,
 * storing each value as Parcelable if its class allows, else as Serializable, and throwing if
 * neither applies.
 */
package com.raldarex.chengdian.ui.page.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; the companion functions are the only way
 * in.
 */
class UpgradeDeviceSimpleFragmentDirections private constructor() {
  /**
   * As a data class, two requests with equal deviceType and device compare equal.
   */
  private data class ActionUpgradeDeviceSimpleFragmentToDeviceRidingFragment(
    public val deviceType: DeviceTypeInfo,
    public val device: Device,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_upgradeDeviceSimpleFragment_to_deviceRidingFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class at each read. DeviceTypeInfo implements Parcelable,
        // so "deviceType" is always stored through putParcelable. Parcelable is tested first, so a
        // class implementing both would also go this way.
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          result.putParcelable("deviceType", this.deviceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          result.putSerializable("deviceType", this.deviceType as Serializable)
        } else {
          // The throw happens when arguments is read, not when the request is built.
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Identical to the riding request except for the action id; the keys "deviceType" and "device"
   * must match what the destination reads.
   */
  private data class ActionUpgradeDeviceSimpleFragmentToDevicePowerMeterFragment(
    public val deviceType: DeviceTypeInfo,
    public val device: Device,
  ) : NavDirections {
    override public val actionId: Int =
        R.id.action_upgradeDeviceSimpleFragment_to_devicePowerMeterFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          result.putParcelable("deviceType", this.deviceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          result.putSerializable("deviceType", this.deviceType as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, so callers never depend on the private class.
     */
    public fun actionUpgradeDeviceSimpleFragmentToDeviceRidingFragment(deviceType: DeviceTypeInfo,
        device: Device): NavDirections =
        ActionUpgradeDeviceSimpleFragmentToDeviceRidingFragment(deviceType, device)

    public fun actionUpgradeDeviceSimpleFragmentToDevicePowerMeterFragment(deviceType: DeviceTypeInfo,
        device: Device): NavDirections =
        ActionUpgradeDeviceSimpleFragmentToDevicePowerMeterFragment(deviceType, device)
  }
}
