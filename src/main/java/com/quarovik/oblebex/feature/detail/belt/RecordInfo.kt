/*
 * Describes one ECG recording: file path, byte count, ECG data and time in seconds.
 */
package com.quarovik.oblebex.feature.detail.belt

data class RecordInfo(
    val filePath:String,
    val fileBytes:Long=0,
    val ecgData:EcgData,
    val timeSeconds:Long=0,
)
