/*
 * Carries the one required device argument for the Bluetooth search screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "device". The to-methods write, and the
 * from-methods read, that same key, so renaming it on one side breaks the other. Each path prefers
 * Parcelable storage over Serializable and throws UnsupportedOperationException if DeviceTypeInfo
 * is neither.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import java.io.Serializable

data class BluetoothSearchFragmentArgs(
  val device: DeviceTypeInfo
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  public fun toBundle(): Bundle {
    val __result = Bundle()
    // The test is on the class, not the value, so every call takes the same branch. A type that is
    // both Parcelable and Serializable is stored as Parcelable because this test comes first.
    if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.putParcelable("device", this.device as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.putSerializable("device", this.device as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  @Suppress("CanBeVal", "LocalVariableName")
  public fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.set("device", this.device as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
      __result.set("device", this.device as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): BluetoothSearchFragmentArgs {
      // The class loader lets the Bundle rebuild an app-defined Parcelable when it is unparcelled.
      // Without it, reading the value may fail to find the class.
      bundle.setClassLoader(BluetoothSearchFragmentArgs::class.java.classLoader)
      val __device : DeviceTypeInfo?
      if (bundle.containsKey("device")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // This reads through the untyped, deprecated Bundle.get, hence the suppression above.
          // The cast is to the nullable type so that a stored null reaches the check below instead
          // of failing the cast.
          __device = bundle.get("device") as DeviceTypeInfo?
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, both with
        // IllegalArgumentException.
        if (__device == null) {
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      return BluetoothSearchFragmentArgs(__device)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        BluetoothSearchFragmentArgs {
      val __device : DeviceTypeInfo?
      if (savedStateHandle.contains("device")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceTypeInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceTypeInfo::class.java)) {
          // Unlike fromBundle, no class loader is set on this path, and the typed get performs an
          // unchecked cast to the nullable type.
          __device = savedStateHandle.get<DeviceTypeInfo?>("device")
        } else {
          throw UnsupportedOperationException(DeviceTypeInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__device == null) {
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      return BluetoothSearchFragmentArgs(__device)
    }
  }
}
