/*
 * Holds the deviceType and device navigation arguments of UpgradeDeviceSimpleFragment and moves
 * them into and out of a Bundle or a SavedStateHandle under the fixed keys "deviceType" and
 * "device". Writing and reading are kept symmetric: a value written by toBundle is read back by
 * fromBundle, and a value written by toSavedStateHandle is read back by fromSavedStateHandle. Each
 * side chooses between Parcelable and Serializable storage by checking the declared class, and
 * rejects classes that are neither. Both arguments are required and non-null, and readers throw
 * IllegalArgumentException otherwise.
 */
package com.raldarex.chengdian.ui.page.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import java.io.Serializable

/**
 * Value equality and copy come from the data class and cover both properties.
 */
data class UpgradeDeviceSimpleFragmentArgs(
  val deviceType: DeviceTypeInfo,
  val device: Device
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      result.putParcelable("deviceType", this.deviceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      result.putSerializable("deviceType", this.deviceType as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Any UnsupportedOperationException is thrown before return, so a caller never receives a
    // partly filled Bundle.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      result.set("deviceType", this.deviceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      result.set("deviceType", this.deviceType as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
      result.set("device", this.device as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
      result.set("device", this.device as Serializable)
    } else {
      throw UnsupportedOperationException(Device::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): UpgradeDeviceSimpleFragmentArgs {
      // The loader has to be in place before the first get. Otherwise unmarshalling a parceled
      // Device or DeviceTypeInfo may not find the app's classes.
      bundle.setClassLoader(UpgradeDeviceSimpleFragmentArgs::class.java.classLoader)
      val __deviceType : DeviceTypeInfo?
      if (bundle.containsKey("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // Uses the untyped deprecated get and casts to the nullable type, so a stored null
          // passes the cast and is caught by the null check that follows.
          __deviceType = bundle.get("deviceType") as DeviceTypeInfo?
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__deviceType == null) {
          throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
      }
      val __device : Device?
      if (bundle.containsKey("device")) {
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          __device = bundle.get("device") as Device?
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__device == null) {
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      return UpgradeDeviceSimpleFragmentArgs(__deviceType, __device)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        UpgradeDeviceSimpleFragmentArgs {
      val __deviceType : DeviceTypeInfo?
      if (savedStateHandle.contains("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // The indexing get takes its type from the DeviceTypeInfo? variable it is assigned to.
          __deviceType = savedStateHandle["deviceType"]
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__deviceType == null) {
          throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
      }
      val __device : Device?
      if (savedStateHandle.contains("device")) {
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          __device = savedStateHandle["device"]
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__device == null) {
          // A handle in which "device" was set to null is rejected here, even when deviceType is
          // valid.
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      // Smart casts from the null checks let the nullable locals be passed as non-null constructor
      // arguments.
      return UpgradeDeviceSimpleFragmentArgs(__deviceType, __device)
    }
  }
}
