/*
 * Both fields default to null, so a default instance sets neither name nor address.
 */
package com.quarovik.oblebex.ble.api.model

data class ScanFilter(
    val deviceName: String? = null,
    val deviceAddress: String? = null
) {
}
