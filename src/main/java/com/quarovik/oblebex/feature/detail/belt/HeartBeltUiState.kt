/*
 * Immutable heart-belt screen state; device details default to null and the numeric readings to
 * zero.
 */
package com.quarovik.oblebex.feature.detail.belt

data class HeartBeltUiState(
    val heartRate: Int = 0,
    val heartRateHistoryVersion: Long = 0L,
    val battery: Int?=null,
    val hardwareVersion:String?=null,
    val softwareVersion:String?=null,
    val deviceName:String?=null,
)
