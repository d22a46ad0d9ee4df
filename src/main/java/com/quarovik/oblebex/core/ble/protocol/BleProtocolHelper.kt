/*
 * Wraps the callback-based BleManager write and read calls as suspending functions that return
 * Result, so subclasses can await characteristic I/O. Each call moves to Dispatchers.IO, suspends
 * on a cancellable continuation, and is resumed through resumeWhenActive from whichever callback
 * fires.
 */
package com.quarovik.oblebex.core.ble.protocol

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.resumeWhenActive
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class BleProtocolHelper {

    /**
     * Subclasses supply their service UUID here; the methods below take the service UUID as a
     * parameter and do not call this.
     */
    abstract fun getServiceUUID(): String

    suspend fun writeCharacterData(
        bleDevice: BleDevice?,
        serviceUUID: String,
        characterUUId: String,
        data: ByteArray,
    ): Result<Unit> =
        withContext(Dispatchers.IO) {

            // No cancellation handler is registered, so cancelling the caller does not stop the
            // BleManager write already started.
            return@withContext suspendCancellableCoroutine { continuation ->
                BleManager.getInstance()
                    .write(bleDevice, serviceUUID, characterUUId, data, object : BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                            LogHelper.logd(TAG, "onWriteSuccess $characterUUId ${data.hexString} success")
                            continuation.resumeWhenActive(Result.success(Unit))
                        }

                        override fun onWriteFailure(exception: BleException?) {
                            LogHelper.loge(TAG, "onWriteFailure $characterUUId ${data.hexString} :${exception?.description}")
                            // The BleException description, possibly null, becomes the message of
                            // an IllegalStateException wrapped in a failed Result instead of being
                            // thrown.
                            continuation.resumeWhenActive(Result.failure(IllegalStateException(exception?.description)))
                        }
                    })
            }
        }

    suspend fun readCharacterData(
        bleDevice: BleDevice?,
        serviceUUID: String,
        characterUUId: String,
    ): Result<ByteArray> {
        return withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine { continuation ->
                BleManager.getInstance()
                    .read(bleDevice, serviceUUID, characterUUId, object : BleReadCallback() {
                        override fun onReadSuccess(data: ByteArray?) {
                            LogHelper.logd(TAG, "onReadSuccess $characterUUId success:${data?.hexString}")
                            // A null payload still counts as success and yields an empty array, so
                            // callers must handle zero length themselves, as readBattery does with
                            // firstOrNull.
                            continuation.resumeWhenActive(Result.success(data ?: ByteArray(0)))
                        }

                        override fun onReadFailure(exception: BleException?) {
                            LogHelper.loge(TAG, "onReadFailure $characterUUId ${exception?.description}")
                            continuation.resumeWhenActive(Result.failure(IllegalStateException(exception?.description)))
                        }
                    })
            }
        }
    }

    companion object {
        private const val TAG = "BleProtocolHelper"
    }
}
