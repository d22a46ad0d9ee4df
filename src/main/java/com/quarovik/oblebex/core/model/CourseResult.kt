/*
 * Carries the results of a course run as a Parcelable so it can be passed between Android
 * components.
 */
package com.quarovik.oblebex.core.model

import android.os.Parcel
import android.os.Parcelable

data class CourseResult(
    var executeTimes: Int,
    var averagePower: Int,
    var averageCdc: Int,
    var offsetCurrentTimes: Int,
    var offsetTotalTimes: Int,
    var averageLeft: Int?
):Parcelable{

    /**
     * Reads the fields in exactly the order that writeToParcel writes them, because a Parcel has
     * no field names; readValue lets a written null come back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(executeTimes)
        parcel.writeInt(averagePower)
        parcel.writeInt(averageCdc)
        parcel.writeInt(offsetCurrentTimes)
        parcel.writeInt(offsetTotalTimes)
        // writeValue records null, which writeInt cannot, so the nullable averageLeft needs it.
        parcel.writeValue(averageLeft)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the name CREATOR in order to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CourseResult> {
        override fun createFromParcel(parcel: Parcel): CourseResult {
            return CourseResult(parcel)
        }

        override fun newArray(size: Int): Array<CourseResult?> {
            return arrayOfNulls(size)
        }
    }
}
