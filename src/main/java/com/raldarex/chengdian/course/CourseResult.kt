/*
 * A Parcelable snapshot of a running course's progress, averages and left/right balance. Its
 * fields must be read back in exactly the order they are written: five ints, then averageLeft.
 */
package com.raldarex.chengdian.course

import android.os.Parcel
import android.os.Parcelable

data class CourseResult(
    // 正在执行课程的第几次
    var executeTimes: Int,
    // 正在执行课程的平均功率
    var averagePower: Int,
    // 正在执行课程的平均踏频
    var averageCdc: Int,
    // 正在执行课程的进度
    var offsetCurrentTimes: Int,
    // 总进度
    var offsetTotalTimes: Int,
    // 左右平衡
    var averageLeft: Int?
) : Parcelable {
    /**
     * averageLeft is read with readValue, so a null written by writeValue comes back as null,
     * which readInt could not carry.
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
        // writeValue stores a type marker along with the value, which lets a null averageLeft
        // survive the round trip.
        parcel.writeValue(averageLeft)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances from a Parcel.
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
