/*
 * Wraps the BLE library's callback-based characteristic write and read in suspend functions that
 * return Result instead of throwing. Each call switches to the IO dispatcher, starts the library
 * operation, and suspends until its success or failure callback resumes the coroutine through
 * resumeWhenActive. A failure becomes an IllegalStateException carrying the library's error
 * description, and every outcome is logged with the characteristic UUID. Subclasses supply
 * serviceUUID.
 */
package com.raldarex.chengdian.common.ble.protocol

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.raldarex.chengdian.common.ext.getHexString
import com.raldarex.chengdian.common.ext.resumeWhenActive
import com.raldarex.chengdian.common.utils.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class BleProtocolHelper {

    companion object {
        private const val TAG = "BleProtocolHelper"
    }


    /**
     * Subclasses must provide this; the read and write functions below use their own serviceUUID
     * parameter instead.
     */
    abstract val serviceUUID: String

    suspend fun writeCharacterData(
        bleDevice: BleDevice,
        serviceUUID: String,
        characterUUId: String,
        data: ByteArray
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Stays suspended until onWriteSuccess or onWriteFailure runs, so the caller gets the
        // write outcome only after the library reports it.
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            BleManager.getInstance()
                .write(bleDevice, serviceUUID, characterUUId, data, object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        Logger.logd(TAG, "onWriteSuccess $characterUUId ${getHexString(data)} success")
                        continuation.resumeWhenActive(Result.success(Unit))
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        Logger.loge(TAG, "onWriteFailure $characterUUId ${getHexString(data)} :${exception?.description}")
                        // A null exception gives an IllegalStateException with a null message.
                        continuation.resumeWhenActive(Result.failure(IllegalStateException(exception?.description)))
                    }
                })
        }
    }

    /**
     * 从连接设备读取特征值
     */
    suspend fun readCharacterData(
        bleDevice: BleDevice,
        serviceUUID: String,
        characterUUId: String
    ): Result<ByteArray> = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Result<ByteArray>> { continuation ->
            BleManager.getInstance()
                .read(bleDevice, serviceUUID, characterUUId, object : BleReadCallback() {
                    override fun onReadSuccess(data: ByteArray?) {
                        // The payload is hex-encoded only when it is non-null; otherwise the log
                        // shows null.
                        Logger.logd(TAG, "onReadSuccess $characterUUId success:${data?.let { getHexString(it) }}")
                        // A null payload is returned as an empty array, so a successful read
                        // always carries a non-null ByteArray.
                        continuation.resumeWhenActive(Result.success(data ?: ByteArray(0)))
                    }

                    override fun onReadFailure(exception: BleException?) {
                        Logger.loge(TAG, "onReadFailure $characterUUId ${exception?.description}")
                        // As with writes, a null exception gives a failure whose message is null.
                        continuation.resumeWhenActive(Result.failure(IllegalStateException(exception?.description)))
                    }
                })
        }
    }
}
