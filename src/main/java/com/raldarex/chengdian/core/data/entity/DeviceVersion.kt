/*
 * Holds one device's version record: file URL and name, numeric and text version, notes, an update
 * time in epoch milliseconds, an update flag and an optional AVFile. The three overrides replace
 * the generated data-class ones. toString shows a readable date and leaves out avFile. equals and
 * hashCode cover all nine properties alike, so equal records hash equal.
 */
package com.raldarex.chengdian.core.data.entity

import cn.leancloud.AVFile

import java.text.SimpleDateFormat
import java.util.Date

data class DeviceVersion(
    var deviceId: Int = 0,
    var fileUrl: String = "",
    var fileName: String = "",
    var version: Int = 0,
    var versionStr: String = "",
    var info: String? = "",
    var updateDate: Long = 0L,
    var isUpdate: Boolean = true,
    var avFile: AVFile? = null,
) {
    override fun toString(): String {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so the same updateDate prints differently across
        // zones.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formattedDate = sdf.format(Date(updateDate))

        // A null info prints as 'null' inside the quotes.
        return "DeviceVersion(" +
                "deviceId=$deviceId, " +
                "fileName=$fileName, " +
                "fileUrl='$fileUrl', " +
                "version=$version, " +
                "versionStr='$versionStr', " +
                "info='$info', " +
                "updateDate=$formattedDate, " +
                "isUpdate=${isUpdate}" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceVersion) return false

        if (this.deviceId != other.deviceId) return false
        if (this.fileUrl != other.fileUrl) return false
        if (this.fileName != other.fileName) return false
        if (this.version != other.version) return false
        if (this.versionStr != other.versionStr) return false
        if (this.info != other.info) return false
        if (this.updateDate != other.updateDate) return false
        if (this.isUpdate != other.isUpdate) return false
        // avFile takes part in equality through its own equals but never appears in toString, so
        // two records that print the same may still differ.
        if (this.avFile != other.avFile) return false

        return true
    }

    /**
     * Hashes the same properties in the same order as equals, each step being result = 31 * result
     * + hash, with a null info or avFile counting as 0.
     */
    override fun hashCode(): Int {
        var result = this.deviceId.hashCode()
        result = 31 * result + this.fileUrl.hashCode()
        result = 31 * result + this.fileName.hashCode()
        result = 31 * result + this.version.hashCode()
        result = 31 * result + this.versionStr.hashCode()
        result = 31 * result + (this.info?.hashCode() ?: 0)
        result = 31 * result + this.updateDate.hashCode()
        result = 31 * result + this.isUpdate.hashCode()
        result = 31 * result + (this.avFile?.hashCode() ?: 0)

        return result
    }
}
