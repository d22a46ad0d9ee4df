/*
 * Holds the two required navigation arguments read by DevicePowerMeterFragment and converts them
 * to and from a Bundle and a SavedStateHandle under the keys "deviceType" and "device". Writers
 * pick the Parcelable or Serializable form by testing the declared class of each argument, and
 * throw UnsupportedOperationException when it is neither. Readers apply the same class test, then
 * throw IllegalArgumentException when a key is absent or holds null, so a successful read yields
 * two non-null values. Values written by toBundle read back with fromBundle, and those from
 * toSavedStateHandle with fromSavedStateHandle, because each pair uses the same keys.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.model.DeviceTypeInfo

import java.io.Serializable

data class DevicePowerMeterFragmentArgs(
  val deviceType: DeviceTypeInfo,
  val device: Device
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test runs on DeviceTypeInfo's class, not on the runtime object, and Parcelable is
    // checked first, so a type implementing both is stored as Parcelable.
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

  /**
   * Stores the same keys as toBundle, putting the objects into the handle through set instead of
   * typed put methods.
   */
  fun toSavedStateHandle(): SavedStateHandle {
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

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DevicePowerMeterFragmentArgs {
      // Bundle unmarshals custom Parcelable values with its class loader, so the loader of this
      // class is set before any get.
      bundle.classLoader = DevicePowerMeterFragmentArgs::class.java.classLoader
      val __deviceType : DeviceTypeInfo?
      if (bundle.containsKey("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // get returns an untyped value, and the cast succeeds for null but throws
          // ClassCastException if the key holds another type.
          __deviceType = bundle.get("deviceType") as DeviceTypeInfo?
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // containsKey is true even when null was stored under the key, so presence and non-null
        // are checked separately: a key present with null gives this exception, a missing key
        // gives the one below.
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
      // Both locals are definitely assigned and non-null here, since every other path threw.
      return DevicePowerMeterFragmentArgs(__deviceType, __device)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DevicePowerMeterFragmentArgs {
      // Unlike fromBundle, no class loader is set, and the checks and messages otherwise match,
      // except that the null-value messages lack the trailing period.
      val __deviceType : DeviceTypeInfo?
      if (savedStateHandle.contains("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          __deviceType = savedStateHandle.get<DeviceTypeInfo?>("deviceType")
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
          __device = savedStateHandle.get<Device?>("device")
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__device == null) {
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      // Being a data class, two results compare equal when their deviceType and device are equal.
      return DevicePowerMeterFragmentArgs(__deviceType, __device)
    }
  }
}
