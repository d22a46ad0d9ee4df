/*
 * Holds the two required arguments for the riding screen, a device type and a device, and converts
 * them to and from a Bundle or a SavedStateHandle under the keys "deviceType" and "device".
 * Writing and reading use the same keys in the same order, deviceType first, so a failure on
 * deviceType is reported before device is examined. Every path stores a value as Parcelable when
 * its class allows it, else as Serializable, and throws UnsupportedOperationException otherwise.
 * Reading rejects a missing key or a stored null with IllegalArgumentException, so an instance
 * built by the readers holds two non-null values.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import java.io.Serializable

data class DeviceRidingActivityArgs(
  val deviceType: DeviceTypeInfo,
  val device: Device
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  public fun toBundle(): Bundle {
    val __result = Bundle()
    // The branch depends only on the declared class, so every call stores deviceType the same way.
    // The cast cannot fail once the class test has passed.
    if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.putParcelable("deviceType", this.deviceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.putSerializable("deviceType", this.deviceType as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Device is tested separately from DeviceTypeInfo, so the two values can end up stored
    // differently, one as Parcelable and the other as Serializable.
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

  @Suppress("CanBeVal", "LocalVariableName")
  public fun toSavedStateHandle(): SavedStateHandle {
    // Mirrors toBundle with the same keys and order, so a handle built here is read back by
    // fromSavedStateHandle.
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.set("deviceType", this.deviceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.set("deviceType", this.deviceType as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
      __result.set("device", this.device as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
      __result.set("device", this.device as Serializable)
    } else {
      throw UnsupportedOperationException(Device::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): DeviceRidingActivityArgs {
      // The class loader lets the Bundle rebuild app-defined Parcelable values when it is
      // unparcelled. Without it, reading may fail to find the class.
      bundle.setClassLoader(DeviceRidingActivityArgs::class.java.classLoader)
      val __deviceType : DeviceTypeInfo?
      if (bundle.containsKey("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // The cast to the nullable type lets a stored null pass here so that the explicit check
          // below can reject it.
          __deviceType = bundle.get("deviceType") as DeviceTypeInfo?
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__deviceType == null) {
          throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
        }
      } else {
        // When both keys are missing, this message about deviceType is the one raised, because
        // device is only checked afterwards.
        throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
      }
      val __device : Device?
      if (bundle.containsKey("device")) {
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          // Same read as for deviceType. A non-null value of another class under this key fails
          // the cast with ClassCastException, not IllegalArgumentException.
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
      return DeviceRidingActivityArgs(__deviceType, __device)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceRidingActivityArgs {
      val __deviceType : DeviceTypeInfo?
      if (savedStateHandle.contains("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // No class loader is set on this path, and the typed get performs an unchecked cast to
          // the nullable type.
          __deviceType = savedStateHandle.get<DeviceTypeInfo?>("deviceType")
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike fromBundle, this message has no trailing period. The condition is otherwise the
        // same: a present key holding null.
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
      // Reached only when both keys were present and held non-null values.
      return DeviceRidingActivityArgs(__deviceType, __device)
    }
  }
}
