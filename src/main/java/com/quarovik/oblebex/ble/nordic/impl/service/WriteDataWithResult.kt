/*
 * Sends bytes to the write characteristic and suspends until the result flow yields a packet the
 * parser turns into a non-null value, or the timeout expires. The collector is started with async
 * before the write is issued.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withTimeout
import no.nordicsemi.android.ble.ktx.suspend

internal suspend fun <T : Any> CoroutineScope.writeDataWithResult(
    manager: BleManagerMethods,
    impl: P2PrimaryProtoImpl,
    data: ByteArray,
    awaitTimeoutMills: Long,
    parseProtocolData: (AbsPrimaryProtoService.ProtocolData) -> T?,
): T {
    val responseDeferred = async {
        impl._setResultFlow
            .mapNotNull { bytes ->
                if (bytes.isEmpty()) {
                    null
                } else {
                    // Parse failures other than IllegalArgumentException are rethrown, failing the
                    // deferred so that await rethrows them.
                    runCatching {
                        parseProtocolData(impl.parseReceivedData(bytes).getOrThrow())
                    }.recover { error ->
                        // Packets rejected with IllegalArgumentException are skipped
                        if (error is IllegalArgumentException) {
                            null
                        } else {
                            throw error
                        }
                    }.getOrThrow()
                }
            }
            .first()
    }

    manager.writeCharacteristic(impl.writeCharacteristics, data).suspend()

    // The timeout bounds only the wait for a reply, not the write above. On expiry, withTimeout
    // throws TimeoutCancellationException.
    return withTimeout(awaitTimeoutMills) { responseDeferred.await() }
}
