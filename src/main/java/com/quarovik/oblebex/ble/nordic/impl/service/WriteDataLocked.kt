/*
 * Serializes writes on a P2PrimaryProtoImpl: each call takes writeMutex, delegates the write and
 * the wait for a reply to writeDataWithResult, and returns the parsed value or the thrown
 * exception as a Result, logging the outcome.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import no.nordicsemi.android.ble.data.Data

private const val TAG = "P2PrimaryProtoImpl"

internal suspend fun <T : Any> P2PrimaryProtoImpl.writeDataLocked(
    data: ByteArray,
    methods: BleManagerMethods,
    awaitTimeoutMills: Long,
    parseProtocolData: (data: AbsPrimaryProtoService.ProtocolData) -> T?
): Result<T> {
    BleLogger.i(TAG, "writeDataWithResult ${data.toHexString()} wait lock")
    // The lock is held for the whole write and wait, so a concurrent caller waits until this
    // exchange finishes or fails.
    return writeMutex.withLock {
        BleLogger.i(TAG, "writeDataWithResult ${data.toHexString()} start")

        // A null writeCharacteristics throws inside the apply block, and that exception becomes a
        // failed Result rather than propagating to the caller.
        runCatching {
            coroutineScope {
                return@coroutineScope writeDataWithResult(
                    manager = methods,
                    impl = this@writeDataLocked.apply { writeCharacteristics!! },
                    data = data,
                    awaitTimeoutMills = awaitTimeoutMills,
                    parseProtocolData = parseProtocolData,
                )
            }
        }.onSuccess {
            BleLogger.i(TAG, "writeDataWithResult ${data.toHexString()} succeed:$it")
        }.onFailure {
            BleLogger.e(TAG, "writeDataWithResult ${data.toHexString()} failed:${it.message}")
        }
    }
}
