/*
 * Pairs the version the device reports with optional remote release info and makes both
 * Parcelable. After the device version comes an int flag that tells the reader whether a
 * RemoteVersionInfo follows: 0 for none, 1 for present.
 */
package com.quarovik.oblebex.core.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 版本信息类
 *
 * @property deviceVersion 设备当前版本
 * @property remoteInfo 远程版本信息，包含最新版本号和下载链接
 */
data class VersionInfo(
    val deviceVersion: String,
    val remoteInfo: RemoteVersionInfo? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VersionInfo> {
            override fun createFromParcel(parcel: Parcel) = VersionInfo(
                deviceVersion = parcel.readString()!!,
                remoteInfo = if (parcel.readInt() == 0) null else RemoteVersionInfo.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<VersionInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceVersion)
        if (remoteInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields inline with no class tag, so the reader calls
            // RemoteVersionInfo.CREATOR directly.
            remoteInfo.writeToParcel(parcel, flags)
        }
    }
}
