/*
 * Writes a command to the UART write characteristic and suspends until a matching reply arrives on
 * the shared result flow or the timeout expires. Calls are serialized by writeMutex, and the flow
 * is reset with an empty array before each write. Each non-empty emission is parsed, then passed
 * to the caller's parser, and a null or an IllegalArgumentException means keep waiting.
 */
package com.quarovik.oblebex.core.ble.protocol.p2

import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.protocol.ObleBexProtocolHelper
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

/**
 * parseProtocolData returns null to skip a frame; any exception it throws other than
 * IllegalArgumentException fails the whole Result.
 */
internal suspend fun <T> P2ProtocolServiceImpl.awaitDataWithResult(
    data: ByteArray,
    awaitTimeoutMills: Long,
    parseProtocolData: (ObleBexProtocolHelper.ProtocolData) -> T?
): Result<T> {
    val TAG = "P2ProtocolService"
    LogHelper.logd(TAG, "writeDataAwaitResult ${data.hexString} wait lock")
    // 加锁后执行
    return writeMutex.withLock {
        LogHelper.logd(TAG, "writeDataAwaitResult ${data.hexString} start")
        // 只有执行的时候才会校验状态, 而不是调用的时候校验状态
        val device = device ?: return Result.failure(IllegalStateException("device is null"))
        // 清空旧缓存
        _setResultFlow.tryEmit(byteArrayOf())
        val result = writeCharacterData(
            device, getServiceUUID(),
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data
        ).mapCatching {
            // 只响应一次or超时
            withTimeout(awaitTimeoutMills) {
                _setResultFlow.mapNotNull { bytes ->
                    if (bytes.isNotEmpty()) {
                        // 解析本地数据
                        parseReceivedData(bytes).mapCatching {
                            parseProtocolData(it)
                        }.recoverCatching { th ->
                            when (th) {
                                is IllegalArgumentException -> {
                                    // 本地解析 参数不匹配，重新等待结果吧
                                    null
                                }

                                else -> {
                                    // 本地解析 其它错误，抛出吧
                                    throw th
                                }
                            }
                        }.getOrThrow()
                    } else {
                        null
                    }
                }.first()
            }
        }
        result.onSuccess {
            LogHelper.logi(TAG, "writeDataAwaitResult ${data.hexString} success. response:$it")
        }
        result.onFailure {
            LogHelper.loge(TAG, "writeDataAwaitResult ${data.hexString} failed:${it.message}")
        }
        // This is returned while the lock is still held, so the next caller waits for this reply
        // or timeout.
        result
    }
}
