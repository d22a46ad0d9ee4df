package com.quarovik.oblebex.core.ble.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a device stands with the app: found (INIT), being connected, connected, or let go. Parcelable,
 * as Device and PeripheralDevice write it into their parcels.
 */
enum class ConnectState : Parcelable {
    INIT, CONNECTING, CONNECTED, DISCONNECTED;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectState> {
            override fun createFromParcel(source: Parcel): ConnectState {
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<ConnectState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
