/*
 * Holds one scanned BLE device: a numeric type code, signal strength, name, address, connection
 * state and the underlying BleDevice, and lets it cross process or component boundaries as a
 * Parcelable. The type code is checked against fixed sets of values to classify the device, and
 * the signal value is bucketed into a drawable resource. writeToParcel and
 * CREATOR.createFromParcel must stay in step, writing and reading the same fields in the same
 * order.
 */
package com.quarovik.oblebex.core.ble.model

import android.os.Parcel
import android.os.Parcelable

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.model.DeviceTypeInfo

/**
 *
 * @property id Int? device type code, see [isRideStation], [isPowerMeter] and [isHeartRate]
 */
class Device(
    var id: Int?,
    var signal: Int?,
    var deviceName: String,
    var deviceAddress: String,
    var status: ConnectState,
    var device: BleDevice
) : Parcelable {
    /**
     * Not written by writeToParcel, so a Device rebuilt from a Parcel always has this as null.
     */
    var deviceType: DeviceTypeInfo? = null

    fun isRideStation(): Boolean {
        return id == 1 || id == 30 || id == 14 || id == 50 || id == 80
    }

    fun isPowerMeter(): Boolean {
        return id == 5 || id == 701
    }

    fun isHeartRate(): Boolean {
        return id == 10 || id == 401
    }

    override fun toString(): String {
        return "Device(id=$id, deviceName='$deviceName', deviceAddress='$deviceAddress', status=$status)"
    }


    /**
     * Maps signal to a drawable in 10-step buckets from -40 down to -80; for example -55 fails >=
     * -50 but passes >= -60, giving sign3, while null or anything below -80 gives sign_0.
     */
    val signalRank: Int get() {
        return if (signal == null) {
            R.drawable.sign_0
        } else if (signal!! >= -40) {
            R.drawable.sign5
        } else if (signal!! >= -50) {
            R.drawable.sign4
        } else if (signal!! >= -60) {
            R.drawable.sign3
        } else if (signal!! >= -70) {
            R.drawable.sign2
        } else if (signal!! >= -80) {
            R.drawable.sign1
        } else {
            R.drawable.sign_0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Int is preceded by a 0/1 presence flag so null survives the round trip; a
        // null writes only the 0, with no value after it.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        if (signal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(signal!!)
        }

        dest.writeString(deviceName)
        dest.writeString(deviceAddress)
        // ConnectState writes its fields inline rather than through writeParcelable, so the reader
        // has to call ConnectState.CREATOR directly at this same position.
        status.writeToParcel(dest, flags)
        dest.writeParcelable(device, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Device> {
            override fun createFromParcel(source: Parcel): Device {
                // Reads the flag first and only reads a value when it is non-zero, mirroring the
                // write order for id and then signal.
                val id = if (source.readInt() == 0) null else source.readInt()
                val signal = if (source.readInt() == 0) null else source.readInt()
                // Name and address are read in write order; the !! throws if the Parcel holds a
                // null string there.
                return Device(
                    id,
                    signal,
                    source.readString()!!,
                    source.readString()!!,
                    ConnectState.CREATOR.createFromParcel(source),
                    source.readParcelable(
                        Device::class.java.classLoader,
                    )!!
                )
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }
    }
}
