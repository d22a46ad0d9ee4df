/*
 * Parcelable description of a device type, built directly, from an ObleBexDevice, or from a
 * Parcel. writeToParcel and the Parcel constructor handle the same seven fields in the same order.
 */
package com.quarovik.oblebex.core.model

import android.os.Parcel
import android.os.Parcelable
import com.quarovik.oblebex.core.ble.model.ObleBexDevice

class DeviceTypeInfo(var deviceId: Int, var deviceName: String, var uuid: String, var deviceSign: Int, var deviceImg: Int, var deviceType: Int? = 0, var deviceSearchName: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DeviceTypeInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceTypeInfo {
            return DeviceTypeInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeviceTypeInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies the device's fields but leaves uuid empty and deviceType at its default of 0.
     */
    constructor(device: ObleBexDevice) : this(device.deviceId, device.deviceName, "", device.deviceSign, device.deviceImg, deviceSearchName = device.deviceSearchName)

    /**
     * Reads must follow writeToParcel's order exactly; a null string read back becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readString() ?: ""
    )

    override fun toString(): String {
        return "[deviceId:$deviceId deviceName:$deviceName uuid:$uuid img:$deviceImg]"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(uuid)
        parcel.writeInt(deviceSign)
        parcel.writeInt(deviceImg)
        // writeValue, unlike writeInt, can carry a null deviceType, which readValue then restores
        // as null.
        parcel.writeValue(deviceType)
        parcel.writeString(deviceSearchName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
