/*
 * Carries one device type's id, names, uuid, sign, image id, optional type and search name between
 * screens as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

class DeviceTypeInfo(
    var deviceId: Int,
    var deviceName: String,  //标识设备的名称
    var uuid: String,
    var deviceSign: Int,
    var deviceImg: Int,
    var deviceType: Int? = 0,
    var deviceSearchName: String
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString() ?: ""
    )

    /**
     * Leaves out deviceSign, deviceType and deviceSearchName.
     */
    override fun toString(): String {
        return "[deviceId:$deviceId deviceName:$deviceName uuid:$uuid img:$deviceImg]"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(uuid)
        parcel.writeInt(deviceSign)
        parcel.writeInt(deviceImg)
        parcel.writeValue(deviceType)
        parcel.writeString(deviceSearchName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable looks up a companion named CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<DeviceTypeInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceTypeInfo {
            return DeviceTypeInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeviceTypeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
