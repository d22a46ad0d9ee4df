/*
 * Holds one remote release entry, with its version, file name, download URL and optional notes,
 * and makes it Parcelable by hand. writeToParcel and createFromParcel must keep the same field
 * order, or the fields are read back into the wrong properties.
 */
package com.quarovik.oblebex.core.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 最新版本信息类
 * 用于存储远程服务器返回的版本信息
 *
 * @property version 最新版本号
 * @property name 固件文件名
 * @property url 固件下载地址
 */
data class RemoteVersionInfo(
    val version: String,
    val name: String,
    val url: String,
    val info: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteVersionInfo> {
            // Reads the fields in the order they were written; the three required strings are
            // asserted non-null with !!, while info may come back null.
            override fun createFromParcel(parcel: Parcel) = RemoteVersionInfo(
                version = parcel.readString()!!,
                name = parcel.readString()!!,
                url = parcel.readString()!!,
                info = parcel.readString()
            )

            override fun newArray(size: Int): Array<RemoteVersionInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(info)
    }
}
