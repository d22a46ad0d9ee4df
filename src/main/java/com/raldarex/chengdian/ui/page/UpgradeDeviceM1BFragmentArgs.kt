/*
 * Holds the two required navigation arguments for the upgrade screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "deviceType" and "device". On writing, each value
 * is checked by reflection: Parcelable is tried first, then Serializable, and if neither applies
 * an UnsupportedOperationException is thrown. On reading, each key must be present and its value
 * non-null, or an IllegalArgumentException is thrown. Both keys are always handled in the same
 * order, deviceType first.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import java.io.Serializable

/**
 * Being a data class, equals, hashCode and copy are based on the two properties.
 */
data class UpgradeDeviceM1BFragmentArgs(
  val deviceType: DeviceTypeInfo,
  val device: Device
) : NavArgs {
  /**
   * The cast is checked at runtime by isAssignableFrom rather than by the compiler, so the static
   * warning is suppressed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Example: if DeviceTypeInfo implements both interfaces, the Parcelable branch wins; if it
    // implements only Serializable, putSerializable is used. If it implements neither, the method
    // throws and the partly filled bundle is discarded.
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
   * Uses the same keys and the same Parcelable-then-Serializable checks as toBundle, but stores
   * the values with set on a new SavedStateHandle.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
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
    fun fromBundle(bundle: Bundle): UpgradeDeviceM1BFragmentArgs {
      // Setting the class loader lets the bundle unparcel the app's own classes when the value is
      // read.
      bundle.setClassLoader(UpgradeDeviceM1BFragmentArgs::class.java.classLoader)
      val __deviceType : DeviceTypeInfo?
      if (bundle.containsKey("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // bundle.get returns the raw value and the cast then checks its type; a value of another
          // type would fail here with ClassCastException.
          __deviceType = bundle.get("deviceType") as DeviceTypeInfo?
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key that maps to null is reported as a null value, while an absent key falls
        // to the "missing" branch below, so the two cases give different messages.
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
          // Same steps as for deviceType: the type check, then the cast, then the null check.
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
      // Both null checks have passed on every path that reaches here, so the values are smart-cast
      // to non-null.
      return UpgradeDeviceM1BFragmentArgs(__deviceType, __device)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        UpgradeDeviceM1BFragmentArgs {
      // Unlike fromBundle, no class loader is set before reading.
      val __deviceType : DeviceTypeInfo?
      if (savedStateHandle.contains("deviceType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // The typed get does an unchecked cast to DeviceTypeInfo, so the value's type is not
          // verified at this point.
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
        // A key that is present but maps to null is rejected here, just as in fromBundle.
        if (__device == null) {
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      // As in fromBundle, only non-null values reach this constructor call.
      return UpgradeDeviceM1BFragmentArgs(__deviceType, __device)
    }
  }
}
