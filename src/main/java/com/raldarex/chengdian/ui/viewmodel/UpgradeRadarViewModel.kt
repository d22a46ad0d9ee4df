/*
 * Drives a radar firmware upgrade over BLE: startUpgrade downloads the image through LeanCloud's
 * AVFile, then startUpgradeInternal switches to the radar port, sends the 0x5A 0x01 command,
 * streams the file in addressed 2048-byte blocks and sends 0x5A 0x02. Progress is split so that
 * the download covers 0–10 and flashing covers 10–100. init must run first: it registers two
 * notify callbacks that push every notification into whichever Channel is current in the common or
 * radar field. Each radar command installs a fresh unlimited channel under channelLock, sends,
 * then waits on that channel for the ACK or NAK byte pair. Failures are retried in nested
 * retryCatching loops, and onCleared closes the channels and unregisters the callbacks.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.annotation.SuppressLint
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.leancloud.AVFile
import com.clj.fastble.callback.BleNotifyCallback
import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.SyncActionCmdData
import com.raldarex.chengdian.core.ble.SyncActionSendRadarCmdData
import com.raldarex.chengdian.extensions.getCheckSum
import com.raldarex.chengdian.extensions.splitToChunks
import com.raldarex.chengdian.extensions.toByteArray
import com.raldarex.chengdian.extensions.toHexString
import com.raldarex.chengdian.helpers.LogHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel

class UpgradeRadarViewModel : ViewModel() {

    companion object {

        private const val TAG = "UpgradeRadarViewModel"

        /**
         * Evaluates to 0x31 and is written as the first byte of every block frame built in
         * sendFile.
         */
        private const val HEADER_CHUNK_DATA: Byte = (1 or 0x30).toByte()

        // 开始刷机地址
        private const val CHUNK_DATA_START_ADDRESS = 0x08004000

        // 雷达单次文件传输到固件那边存储的一大堆数据切片
        private const val CHUNK_DATA_SIZE = 2048

        /**
         * Per-command timeout handed to BLEManager with every enqueued SyncActionCmdData and
         * SyncActionSendRadarCmdData.
         */
        private const val DEFAULT_CMD_TIMEOUT = 5000L

        /**
         * awaitRadarAck compares each whole radar notification by content against these two pairs;
         * any other payload is skipped.
         */
        @JvmField
        internal val DATA_RADAR_NOTIFY_ACK = byteArrayOf(0xCC.toByte(), 0xDD.toByte())
        @JvmField
        internal val DATA_RADAR_NOTIFY_NAK = byteArrayOf(0xEE.toByte(), 0xFF.toByte())
    }

    /**
     * Kept only so onCleared can pass the same callback objects back to
     * BLEManager.unregisterNotify.
     */
    private var commonNotifyCallback: BleNotifyCallback? = null
    private var radarNotifyCallback: BleNotifyCallback? = null

    /**
     * Guards both channel fields, which the upgrade coroutine replaces while the BLE notify
     * callbacks read them.
     */
    private val channelLock = Object()
    /**
     * Stays null until resetCommonNotifyChannel runs, and until then the notify callback drops
     * incoming data through the null-safe trySend.
     */
    private var commonNotifyDataChannel: Channel<ByteArray>? = null
    /**
     * Replaced by each withTempRadarChannel; after that channel is closed, trySend on it fails
     * quietly, so late notifications are dropped until the next reset.
     */
    private var radarNotifyDataChannel: Channel<ByteArray>? = null

    @SuppressLint("CheckResult")
    fun init() {
        // Registration is sequential inside one runCatching, so if the common notify fails the
        // radar notify is never registered; the failure is only logged and the upgrade is not
        // told.
        viewModelScope.launch {
            runCatching {
                registerCommonNotify()
                registerRadarNotify()
            }.onFailure { e ->
                e.printStackTrace()
                LogHelper.loge(TAG, "init failed:${e.message}")
            }
        }
    }

    /**
     * Returns a Result rather than throwing; null name or url fails through the !! checks inside
     * runCatching. Flashing progress p maps to 10 + round(p * 0.9), so p = 50 reports 55.
     */
    suspend fun startUpgrade(
        name: String?,
        url: String?,
        onProgressUpdate: (Int) -> Unit
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                LogHelper.logi(TAG, "startUpgrade")
                withContext(Dispatchers.Main) {
                    onProgressUpdate(0)
                }
                kotlin.run {
                    // The download reports 100 once it has the bytes, which maps to 10 here; that
                    // callback already runs on the main thread because download observes on it.
                    val fileData = downloadFile(name!!, url!!) { progress ->
                        val progressBase = 0 // 占前部分比例
                        val progressPercent = 10 // 占比
                        onProgressUpdate(progressBase + (progress * progressPercent * 1.0 / 100).roundToInt())
                    }
                    startUpgradeInternal(fileData) { progress ->
                        val progressBase = 10 // 占前部分比例
                        val progressPercent = 90 // 占比
                        onProgressUpdate(progressBase + (progress * progressPercent * 1.0 / 100).roundToInt())
                    }
                }
            }.onFailure { e ->
                e.printStackTrace()
                LogHelper.loge(TAG, "upgrade radar failed:${e.message}")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        LogHelper.logd(TAG, "onCleared")
        // Closing the channels makes any pending receive in awaitRadarAck fail, which ends a
        // running attempt.
        commonNotifyDataChannel?.close()
        radarNotifyDataChannel?.close()
        commonNotifyCallback?.let {
            BLEManager.unregisterNotify("", it)
        }
        radarNotifyCallback?.let {
            BLEManager.unregisterNotify("", it)
        }
    }

    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    private suspend fun registerCommonNotify() {
        // The supplier is passed instead of a channel so each notification is delivered to
        // whatever channel is current at that moment, not the one that existed at registration.
        registerNotify(
            "",
            "",
            "onReceivedCommonNotify",
            ::requireCommonNotifyChannel
        ) {
            commonNotifyCallback = it
        }
    }

    /**
     * Read under the lock because the notify callback and the reset functions run on different
     * threads.
     */
    internal fun requireCommonNotifyChannel(): Channel<ByteArray>? {
        synchronized(channelLock) {
            return commonNotifyDataChannel
        }
    }

    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    private suspend fun registerRadarNotify() {
        registerNotify(
            "",
            "",
            "onReceivedRadarNotify",
            ::requireRadarNotifyChannel
        ) {
            radarNotifyCallback = it
        }
    }

    internal fun requireRadarNotifyChannel(): Channel<ByteArray>? {
        synchronized(channelLock) {
            return radarNotifyDataChannel
        }
    }

    private suspend fun registerNotify(
        serviceUUID: String,
        characterUUId: String,
        msg: String,
        receiveChannel: () -> Channel<ByteArray>?,
        onRegister: (BleNotifyCallback) -> Unit,
    ) {
        // Suspends until BLEManager calls the first Consumer (success) or the second (failure);
        // onRegister receives the returned callback before either fires.
        suspendCancellableCoroutine<Unit> { continuation ->
            onRegister(
                BLEManager.registerNotify(
                    serviceUUID,
                    characterUUId,
                    INotifyDataCallback { data ->
                        LogHelper.logd(TAG, msg)
                        // With an unlimited channel trySend never waits; on a null or closed
                        // channel the data is simply lost.
                        receiveChannel()?.trySend(data)
                    },
                    Consumer {
                        continuation.resume(Unit)
                    },
                    Consumer {
                        continuation.resumeWithException(IllegalStateException("registerNotify failed: $it"))
                    }
                )
            )
        }
    }

    private suspend fun downloadFile(
        name: String,
        url: String,
        onProgressUpdate: (Int) -> Unit,
    ): ByteArray {
        val file = AVFile(name, url)
        return download(file, onProgressUpdate)
    }

    @SuppressLint("CheckResult")
    private suspend fun download(
        file: AVFile,
        onProgressUpdate: (Int) -> Unit
    ): ByteArray {
        // Resumes on the first emitted byte array, so progress jumps straight from 0 to 100 with
        // no intermediate values; an error resumes the coroutine with that exception.
        return suspendCancellableCoroutine { continuation ->
            file.dataInBackground
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ByteArray> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ByteArray) {
                        onProgressUpdate(100)
                        continuation.resume(t)
                    }

                    override fun onError(e: Throwable) {
                        LogHelper.loge(TAG, "download ${file.name} failed:${e.message}")
                        continuation.resumeWithException(e)
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Up to 3 full attempts, each restarting from the port switch and resending the whole file; a
     * failure of the inner 10-try steps counts as one failed outer attempt.
     */
    private suspend fun startUpgradeInternal(
        fileData: ByteArray,
        onProgressUpdate: (Int) -> Unit
    ) {
        val msg = "startUpgradeInternal"
        val retryTimes = 3
        retryCatching(msg, retryTimes) {
            // A fresh common channel discards common notifications left over from any earlier
            // attempt.
            resetCommonNotifyChannel()
            switch2RadarPort()
            sendIAPWrite()
            sendFile(fileData, onProgressUpdate)
            sendAndWaitRadarAck(byteArrayOf(0x5A, 0x02))
            // The fixed 5-second pause comes after the final radar ACK and before the empty common
            // command is sent.
            delay(5 * 1000)
            sendCommonData(byteArrayOf())
            withContext(Dispatchers.Main) {
                onProgressUpdate(100)
            }
        }
    }

    private suspend fun switch2RadarPort() {
        val msg = "switch2RadarPort"
        val retryTimes = 10
        // Each try sends an empty common command, waits one second, then needs an ACK to 0x5A 0xA5
        // within 500 ms; it gives up after 10 tries.
        retryCatching(msg, retryTimes) {
            sendCommonData(byteArrayOf())
            delay(1000)
            sendAndWaitRadarAck(byteArrayOf(0x5A, 0xA5.toByte()))
        }
    }

    private suspend fun sendIAPWrite() {
        val msg = "sendIAPWrite"
        val retryTimes = 10
        retryCatching(msg, retryTimes) {
            sendAndWaitRadarAck(byteArrayOf(0x5A, 0x01))
        }
    }

    /**
     * Inline, so the block may call suspend functions and the return inside onSuccess leaves
     * retryCatching itself. The last exception is only logged, not attached to the thrown
     * IllegalStateException, and times = 0 throws at once.
     */
    private inline fun retryCatching(
        msg: String,
        times: Int,
        block: () -> Unit
    ) {
        for (i in 0 until times) {
            runCatching {
                block()
            }.onFailure { e ->
                LogHelper.loge(TAG, "$msg retryCatching($i) failed ${e.message}")
            }.onSuccess {
                return
            }
        }
        throw IllegalStateException("retry $times times still failed")
    }

    private suspend fun sendFile(
        data: ByteArray,
        onProgressUpdate: (Int) -> Unit
    ) {
        // The 0xFF argument is passed to the shared splitToChunks extension; block count and
        // addresses follow from CHUNK_DATA_SIZE.
        val chunks = data.splitToChunks(CHUNK_DATA_SIZE, 0xFF.toByte())
        val progressDelta = 1.0 / chunks.size
        chunks.forEachIndexed { index, chunk ->
            val address = CHUNK_DATA_START_ADDRESS + index * CHUNK_DATA_SIZE
            // The frame is the address bytes followed by the block, and getCheckSum is computed
            // over exactly these bytes, excluding the header.
            val finalData: ByteArray =
                address.toByteArray(ByteOrder.BIG_ENDIAN) + chunk
            // The 2054 capacity equals 1 header + 4 address + 2048 data + 1 checksum bytes. 2054
            // bytes at 172 per piece is 11 full pieces plus 162 leftover bytes.
            val cmdChunks = "startRadarCmdChunk".let {
                // 头 + 地址 + 数据块 + 校验和
                ByteBuffer.allocate(2054)
                    .put(HEADER_CHUNK_DATA)
                    .put(finalData)
                    .put(getCheckSum(finalData).toByte())
                    .array()
            }.splitToChunks(172)
            // Each piece advances progress by a fraction of one block: with 4 blocks and 12
            // pieces, block 1 piece 6 gives 100 * (0.25 + 0.25 / 12 * 6) = 37.5, which rounds to
            // 38.
            val cmdProgressDelta = progressDelta / cmdChunks.size
            // 每个数据块使用新的雷达通道发送，并等待一次ACK
            withTempRadarChannel {
                cmdChunks.forEachIndexed { cmdIndex, cmdChunk ->
                    withContext(Dispatchers.Main) {
                        onProgressUpdate((100 * (progressDelta * index
                                + cmdProgressDelta * cmdIndex)).roundToInt())
                    }
                    sendRadarData(cmdChunk)
                }
                // Only one ACK is awaited per block, after all its pieces are sent, using the 500
                // ms default; a NAK or timeout fails the whole outer attempt.
                awaitRadarAck(it)
            }
        }
    }

    /**
     * The channel is installed before sending, so an ACK that arrives before awaitRadarAck starts
     * is buffered rather than lost.
     */
    private suspend fun sendAndWaitRadarAck(
        sendData: ByteArray,
        waitTimeoutMills: Long = 500
    ) {
        withTempRadarChannel {
            sendRadarData(sendData)
            awaitRadarAck(it, waitTimeoutMills)
        }
    }

    private suspend fun withTempRadarChannel(
        block: suspend (channel: Channel<ByteArray>) -> Unit
    ) {
        // The reset happens before block runs and the finally clause closes the channel even when
        // the send or wait throws.
        val channel = resetRadarNotifyChannel()
        try {
            // 下面是IO操作了，要换线程
            withContext(Dispatchers.IO) {
                block(channel)
            }
        } finally {
            channel.close()
        }
    }

    private fun resetCommonNotifyChannel(): Channel<ByteArray> {
        // 换成新的通道，丢弃旧通道里残留的数据
        synchronized(channelLock) {
            // The old channel is replaced but not closed, so data left in it is no longer read by
            // anything that uses the field.
            val newChannel: Channel<ByteArray> = Channel(Channel.UNLIMITED)
            commonNotifyDataChannel = newChannel
            LogHelper.logi(TAG,"clearCommonNotifyChannel newChannelId:${System.identityHashCode(newChannel).toString(16)}")
            return newChannel
        }
    }


    private fun resetRadarNotifyChannel(): Channel<ByteArray> {
        // 换成新的通道，丢弃旧通道里残留的数据
        synchronized(channelLock) {
            val newChannel: Channel<ByteArray> = Channel(Channel.UNLIMITED)
            radarNotifyDataChannel = newChannel
            LogHelper.logi(TAG,"clearRadarNotifyChannel newChannelId:${System.identityHashCode(newChannel).toString(16)}")
            return newChannel
        }
    }

    /**
     * Each receive has its own timeout, so non-ACK traffic can stretch the total wait beyond
     * waitTimeoutMills. Timeout, NAK or a closed channel all end the loop with an exception.
     */
    private suspend fun awaitRadarAck(
        channel: Channel<ByteArray>,
        waitTimeoutMills: Long = 500
    ) {
        withContext(Dispatchers.IO) {
            var ack: ByteArray
            do {
                ack = withTimeout(waitTimeoutMills) {
                    channel.receive()
                }
                if (ack.contentEquals(DATA_RADAR_NOTIFY_NAK)) {
                    throw IOException("awaitRadarAck received NAK")
                }
            } while (!ack.contentEquals(DATA_RADAR_NOTIFY_ACK))
        }
    }

    private suspend fun sendCommonData(data: ByteArray): ByteArray {
        return withContext(Dispatchers.IO) {
            kotlin.run {
                // Suspends until the queued command reports success or failure, and resumes with
                // the sent bytes themselves, not with a device reply.
                suspendCancellableCoroutine { continuation ->
                    BLEManager.enqueueCommand(
                        SyncActionCmdData(
                            data,
                            DEFAULT_CMD_TIMEOUT,
                            success = {
                                val result = kotlin.runCatching {
                                    // Wrapped because resuming an already-resumed or cancelled
                                    // continuation throws; that case is logged as a warning
                                    // instead of crashing the BLE callback.
                                    continuation.resume(data, null)
                                }
                                if (result.isFailure) {
                                    result.exceptionOrNull()?.printStackTrace()
                                    val errorMsg = "sendCommonData success resume failed"
                                    LogHelper.logw(
                                        "sendCommonData",
                                        errorMsg
                                    )
                                }
                            },
                            fail = {
                                continuation.resumeWithException(
                                    IOException(
                                        "sendCommonData ${
                                            data.toHexString(
                                                true
                                            )
                                        } failed"
                                    )
                                )
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * Same flow as sendCommonData, but enqueued as SyncActionSendRadarCmdData and used for every
     * radar-port command and file piece.
     */
    internal suspend fun sendRadarData(data: ByteArray): ByteArray {
        return withContext(Dispatchers.IO) {
            kotlin.run {
                suspendCancellableCoroutine { continuation ->
                    BLEManager.enqueueCommand(
                        SyncActionSendRadarCmdData(
                            data,
                            DEFAULT_CMD_TIMEOUT,
                            success = {
                                val result = kotlin.runCatching {
                                    continuation.resume(data, null)
                                }
                                if (result.isFailure) {
                                    result.exceptionOrNull()?.printStackTrace()
                                    val errorMsg = "sendRadarData success resume failed"
                                    LogHelper.logw(
                                        "sendRadarData",
                                        errorMsg
                                    )
                                }
                            },
                            fail = {
                                continuation.resumeWithException(
                                    IOException(
                                        "sendRadarData ${
                                            data.toHexString(
                                                true
                                            )
                                        } failed"
                                    )
                                )
                            }
                        )
                    )
                }
            }
        }
    }

}
