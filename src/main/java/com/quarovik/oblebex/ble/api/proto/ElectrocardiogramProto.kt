/*
 * Models an electrocardiogram feed: start returns a Flow of raw byte arrays, and stop ends it.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import kotlinx.coroutines.flow.Flow

interface ElectrocardiogramProto : BleProtoService {
    companion object Key : BleProtoService.ServiceKey<ElectrocardiogramProto> {
    }

    fun start(): Flow<ByteArray>

    fun stop()
}
