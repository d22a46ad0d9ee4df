/*
 * Runs a radar firmware upgrade over BLE. It downloads the firmware bytes, then retries a sequence
 * of port switch, IAP write command, chunked file transfer and a final command, and reports
 * progress from 0 to 100 on Main. Two notify registrations pass incoming packets to whichever
 * Channel their provider returns at that moment. Before each command the code installs a fresh
 * unlimited channel under channelLock and polls it for an ACK or NAK reply. init must run first so
 * the registrations exist, and onCleared closes both channels and unregisters both callbacks.
 */
package com.quarovik.oblebex.core.viewmodel

import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.clj.fastble.callback.BleNotifyCallback
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.data.repository.DownloadHelper
import com.quarovik.oblebex.core.ext.checkSum
import com.quarovik.oblebex.core.ext.splitToChunks
import com.quarovik.oblebex.core.ext.toByteArray
import com.quarovik.oblebex.core.ext.toHexStringSplit
import com.quarovik.oblebex.core.utils.LogHelper
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UpgradeRadarViewModel : ViewModel() {
    /**
     * Holds the handle returned by registration so onCleared can unregister it; it stays null if
     * registration never returned.
     */
    private var commonNotifyCallback : BleNotifyCallback? = null
    private var commonNotifyDataChannel : Channel<ByteArray>? = null
    /**
     * Guards both channel fields, because notifications read them on BLE callback threads while
     * resets replace them from coroutines.
     */
    private val channelLock = Any()
    private var radarNotifyCallback : BleNotifyCallback? = null
    private var radarNotifyDataChannel : Channel<ByteArray>? = null

    /**
     * Reads the field on every notification instead of capturing one channel, so a reset takes
     * effect for later packets without registering again.
     */
    private inner class CommonNotifyChannelProvider : () -> Channel<ByteArray>? {
        override fun invoke(): Channel<ByteArray>? {
            return requireCommonNotifyChannel()
        }

    }

    private inner class RadarNotifyChannelProvider : () -> Channel<ByteArray>? {
        override fun invoke(): Channel<ByteArray>? {
            return requireRadarNotifyChannel()
        }

    }

    private class NotifyDataCallback(
        private val receiverChannel: () -> Channel<ByteArray>?,
        private val msg: String
    ) : INotifyDataCallback {

        override fun onReceive(data: ByteArray) {
            LogHelper.logv(
                TAG,
                "$msg receivedData:${data.toHexStringSplit()}"
            )
            // trySend returns a non-null result even on a closed channel, so the warning logs only
            // when the provider returns null, i.e. before the first reset; packets sent to a
            // closed channel are dropped silently.
            receiverChannel.invoke()?.trySend(data)
                ?: run {
                    LogHelper.logw(TAG,
                        "$msg receivedData but receiverChannel is null, data:${data.toHexStringSplit()}"
                    )
                }
        }
    }

    private inner class NotifyResultConsumer(
        private val continuation: CancellableContinuation<Unit>?
    ) : Consumer<String> {

        /**
         * Resumes the suspension in registerNotify once registration succeeds; NotifyErrorConsumer
         * instead resumes it with an IllegalStateException that carries the error text.
         */
        override fun accept(t: String) {
            continuation?.resume(Unit)
        }
    }

    private inner class NotifyErrorConsumer(
        private val continuation: CancellableContinuation<Unit>?
    ) : Consumer<String> {

        override fun accept(t: String) {
            continuation?.resumeWithException(IllegalStateException(t))
        }
    }

    private inner class SendCommonDataBlock(
        private val data: ByteArray
    ) : suspend () -> ByteArray {

        override suspend fun invoke(): ByteArray {
            LogHelper.logi(TAG, "sendCommonData data:${data.toHexStringSplit()}")
            // Returns whatever bytes BLEManager.writeDataSuspend yields; SendRadarDataBlock
            // differs from this block only in its log text.
            return BLEManager.writeDataSuspend("", "", data)
        }
    }

    private inner class SendRadarDataBlock(
        private val data: ByteArray
    ) : suspend () -> ByteArray {

        override suspend fun invoke(): ByteArray {
            LogHelper.logi(TAG, "sendRadarData data:${data.toHexStringSplit()}")
            return BLEManager.writeDataSuspend("", "", data)
        }
    }

    private inner class AwaitRadarAckBlock(
        private val waitTimeoutMills: Long,
        private val channel: Channel<ByteArray>
    ) : () -> Unit {

        /**
         * Blocks the calling thread and polls every 50 ms. A packet exactly equal to ACK returns,
         * NAK throws, and any other packet is discarded. Timeout is checked before each poll, so
         * the default 500 ms allows about ten empty polls.
         */
        override fun invoke() {
            val start = System.currentTimeMillis()
            while (true) {
                val end = System.currentTimeMillis()
                val isTimeout = (end - start) > waitTimeoutMills
                if (isTimeout) {
                    throw RuntimeException("waitRadarAck timeout")
                }
                val radarResponse = channel.tryReceive()
                    .getOrNull()
                    ?.also {
                        LogHelper.logv(TAG, "waitRadarAck response received:${it.toHexStringSplit()}")
                    }
                if (radarResponse == null) {
                    Thread.sleep(50)// 接收响应数据的间隔时间
                    continue
                }
                // The size check is already implied, since both constants are two bytes and
                // contentEquals needs equal length.
                if (radarResponse.size >= 2 &&
                    (radarResponse.contentEquals(DATA_RADAR_NOTIFY_ACK) || radarResponse.contentEquals(
                        DATA_RADAR_NOTIFY_NAK
                    ))
                ) {
                    if (radarResponse.contentEquals(DATA_RADAR_NOTIFY_NAK)) {
                        throw RuntimeException("waitRadarAck received NAK")
                    }
                    break
                }
            }
        }
    }

    private inner class SendFileChunkBlock(
        private val list: List<ByteArray>,
        private val viewModel: UpgradeRadarViewModel,
        private val chunkWeight: Double,
        private val index: Int,
        private val subChunkWeight: Double,
        private val onProgressUpdate: (Int) -> Unit
    ) : suspend (Channel<ByteArray>) -> Unit {

        /**
         * Sends one addressed frame's sub-chunks in order and updates progress before each one. No
         * reply is awaited between sub-chunks.
         */
        override suspend fun invoke(channel: Channel<ByteArray>) {
            for (i in list.indices) {
                LogHelper.logv(
                    TAG,
                    "sendFile send data dataIndex:${index}," +
                            " chunkCount:${list.size}, chunkIndex:${i}"
                )
                // Fraction of the whole file, e.g. with 3 frames and 12 sub-chunks per frame,
                // frame 1 sub-chunk 4 gives 1/3 + 4/36 ≈ 0.444, reported as 44.
                val current = index * chunkWeight + i * subChunkWeight
                withContext(Dispatchers.Main) {
                    onProgressUpdate((100 * current).roundToInt())
                }
                val chunkData = list[i]
                viewModel.sendRadarData(chunkData)
                Thread.sleep(50)// 发送数据包的间隔时间
            }
        }
    }

    companion object {
        private const val TAG = "UpgradeRadarViewModel"
        private const val HEADER_CHUNK_DATA : Byte = 0x31
        private const val DEFAULT_CMD_TIMEOUT = 5000L//默认命令超时(ms)
        /**
         * Frame n is written at this base plus n × 2048, so frame 2 maps to 0x08005000.
         */
        private const val CHUNK_DATA_START_ADDRESS = 0x08004000//分包数据起始地址
        private const val CHUNK_DATA_SIZE = 2048//分包数据大小
        internal val DATA_RADAR_NOTIFY_ACK = byteArrayOf(0xcc.toByte(), 0xdd.toByte())
        internal val DATA_RADAR_NOTIFY_NAK = byteArrayOf(0xee.toByte(), 0xff.toByte())
    }

    fun init() {
        // Registers the common notify before the radar one; the first failure skips the rest and
        // is only logged.
        viewModelScope.launch {
            runCatching {
                registerCommonNotify()
                registerRadarNotify()
            }
                .onFailure {
                    it.printStackTrace()
                    LogHelper.loge(TAG, "init failed:${it.message}")
                }
        }
    }

    /**
     * Upgrade
     *
     * 升级
     *
     * @param name 固件名称
     * @param url 固件下载链接
     */
    suspend fun startUpgrade(name: String?, url: String?, onProgressUpdate : (Int) -> Unit): Result<Unit> =
        withContext(context = Dispatchers.IO, block = {
            runCatching {
                LogHelper.logi(TAG, "startUpgrade")
                // Maps download progress 0–100 onto 0–10 and upgrade progress onto 10–100, e.g.
                // download 55 → 6 (5.5 rounds up) and upgrade 50 → 55. Any failure, including a
                // null name or url hitting !!, ends up in the returned Result rather than being
                // thrown.
                withContext(Dispatchers.Main) {
                    onProgressUpdate(0)
                }
                val fileData = downloadFile(name!!, url!!) {
                    viewModelScope.launch(Dispatchers.Main) {
                        onProgressUpdate((it * 10.0 / 100).roundToInt())
                    }
                }
                startUpgradeInternal(fileData) {
                    onProgressUpdate((it * 90.0 / 100).roundToInt() + 10)
                }
            }.onFailure {
                it.printStackTrace()
                LogHelper.loge(TAG, "upgrade radar failed:${it.message}")
            }

        })

    override fun onCleared() {
        super.onCleared()
        LogHelper.logd(TAG, "onCleared")
        // After closing, later notifications reach closed channels and are dropped.
        commonNotifyDataChannel?.close()
        radarNotifyDataChannel?.close()
        commonNotifyCallback?.also {
            BLEManager.unregisterNotify("",it)
        }
        radarNotifyCallback?.also {
            BLEManager.unregisterNotify("",it)
        }
    }


    //业务数据服务
    private suspend fun registerCommonNotify() {
        registerNotify(
            "",
            "",
            "onReceivedCommonNotify",
            CommonNotifyChannelProvider(),
        ){
            // Runs as soon as BLEManager returns the handle, before the registration result
            // resumes the coroutine.
            commonNotifyCallback = it
        }
    }

    internal fun requireCommonNotifyChannel(): Channel<ByteArray>? {
        synchronized(channelLock) {
            // Returns null until resetCommonNotifyChannel first runs.
            return commonNotifyDataChannel
        }
    }

    //雷达数据服务
    private suspend fun registerRadarNotify() {
        registerNotify(
            "",
            "",
            "onReceivedRadarNotify",
            RadarNotifyChannelProvider(),
        ){
            radarNotifyCallback = it
        }
    }

    internal fun requireRadarNotifyChannel(): Channel<ByteArray>? {
        synchronized(channelLock) {
            // Returns null until the first withTempRadarChannel call installs a channel.
            return radarNotifyDataChannel
        }
    }

    /**
     * 注册通知
     */
    private suspend fun registerNotify(
        serviceUUID: String,
        characterUUId: String,
        msg: String,
        receiveChannel: () -> Channel<ByteArray>?,
        onRegister : (BleNotifyCallback) -> Unit,
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        // 注册通知
        val callback = NotifyDataCallback(receiveChannel, msg)
        // The coroutine stays suspended until one of the two consumers fires. If the returned
        // handle is null, the !! below throws a NullPointerException out of registerNotify.
        val notifyCallback = BLEManager.registerNotify(
            serviceUUID,
            characterUUId,
            callback,
            NotifyResultConsumer(continuation),
            NotifyErrorConsumer(continuation)
        )
        onRegister(notifyCallback!!)
    }

    @Throws(FileNotFoundException::class)
    private suspend fun downloadFile(
        name: String,
        url: String,
        onProgressUpdate: (Int) -> Unit
    ): ByteArray {
        return DownloadHelper.downloadFirmwareBytes(name, url, onProgressUpdate)
    }


    private suspend fun startUpgradeInternal(
        fileData: ByteArray,
        onProgressUpdate: (Int) -> Unit
    ) {
        // Each of the up to 3 outer attempts starts again from the port switch and resends the
        // whole file from frame 0. The inner steps add their own retries, so the port switch can
        // run 30 times in the worst case.
        retryCatching("startUpgradeInternal", 3) {
            resetCommonNotifyChannel()
            switch2RadarPort()
            sendIAPWrite()
            sendFile(fileData, onProgressUpdate)
            sendAndWaitRadarAck(byteArrayOf(0x5A, 0x02))
            delay(5000)
            sendCommonData(byteArrayOf())// TODO 恢复正常模式
            withContext(Dispatchers.Main){
                // Passed through startUpgrade's mapping, 100 becomes 100 × 0.9 + 10 = 100.
                onProgressUpdate(100)
            }
        }
    }

    private suspend fun switch2RadarPort() {
        // Each attempt is one common write, a 1 s pause and an ACK wait of 500 ms, so 10 failed
        // attempts take at least 15 s.
        retryCatching("switch2RadarPort", 10) {
            //切换Radar Port
            sendCommonData(byteArrayOf())// TODO 切换到RADAR PORT
            delay(1000)//给硬件一点时间切换Radar Port
            sendAndWaitRadarAck(byteArrayOf(0x5A, 0xA5.toByte()))
        }
    }

    private suspend fun sendIAPWrite() {
        retryCatching("sendIAPWrite", 10) {
            sendAndWaitRadarAck(byteArrayOf(0x5A, 0x01))
        }
    }

    /**
     * Being inline lets the block call suspend functions and lets the return below leave
     * retryCatching on the first success. Individual failures are only logged. The thrown
     * exception carries just the count, and times of zero throws at once.
     */
    private inline fun retryCatching(msg: String, times: Int, block: () -> Unit) {
        repeat(times) { i ->
            val result = runCatching {
                block()
            }
                .onFailure {
                    LogHelper.loge(TAG, "$msg retryCatching($i) failed ${it.message}")
                }
            if (result.isSuccess) {
                return// Success
            }
        }
        throw IllegalStateException("retry $times times still failed")
    }

    private suspend fun sendFile(
        data: ByteArray,
        onProgressUpdate: (Int) -> Unit
    ) {
        // Each 2048-byte slice becomes one addressed frame, and its progress share is 1/total.
        val list = data.splitToChunks(CHUNK_DATA_SIZE, -1)
        val total = list.size
        val chunkWeight = 1.0 / total.toDouble()
        list.forEachIndexed { index, bytes ->
            // 4字节大端地址 + 分包数据
            val address = (CHUNK_DATA_START_ADDRESS + index * CHUNK_DATA_SIZE).toByteArray(ByteOrder.BIG_ENDIAN)
            val addressedChunk = address + bytes
            // Frame layout is a header byte, a 4-byte big-endian address, the data and one
            // checksum byte over address and data, in a fixed 2054-byte buffer. Bytes not written
            // stay zero because array() returns the whole backing array. A slice longer than 2048
            // bytes would overflow the buffer.
            val buffer = ByteBuffer.allocate(1 + 4 + CHUNK_DATA_SIZE + 1)
                .put(HEADER_CHUNK_DATA)
                .put(addressedChunk)
                .put(addressedChunk.checkSum.toByte())
            val array = buffer.array()
            // The 2054-byte frame goes out in 172-byte writes, and progress advances in steps of
            // subChunkWeight.
            val chunkList = array.splitToChunks(172)
            val chunkCount = chunkList.size.toDouble()
            val subChunkWeight = chunkWeight / chunkCount
            // Each frame runs with its own fresh radar channel.
            withTempRadarChannel(SendFileChunkBlock(chunkList, this, chunkWeight, index, subChunkWeight, onProgressUpdate))
        }
    }

    /**
     * @param waitTimeoutMills 等待超时时间
     */
    private suspend fun sendAndWaitRadarAck(
        sendData: ByteArray,
        waitTimeoutMills: Long = 500
    ) {
        // A new channel is installed before sending, so packets left over from earlier commands
        // cannot count as this command's reply.
        withTempRadarChannel { channel ->
            sendRadarData(sendData)
            channel.awaitRadarAck(waitTimeoutMills)
        }
    }

    private suspend fun withTempRadarChannel(block: suspend (Channel<ByteArray>) -> Unit) {
        //设置临时的Radar通知接收管道
        val channel = resetRadarNotifyChannel()
        // The channel is closed on both the failure and the success path, but the field keeps
        // pointing at it, so notifications that arrive before the next reset are dropped.
        try {
            withContext(Dispatchers.IO) {
                block(channel)
            }
        } catch (e: Throwable) {
            channel.close()
            throw e
        }
        channel.close()
    }

    private fun resetCommonNotifyChannel(): Channel<ByteArray> {
        synchronized(channelLock) {
            // Replaces the field without closing the previous channel; the identity hash in the
            // log tells successive channels apart.
            val channel = Channel<ByteArray>(Channel.UNLIMITED)
            commonNotifyDataChannel = channel
            val newChannelId = System.identityHashCode(channel).toString(16)
            LogHelper.logi(TAG, "clearCommonNotifyChannel newChannelId:${newChannelId}")
            return channel
        }
    }

    private fun resetRadarNotifyChannel(): Channel<ByteArray> {
            synchronized(channelLock) {
                val channel = Channel<ByteArray>(Channel.UNLIMITED)
                radarNotifyDataChannel = channel
                val newChannelId = System.identityHashCode(channel).toString(16)
                LogHelper.logi(TAG, "clearRadarNotifyChannel newChannelId:${newChannelId}")
                return channel
            }
    }

    private suspend fun Channel<ByteArray>.awaitRadarAck(
        waitTimeoutMills: Long = 500
    ) {
        //等待雷达响应数据
        val block = AwaitRadarAckBlock(waitTimeoutMills, this)
        // Runs the blocking poll on the IO dispatcher so the sleeping thread is not the caller's.
        withContext(Dispatchers.IO) { block() }
    }

    private suspend fun sendCommonData(data: ByteArray): ByteArray {
        //业务数据包
        return withContext(Dispatchers.IO) { SendCommonDataBlock(data)() }
    }
    internal suspend fun sendRadarData(data: ByteArray): ByteArray {
        //雷达数据包
        return withContext(Dispatchers.IO) { SendRadarDataBlock(data)() }
    }
}
