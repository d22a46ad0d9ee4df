/*
 * Holds one scanned peripheral's mode, scan mode, name and signal, plus a mutable connection
 * status, and turns the signal into a bar icon. It round-trips through a Parcel: writeToParcel
 * writes the four constructor fields and then the status, and the Parcel constructor reads them
 * back in that order.
 */
package com.quarovik.oblebex.core.ble.model

import android.os.Parcel
import android.os.Parcelable

import com.quarovik.oblebex.core.R

class PeripheralDevice(val mode: Int, val scanMode: Int, val name: String, val signal: Int) :
    Parcelable {

    /**
     * Status is not a constructor parameter, so it starts at INIT and is restored separately when
     * parceled.
     */
    var status = ConnectState.INIT

    /**
     * Reads the fields in writeToParcel order. A null name becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
        // Status is read last because it is written last, and a null falls back to INIT.
        status = parcel.readParcelable<ConnectState>(ConnectState::class.java.classLoader) ?: ConnectState.INIT
    }

    companion object CREATOR : Parcelable.Creator<PeripheralDevice> {
        // Values for scanMode.
        val SCAN_MODEL_ANT = 0
        val SCAN_MODEL_BLE = 1

        override fun createFromParcel(parcel: Parcel): PeripheralDevice {
            return PeripheralDevice(parcel)
        }

        override fun newArray(size: Int): Array<PeripheralDevice?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Uses the same thresholds as Device.getSignalRank, for example -55 gives sign3, but there is
     * no null case.
     */
    val signalRank: Int get() {
        // For example, -72 fails each check down to -80 and gives sign1.
        return if (signal >= -40) {
            R.drawable.sign5
        } else if ( signal>= -50) {
            R.drawable.sign4
        } else if ( signal>= -60) {
            R.drawable.sign3
        } else if ( signal>= -70) {
            R.drawable.sign2
        } else if ( signal>= -80) {
            R.drawable.sign1
        } else {
            R.drawable.sign_0
        }
    }

    /**
     * The order must match the Parcel constructor, or fields are read into the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mode)
        parcel.writeInt(scanMode)
        parcel.writeString(name)
        parcel.writeInt(signal)
        parcel.writeParcelable(status, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
