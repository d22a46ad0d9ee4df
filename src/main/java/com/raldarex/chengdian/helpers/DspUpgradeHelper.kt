/*
 * Drives a firmware upgrade of a BLE-connected device as a reply-driven state machine whose state
 * lives in this object's shared fields. startUpgrade parses a text image of hex bytes into a
 * ByteBuffer, resets state and sends a registration frame. Every later frame is sent only from
 * parseDSPOTAInfo, once a device reply carries the sequence number just sent. The steps run
 * register, enter OTA, download boot, a 22-byte image header, length-prefixed blocks cut into
 * frames of at most 220 bytes with CRC checks at window ends, then exit OTA. Each write arms a
 * main-thread Handler timer that retries or fails the upgrade, a matching reply cancels all
 * pending timers, and both endings report, then send a notify frame followed by a reset frame.
 */
package com.raldarex.chengdian.helpers

import android.os.Handler
import android.os.Looper
import com.raldarex.chengdian.core.ble.BLEManager
import java.io.File
import java.nio.ByteBuffer

/**
 * 1. 写服务UUID:"6e400001-b5a3-f393-e0a9-e50e24dcca9e"
 * 2. 写特征值UUID:"6e400002-b5a3-f393-e0a9-e50e24dcca9e"
 *
 * 1. 发送：FE EF FF EE -》Header
 * 2. CMD：0x51
 * 3. Cmd Length：0x08 (2 + 6)
 * 4. Command Data：
 * 4.1 OTA_OPRTION：
 * 0x00 : OTA Enter
 * 0x01 : Download Boot
 * 0x02 : Download App Code
 * 0x03 : OTA Exit
 * 4.2 BOOT_FLAG
 * 4.3 RESERVED
 * 5. NUM [7:0]:Sending counter
 * 6. NUM [15:8]:Sending counter
 * 7. Data Needs Response [ 0x00 | 0x01 ]
 * 8. OTA_OPRTION：
 * 0x00 : OTA Enter
 * 0x01 : Download Boot Code
 * 0x02 : Download App Code
 * 0x03 : OTA Exit
 * 9. OTA_RET_CODE;
 * 10. OTA_LEN[7:0]; the length of following bin file data
 * 11. OTA_LEN[15:8]; the length of following bin file data
 * 12. OTA DATA
 */


object DspUpgradeHelper {
    /**
     * Progress hooks for the caller; calls come on whatever thread runs startUpgrade or
     * parseDSPOTAInfo, or on the main thread when a Handler timer fires.
     */
    interface CallBack {
        fun onStart() // 升级开始
        fun onProcessUpdate(progress: Int) // 升级进度
        fun onRestart() // 升级完成，正在重启
        fun onComplete() // 升级完成
        fun onError(error: String) // 升级失败
    }

    private const val TAG = "DspUpgradeHelper"

    // 常量定义
    private const val MAX_BLOCK_SEND = 220
    /**
     * Limits both the resends of one frame after timeouts (so up to four writes of it in all) and
     * the combined boot and app restarts counted in mDownloadBootRetryCount.
     */
    private const val MAX_RETRY_COUNT = 3

    // 步骤常量
    private const val STEP0_REGISTER = -1
    /**
     * Step values double as the OTA_OPRTION byte of each 0x51 frame and as the command the device
     * echoes in replies; STEP0_REGISTER is only a local state and is never sent.
     */
    private const val STEP0_ENTER_OTA = 0
    private const val STEP1_DOWNLOAD_BOOT = 1
    private const val STEP2_DOWNLOAD_APP = 2
    private const val STEP3_EXIT_OTA = 3
    /**
     * Set only locally, once the exit reply arrives on a successful run.
     */
    private const val STEP4_COMPLETE = 4

    // 延迟时间常量
    private const val DELAY_TIME_OUT_10 = 10_000L
    /**
     * Timeout for every frame except the image header, and for the exit command, which is never
     * resent.
     */
    private const val DELAY_TIME_OUT_3 = 3_000L

    // 升级状态变量
    private var _isUpgrade: Boolean = false  // 标记当前升级是否进行中
    /**
     * Read-only view for callers; set by startUpgrade and cleared when the success or failure path
     * finishes, or when the image file is missing.
     */
    val isUpgradeRunning: Boolean get() = _isUpgrade

    // 文件信息
    private var mAppFilePath: String? = null            // 应用程序文件路径
    private var mCallBack: CallBack? = null             // 升级进度回调

    // 升级进度状态
    private var mCurrentStep: Int = 0                   // 当前升级步骤
    private var mSeqNo: Int = 0                         // 当前消息序列号
    /**
     * Starts at 3 because register uses seq 0, enter 1 and boot 2, so the header is expected at 3;
     * dspDownloadApp(true) then stores the header's real seq. It gives the header a 10 s timeout
     * and restarts the speed clock when the header's reply arrives.
     */
    private var mHex22SeqNo: Int = 3                    // 固件头部数据序列号
    /**
     * Resends of the frame in flight; every non-retry send sets it back to 0.
     */
    private var mRetryCount: Int = 0                    // 命令重试次数
    /**
     * Shared by boot-reply failures and app CRC failures, so three restarts are allowed across
     * both, not three of each.
     */
    private var mDownloadBootRetryCount: Int = 0        // 下载启动代码重试次数

    // 数据传输状态
    private var mExpectCrc: Int = 0                     // 期望的 CRC 校验和
    /**
     * Copied from the last dspSendData call; only when true is a reply's CRC compared with
     * mExpectCrc.
     */
    private var mIsWait: Boolean = false                // 是否等待响应
    private var mLastReceiveTime: Long = 0              // 最后一次接收响应的时间戳

    // 升级结果相关
    private var mIsUpgradeSucceed: Boolean = true       // 升级是否成功
    /**
     * Last code returned in a boot reply; reported on failure.
     */
    private var mBootCode: Int = 0                      // 启动错误码
    /**
     * Set to -1 after a CRC mismatch and to 0 after an accepted app reply.
     */
    private var mAppCode: Int = 0                       // 应用程序错误码
    /**
     * Set to -1 once a frame runs out of resends.
     */
    private var mTimeoutCode: Int = 0                   // 超时错误码

    // 固件文件解析相关
    private val hex_data: ArrayList<Byte> = ArrayList() // 存储解析后的固件原始数据
    /**
     * Its position tracks how much of the image has been sent; position over capacity gives the
     * progress percentage.
     */
    private var buffer: ByteBuffer = ByteBuffer.wrap(ByteArray(0))  // 用于逐步读取固件数据的缓冲区

    // 数据分块传输状态
    private var isNewBlock: Boolean = true              // 是否是新的数据块
    /**
     * Set only after the two-zero-byte end marker is read; the reply to that frame starts exit
     * OTA.
     */
    private var isEnd: Boolean = false                  // 是否是最后一个数据块
    /**
     * Full length of the current block including its 6-byte header, e.g. 2054 for a size field of
     * 1024.
     */
    private var tempBlockLength: Int = 0                // 当前数据块总长度
    /**
     * Bytes of the current block confirmed by replies; advanced in parseDSPOTAInfo, not when a
     * frame is sent.
     */
    private var tempSendBlockLength: Int = 0            // 当前数据块已发送长度
    /**
     * Size of the frame in flight; added to tempSendBlockLength only when its reply arrives, so a
     * resend after a timeout is not counted twice.
     */
    private var tempBlockCurrentSendLength: Int = 0     // 当前数据块正在发送的长度
    /**
     * Offset, less the 6 header bytes, where the current CRC window ends; it grows by 2048 each
     * time a frame closes a window, so CRCs cover 2054 bytes first and 2048 bytes after that.
     */
    private var tempBlockMax: Int = 2048                // 自适应块大小（初始为2KB）

    // CRC校验缓冲区
    private val crcByteBuffer: ByteBuffer = ByteBuffer.allocate(2048 + 6) // CRC计算缓冲区（2KB数据+6字节头部）

    // 定时器
    private lateinit var mainHandler: Handler

    // 时间统计
    private var mStartTime: Long = 0

    // 初始化操作
    init {
        // 初始化主线程Handler
        mainHandler = Handler(Looper.getMainLooper())
        // 初始化时间记录
        mStartTime = System.currentTimeMillis()
    }

    /**
     * Skips the first and last lines and reads every space-separated token of the others as one
     * hex byte, so "FF" becomes -1 as a Byte; a token that is not hex makes toInt throw
     * NumberFormatException. On a missing file it calls onError and clears the running flag
     * itself, so callers only need to stop. The new buffer starts at position 0.
     */
    private fun parseFirmwareFile(filePath: String): Boolean {
        val file = File(filePath)
        if (!file.exists()) {
            mCallBack?.onError("File does not exist, $filePath")
            _isUpgrade = false
            return false
        }
        hex_data.clear()

        val lines = file.readLines()
        for (i in lines.indices) {
            // Index 0 and the last index are left out, so a file of two lines or fewer yields an
            // empty image.
            if (i in 1 until lines.size - 1) {
                val split = lines[i].split(" ")
                for (s in split) {
                    if (s.isNotEmpty()) {
                        // 十六进制字符串转换为字节值，并添加到固件数据列表中
                        hex_data.add(s.toInt(16).toByte())
                    }
                }
            }
        }
        buffer = ByteBuffer.wrap(hex_data.toByteArray())
        return true
    }

    /**
     * Order matters: resetParams runs after parsing and before registerOTAData so the registration
     * goes out with mSeqNo 0 and mCurrentStep STEP0_REGISTER, which parseDSPOTAInfo needs to
     * accept the first reply. If parsing fails nothing is sent and the earlier state, timers
     * included, is left as it was.
     */
    fun startUpgrade(appFilePath: String, callBack: CallBack? = null) {
        LogHelper.logd(TAG, "startUpgrade appFilePath: $appFilePath")
        _isUpgrade = true // 标记升级状态
        mAppFilePath = appFilePath // 保存固件文件路径
        mCallBack = callBack
        if (parseFirmwareFile(appFilePath)) {
            mCallBack?.onStart()
            mCallBack?.onProcessUpdate(0)
            resetParams()
            registerOTAData()
            LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep registerOTAData")
        }
    }

    /**
     * Cancels every pending timeout and returns progress, retry, CRC and result fields to their
     * start values; it does not touch buffer, so callers parse first.
     */
    private fun resetParams() {
        mainHandler.removeCallbacksAndMessages(null) // 移除所有定时器
        mCurrentStep = STEP0_REGISTER

        // 序列号和块传输参数
        mSeqNo = 0
        mHex22SeqNo = 3
        isNewBlock = true
        isEnd = false
        tempBlockLength = 0
        tempBlockCurrentSendLength = 0
        tempSendBlockLength = 0
        tempBlockMax = 2048

        // 重试次数
        mRetryCount = 0
        mDownloadBootRetryCount = 0

        // CRC校验和等待状态
        mExpectCrc = 0
        crcByteBuffer.clear()
        mIsWait = false
        mLastReceiveTime = System.currentTimeMillis()

        // 升级结果状态
        mIsUpgradeSucceed = true
        mBootCode = 0
        mAppCode = 0
        mTimeoutCode = 0
        mStartTime = System.currentTimeMillis()
    }

    //发送升级指令
    private fun dspEnterOTA() {
        // Sent after the registration reply; its reply, command 0 again but now in
        // STEP0_ENTER_OTA, moves on to the boot download.
        mCurrentStep = STEP0_ENTER_OTA
        LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspEnterOTA")
        dspSendData(
            otaCommand = STEP0_ENTER_OTA,
            seqNo = ++mSeqNo,
            isWait = false
        )
    }

    //发送下载引导程序指令
    private fun dspDownloadBoot() {
        // Also the restart point for boot-reply failures and app CRC failures; each call takes a
        // fresh seq, so late replies to older frames fail the seq check.
        mCurrentStep = STEP1_DOWNLOAD_BOOT
        LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspDownloadBoot")
        dspSendData(
            otaCommand = STEP1_DOWNLOAD_BOOT,
            seqNo = ++mSeqNo,
            isWait = false
        )
    }


    /**
     * Produces the next app frame from buffer. With isFirst it sends the 22-byte header and waits
     * for its CRC. Otherwise it starts a block, whose first two bytes give its length in 16-bit
     * words, or continues one: frames are at most 220 bytes and are cut short to end exactly at
     * each window end, where the frame asks for a CRC over the bytes gathered in crcByteBuffer.
     * Example: a 2054-byte block goes out as nine 220-byte frames and one 74-byte frame that
     * carries the CRC.
     */
    private fun dspDownloadApp(isFirst: Boolean) {
        if (isFirst) {// 处理固件的第一个头部数据块（前22字节）
            mCurrentStep = STEP2_DOWNLOAD_APP
            LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspDownloadApp")

            // 读取前22字节作为固件头部信息
            val array = ByteArray(22)
            // The image must hold at least 22 bytes; ByteBuffer.get throws
            // BufferUnderflowException otherwise.
            buffer.get(array)  // 从buffer读取22字节到array
            // From here mHex22SeqNo equals mSeqNo until the next frame is sent, which is what
            // selects the 10 s timeout.
            mHex22SeqNo = ++mSeqNo  // 记录头部数据序列号

            // 计算头部数据的CRC校验和（固定21字节）
            mExpectCrc = ByteUtil.getCRCSum16bit(array, 0, 21)
            LogHelper.logd(TAG, "dspDownloadApp mExpectCrc: $mExpectCrc")

            // 发送头部数据
            dspSendData(
                otaCommand = STEP2_DOWNLOAD_APP,
                seqNo = mSeqNo,
                isWait = true,
                otaData = array
            )
        } else {
            if (isNewBlock) { // 处理新数据块的第一个命令
                crcByteBuffer.clear()  // 清空CRC缓冲区
                // A block needs at least its 6-byte header; exactly 2 remaining bytes are treated
                // as the end marker below.
                if (buffer.remaining() >= 6) {
                    tempBlockMax = 2 * 1024  // 重置块大小为2KB

                    // 读取6字节块头部
                    val headerArray = ByteArray(6)
                    buffer.get(headerArray)

                    // 计算当前块大小（小端序）
                    val size = (headerArray[1].toInt() and 0xFF) shl 8 or (headerArray[0].toInt() and 0xFF)
                    // Size counts 16-bit words, so a size of 0x0400 gives 2048 data bytes.
                    val blockSum = size * 2
                    // The header is only peeked: stepping back 6 makes it part of the block's
                    // first frame and of its CRC.
                    buffer.position(buffer.position() - 6)  // 重置buffer位置
                    tempBlockLength = blockSum + 6  // 记录完整块长度
                    tempSendBlockLength = 0

                    // A small block goes out as one frame that waits for a CRC over the whole
                    // block, e.g. size 100 gives 206 bytes.
                    if (tempBlockLength <= MAX_BLOCK_SEND) { // 如果整个块小于最大发送长度，直接发送整个块
                        tempBlockCurrentSendLength = tempBlockLength
                        val dataArray = ByteArray(tempBlockLength)
                        buffer.get(dataArray)
                        // 计算CRC（用于验证）
                        mExpectCrc = ByteUtil.getCRCSum16bit(dataArray, 0, 5 + blockSum)
                        mSeqNo++
                        dspSendData(
                            otaCommand = STEP2_DOWNLOAD_APP,
                            seqNo = mSeqNo,
                            isWait = true,
                            otaData = dataArray
                        )
                    } else {
                        // 发送块的第一部分（220字节）
                        tempBlockCurrentSendLength = MAX_BLOCK_SEND
                        // No CRC is asked for yet; the bytes go into crcByteBuffer so the frame
                        // that closes the window can check them all.
                        val dataArray = ByteArray(MAX_BLOCK_SEND)
                        buffer.get(dataArray)
                        // 将数据添加到CRC缓冲区，用于后续计算
                        crcByteBuffer.put(dataArray)

                        mSeqNo++
                        dspSendData(
                            otaCommand = STEP2_DOWNLOAD_APP,
                            seqNo = mSeqNo,
                            isWait = false,
                            otaData = dataArray
                        )
                    }
                } else if (buffer.remaining() == 2) {
                    // Reached only when exactly 2 bytes remain. Two zero bytes mark the end of the
                    // image and set isEnd. Any other ending (0, 1, 3, 4 or 5 bytes left, or two
                    // bytes that are not zero) fails the upgrade.
                    val dataArray = ByteArray(2)
                    buffer.get(dataArray)

                    // 判断是否完成
                    if (dataArray[0].toInt() == 0 && dataArray[1].toInt() == 0) {
                        // Setting both lengths to 2 leaves nothing pending in this block; the
                        // reply is handled by the isEnd branch.
                        tempBlockLength = 2
                        tempSendBlockLength = 2
                        isEnd = true
                        // The CRC covers both marker bytes, but this frame is sent with isWait
                        // false, so the reply's CRC is not compared.
                        mExpectCrc = ByteUtil.getCRCSum16bit(dataArray, 0, 1)
                    } else {
                        onDspUpgradeError("app data ends without end marker")
                        return
                    }
                    mSeqNo++
                    dspSendData(
                        otaCommand = STEP2_DOWNLOAD_APP,
                        seqNo = mSeqNo,
                        isWait = false,
                        otaData = dataArray
                    )
                } else {
                    onDspUpgradeError("app data ends without end marker")
                }
            } else { // 处理块的后续命令（非第一个）
                // Continuation frames; this branch handles a block remainder that fits in one
                // frame.
                if (tempBlockLength - tempSendBlockLength <= MAX_BLOCK_SEND) {
                    // If the block ends inside the current window, the last frame runs to the
                    // block's end and checks the CRC of everything since the window began.
                    if (tempSendBlockLength + (tempBlockLength - tempSendBlockLength) <= tempBlockMax + 6) {
                        tempBlockCurrentSendLength = tempBlockLength - tempSendBlockLength
                        val dataArray = ByteArray(tempBlockLength - tempSendBlockLength)
                        buffer.get(dataArray)
                        calculateCRC(dataArray)
                        mSeqNo++
                        dspSendData(
                            otaCommand = STEP2_DOWNLOAD_APP,
                            seqNo = mSeqNo,
                            isWait = true,
                            otaData = dataArray
                        )
                    } else {
                        // Otherwise the frame stops at the window end. Example: a 2100-byte block
                        // with 1980 sent has 120 left, so 2054 - 1980 = 74 bytes close the first
                        // window and a later 46-byte frame finishes the block with its own CRC.
                        tempBlockCurrentSendLength = tempBlockMax + 6 - tempSendBlockLength
                        val dataArray = ByteArray(tempBlockMax + 6 - tempSendBlockLength)
                        buffer.get(dataArray)
                        // Advanced after the window-closing frame so the next window ends 2048
                        // bytes further on.
                        tempBlockMax += 2 * 1024
                        calculateCRC(dataArray)
                        mSeqNo++
                        dspSendData(
                            otaCommand = STEP2_DOWNLOAD_APP,
                            seqNo = mSeqNo,
                            isWait = true,
                            otaData = dataArray
                        )
                    }
                } else {
                    // A full 220-byte frame without CRC is sent only if it ends strictly before
                    // the window end; one ending exactly there goes through the CRC branch below.
                    if (tempSendBlockLength + MAX_BLOCK_SEND < tempBlockMax + 6) {
                        tempBlockCurrentSendLength = MAX_BLOCK_SEND
                        val dataArray = ByteArray(MAX_BLOCK_SEND)
                        buffer.get(dataArray)
                        crcByteBuffer.put(dataArray)
                        mSeqNo++
                        dspSendData(
                            otaCommand = STEP2_DOWNLOAD_APP,
                            seqNo = mSeqNo,
                            isWait = false,
                            otaData = dataArray
                        )
                    } else {
                        // Example: a 4102-byte block after nine frames has 1980 sent, so 74 bytes
                        // close the first window, and the next frames fill the 2048-byte window up
                        // to 4102.
                        tempBlockCurrentSendLength = tempBlockMax + 6 - tempSendBlockLength
                        val dataArray = ByteArray(tempBlockMax + 6 - tempSendBlockLength)
                        buffer.get(dataArray)
                        tempBlockMax += 2 * 1024
                        calculateCRC(dataArray)
                        mSeqNo++
                        dspSendData(
                            otaCommand = STEP2_DOWNLOAD_APP,
                            seqNo = mSeqNo,
                            isWait = true,
                            otaData = dataArray
                        )
                    }
                }
            }
        }
    }

    /**
     * Adds the window-closing frame to the bytes gathered since the last clear and sets mExpectCrc
     * over all of them; the buffer's 2054-byte capacity fits the largest window, the first one
     * with the block header. Clearing afterwards starts the next window empty.
     */
    private fun calculateCRC(dataArray: ByteArray) {
        crcByteBuffer.put(dataArray)   // 写入数组，position指向数组末尾的后1位
        val array = crcByteBuffer.array()

        // getCRCSum16bit的endIndex用的是闭区间
        mExpectCrc = ByteUtil.getCRCSum16bit(array, 0, crcByteBuffer.position() - 1) //计算crc
        crcByteBuffer.clear()   // position指向0
    }

    //发送退出升级指令
    private fun dspExitOTA(isUpgradeSucceed: Boolean = true) {
        // Recorded so the exit reply can choose between the success and failure paths.
        mIsUpgradeSucceed = isUpgradeSucceed
        mCurrentStep = STEP3_EXIT_OTA
        LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspExitOTA")
        // Exit uses its own send path: one write, no resend, and a 3 s timer that ends in the
        // failure path.
        dspSendData(STEP3_EXIT_OTA, ++mSeqNo, false, null, true)
    }

    /**
     * Builds the 10-byte frame that opens the exchange: command 0x11 with option 0x04 and a CRC
     * over indices 5..7 stored high byte first. It is sent while mSeqNo is 0, so the device's
     * reply must carry command 0 and seq 0 to be accepted.
     */
    private fun registerOTAData() {
        // 1. 创建固定大小的数组 (10字节)
        val byteArray = ByteArray(10)

        // 2. 固定头部
        byteArray[0] = 0xFE.toByte()
        byteArray[1] = 0xEF.toByte()
        byteArray[2] = 0xFF.toByte()
        byteArray[3] = 0xEE.toByte()

        // 3. 命令码和数据长度
        byteArray[4] = 0x11.toByte()  // cmd
        byteArray[5] = 0x02.toByte()  // cmdData_length

        // 4. 命令数据
        byteArray[6] = 0x04.toByte()  // OTA_OPRTION: OTA操作类型
        byteArray[7] = 0x00.toByte()  // BOOT_FLAG: 启动标志位

        // 5. 计算CRC校验，校验范围：索引5到索引7
        val crcSum = ByteUtil.getCRCSum(byteArray, 5, 7)

        // 6. 添加CRC校验（高字节，低字节）
        byteArray[8] = ((crcSum shr 8) and 0xFF).toByte()   // CRC高字节
        byteArray[9] = (crcSum and 0xFF).toByte()           // CRC低字节

        // 7. 发送数据
        sendCommandWithTimeout(byteArray)
    }

    /**
     * Frames every 0x51 command as 16 + n bytes: 4-byte header, command, length 8 + n, option,
     * boot flag, seq low/high, response flag, a zero byte, data length low/high, n data bytes,
     * then a CRC stored high byte first. No caller shown passes more than 220 data bytes, so the
     * one-byte length stays at or below 228. With no data the frame is 16 bytes and the CRC sits
     * at indices 14 and 15.
     */
    private fun dspSendData(
        otaCommand: Int,
        seqNo: Int,
        isWait: Boolean,
        otaData: ByteArray? = null,
        isExitOTA: Boolean = false
    ) {
        // Stored for the reply handler, which compares the echoed CRC only when this is true.
        mIsWait = isWait

        // 1. 创建数组 (16字节 + OTA数据长度)
        val byteArray = ByteArray(16 + (otaData?.size ?: 0))
        val otaDataLength = otaData?.size ?: 0

        // 2. 固定头部
        byteArray[0] = 0xFE.toByte()
        byteArray[1] = 0xEF.toByte()
        byteArray[2] = 0xFF.toByte()
        byteArray[3] = 0xEE.toByte()

        // 3. 命令码和数据长度
        byteArray[4] = 0x51.toByte()  // cmd
        byteArray[5] = (8 + otaDataLength).toByte()  // cmdData_length

        // 4. 命令数据
        byteArray[6] = otaCommand.toByte()  // OTA_OPRTION: OTA操作类型
        byteArray[7] = 0x00.toByte()  // BOOT_FLAG: 启动标志位

        // 5. 序列号 (16位小端序)
        byteArray[8] = (seqNo and 0xFF).toByte()  // 低字节
        byteArray[9] = ((seqNo shr 8) and 0xFF).toByte()  // 高字节

        // 6. 响应标志
        byteArray[10] = (if (isWait) 0x01 else 0x00).toByte()
        // Always zero in these frames.
        byteArray[11] = (0x00).toByte()

        // 7. OTA数据长度 (16位小端序)
        byteArray[12] = (otaDataLength and 0xFF).toByte()  // 低字节
        byteArray[13] = ((otaDataLength shr 8) and 0xFF).toByte()  // 高字节

        // 8. 拷贝 otaData 数据
        if (otaData != null) {
            for (i in otaData.indices) {
                byteArray[14 + i] = otaData[i]
            }
        }

        // 9. 计算CRC校验，校验范围：索引5到CRC之前一个字节
        val crcStartIndex = 5
        // The last byte covered is the final data byte, or index 13 when there is no data.
        val crcEndIndex = 13 + otaDataLength
        val crcSum =
            ByteUtil.getCRCSum(byteArray, crcStartIndex, crcEndIndex)
        // 10. 添加CRC校验（高字节，低字节）
        byteArray[14 + otaDataLength] = ((crcSum shr 8) and 0xFF).toByte()   // CRC高字节
        byteArray[15 + otaDataLength] = (crcSum and 0xFF).toByte()           // CRC低字节

        // 11. 发送数据
        if (isExitOTA) {
            sendExitOTAWithTimeOut(byteArray)
        } else {
            sendCommandWithTimeout(byteArray)
        }
    }

    // 发送OTA退出命令并设置超时检测
    private fun sendExitOTAWithTimeOut(data: ByteArray) {
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            data
        )
        // Cancelled only by a matching exit reply, which clears all Handler callbacks; otherwise
        // the upgrade ends in the failure path without a resend.
        mainHandler.postDelayed({
            // 超时逻辑
            val errorMessage = "dsp exit ota timeout"
            showUpgradeFailDialog(errorMessage)
        }, DELAY_TIME_OUT_3) // 设置超时时间为3秒
    }

    // 发送命令并设置超时重试机制
    private fun sendCommandWithTimeout(data: ByteArray, isRetry: Boolean = false) {
        // A fresh send resets the resend counter; timer-driven resends keep counting.
        if (!isRetry) {
            mRetryCount = 0
        }
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            data
        )

        // 如果升级未成功，直接返回，不重试
        if (!mIsUpgradeSucceed) {
            // When the run is already marked failed, the frame is written once and no timer is
            // armed.
            LogHelper.logd(TAG, "dsp upgrade fail, exit ota not require retry")
            return
        }

        // 根据是否是固件头部数据传输设置不同的超时时间
        val time = if (mHex22SeqNo == mSeqNo) DELAY_TIME_OUT_10 else DELAY_TIME_OUT_3

        // The lambda holds this exact byte array, so resends repeat the same seq and a reply to
        // any copy is accepted. The first send plus three resends are allowed; the fourth timeout
        // sets mTimeoutCode to -1 and starts exit OTA.
        mainHandler.postDelayed({
            // 超时后，增加重试次数并重新发送命令
            mRetryCount++

            // 未超过重试次数则重发，否则报告超时错误
            if (mRetryCount <= MAX_RETRY_COUNT) {
                LogHelper.logi(
                    TAG,
                    "mRetryCount:$mRetryCount/$MAX_RETRY_COUNT retry,mCurrentStep:$mCurrentStep,data:" + ByteUtil.byteArrayToHexString(
                        data
                    )
                )
                sendCommandWithTimeout(data, true)
            } else {
                mTimeoutCode = -1
                val errorMessage =
                    "mCurrentStep:$mCurrentStep, receive timeout"
                onDspUpgradeError(errorMessage)
            }
        }, time)
    }


    /**
     * Reply handler that moves the state machine; the first 8 bytes are read little-endian as
     * command, seq, code and CRC. A reply whose seq differs from mSeqNo is dropped and leaves the
     * pending timer running. A matching reply cancels all timers, then the echoed command and
     * mCurrentStep together decide whether to send the next frame, restart from boot, or end the
     * run.
     */
    fun parseDSPOTAInfo(data: ByteArray) {
        val command = data[1].toInt() shl 8 or (data[0].toInt() and 0xFF)
        val seq = (data[3].toInt() shl 8) or (data[2].toInt() and 0xFF)
        val code = (data[5].toInt() shl 8) or (data[4].toInt() and 0xFF)
        val crc = ((data[7].toInt() and 0xFF) shl 8) or (data[6].toInt() and 0xFF)

        LogHelper.logd(
            TAG, "parseDSPOTAInfo receive dsp ota command: " + command +
                    " seq: " + seq +
                    " code: " + code +
                    " crc: " + crc +
                    " mSeqNo:" + mSeqNo + " mExpectCrc:" + mExpectCrc
        )

        if (seq != mSeqNo) {
            return
        }
        // 移除所有的延时任务
        mainHandler.removeCallbacksAndMessages(null)

        mLastReceiveTime = System.currentTimeMillis()
        when (command) {
            // Command 0 answers both registration and enter OTA; mCurrentStep tells them apart,
            // and in any other step this reply only cancels the timers.
            STEP0_ENTER_OTA -> {
                if (mCurrentStep == STEP0_REGISTER) {
                    dspEnterOTA()
                } else if (mCurrentStep == STEP0_ENTER_OTA) {
                    dspDownloadBoot()
                }
            }

            // A nonzero code restarts the boot download in any step; a zero code moves on to the
            // header only in STEP1_DOWNLOAD_BOOT.
            STEP1_DOWNLOAD_BOOT -> {
                mBootCode = code
                if (code == 0) {
                    if (mCurrentStep == STEP1_DOWNLOAD_BOOT) {
                        dspDownloadApp(true)//固件头部
                    }
                } else {
                    LogHelper.loge(TAG, "step:$mCurrentStep error: $code")
                    onDownloadBootFail()
                }
            }

            STEP2_DOWNLOAD_APP -> {
                if (mCurrentStep == STEP2_DOWNLOAD_APP) {
                    // True only for the header's reply, so the transfer-speed clock leaves out the
                    // register and boot stages.
                    if (mHex22SeqNo == mSeqNo) {
                        mStartTime = System.currentTimeMillis()
                        LogHelper.logd(TAG, "start send app data mStartTime:$mStartTime")
                    }
                    // Frames sent without the response flag still need this reply to advance; only
                    // the CRC comparison is skipped.
                    if (mIsWait) {
                        if (crc != mExpectCrc) {
                            mAppCode = -1
                            LogHelper.loge(
                                TAG,
                                "crc check fail, crc:$crc,mExpectCrc:$mExpectCrc,step:$mCurrentStep error: $code"
                            )
                            onDownloadAppFail()
                            return
                        }
                    }
                    mAppCode = 0
                    // Confirmed bytes advance only here; after the header reply both lengths are
                    // 0, so the next call starts a new block.
                    tempSendBlockLength += tempBlockCurrentSendLength
                    isNewBlock = tempSendBlockLength == tempBlockLength

                    // E.g. position 2500 of a 10000-byte image reports 25.
                    mCallBack?.onProcessUpdate(buffer.position() * 100 / buffer.capacity())

                    // isEnd is set when the end marker was sent, so this reply confirms the last
                    // frame.
                    if (isEnd) {
                        mAppFilePath?.let { filePath ->
                            val spendTime = System.currentTimeMillis() - mStartTime
                            val fileLength = File(filePath).length()
                            val speed =
                                (fileLength) / 1024.0f / (spendTime / 1000.0f)
                            val speedText = "${speed}kb/s"
                            LogHelper.logd(
                                TAG,
                                "onSendFileSucceed, spendTime:$spendTime, speed= $speedText"
                            )
                        }
                        dspExitOTA()
                    } else {
                        dspDownloadApp(false)
                    }
                }
            }

            // Exit reply; mIsUpgradeSucceed, set by dspExitOTA, picks the final path.
            STEP3_EXIT_OTA -> {
                if (mIsUpgradeSucceed) {
                    if (mCurrentStep != STEP4_COMPLETE) {
                        mCurrentStep = STEP4_COMPLETE
                    }
                    showUpgradeSucceedDialog()
                } else {
                    showUpgradeFailDialog("dps upgrade fail, exit ota succeed")
                }
            }
        }
    }

    /**
     * After a CRC mismatch, rereads the file and reruns the boot download and the whole app
     * transfer from the start of the image. resetParams clears every field, so the seq, restart
     * count and three result codes are saved first and restored; keeping the seq counting up makes
     * late replies from the failed run fail the seq check. With no stored path, after three
     * restarts or on a parse failure, it goes to the error path.
     */
    private fun onDownloadAppFail() {
        mAppFilePath?.let {
            if (mDownloadBootRetryCount < MAX_RETRY_COUNT) {
                val tempSeqNo = mSeqNo            // 保存当前序列号
                val tempRetryCount = mDownloadBootRetryCount // 保存当前重试计数
                val tempBootCode = mBootCode      // 保存当前启动码
                val tempAppCode = mAppCode        // 保存当前应用码
                val tempTimeoutCode = mTimeoutCode // 保存当前超时码

                // 调用parseFirmwareFile方法重新解析固件文件
                if (parseFirmwareFile(it)) {
                    resetParams()                 // 重置所有参数，准备重新开始
                    mSeqNo = tempSeqNo            // 恢复序列号
                    mDownloadBootRetryCount = tempRetryCount + 1 // 增加重试计数
                    mBootCode = tempBootCode      // 恢复启动码
                    mAppCode = tempAppCode        // 恢复应用码
                    mTimeoutCode = tempTimeoutCode // 恢复超时码
                    LogHelper.logd(TAG, "download app fail,retry $mDownloadBootRetryCount/$MAX_RETRY_COUNT")
                    dspDownloadBoot()             // 重新开始下载启动代码
                } else {
                    onDspUpgradeError("download app fail") // 解析文件失败，报告错误
                }
            } else {
                onDspUpgradeError("download app fail") // 超过最大重试次数，报告错误
            }
        } ?: run { onDspUpgradeError("download app fail") } // 文件路径为空，报告错误
    }

    /**
     * Resends the boot command under a new seq; the counter is the same one app failures use.
     */
    private fun onDownloadBootFail() {
        if (mDownloadBootRetryCount < MAX_RETRY_COUNT) {
            mDownloadBootRetryCount++ // 增加重试计数
            LogHelper.logd(TAG, "download boot fail,retry $mDownloadBootRetryCount/$MAX_RETRY_COUNT")
            dspDownloadBoot() // 重新开始下载启动代码
            return
        }

        onDspUpgradeError("download boot fail") // 超过最大重试次数，报告错误
    }

    // 处理升级错误
    private fun onDspUpgradeError(errorMessage: String) {
        LogHelper.loge(TAG, "onDspUpgradeError dsp upgrade fail errorMessage" + errorMessage)
        // Every error ends through exit OTA with the run marked failed, so the exit reply or the 3
        // s exit timeout finishes the failure path.
        dspExitOTA(false)
    }

    /**
     * Does nothing when BLEManager.deviceTypeInfo is null. Failures also report the link state (0
     * connected, -1 not) and the boot, app and timeout codes.
     */
    private fun onReportResult(isSucceed: Boolean){
        BLEManager.deviceTypeInfo?.let {
            if (isSucceed) {
                EventReportHelper.onEvent(
                    "电机升级",
                    it.deviceName,
                    isSucceed
                )
            } else {
                BLEManager.deviceTypeInfo?.let {
                    val isConnected = if (BLEManager.isDeviceConnected()) 0 else -1
                    EventReportHelper.onEventDspFail(
                        "电机升级",
                        it.deviceName,
                        isSucceed,
                        isConnected,
                        mBootCode,
                        mAppCode,
                        mTimeoutCode
                    )
                }
            }
        }
    }

    private fun afterExitOTACommand() {
        sendNotifyTypeCommand()
    }

    /**
     * Shared end of every failed run, reached from the exit reply or the exit timeout; timers are
     * cleared so no stale retry fires after the callback.
     */
    private fun showUpgradeFailDialog(errorMessage: String) {
        LogHelper.loge(TAG, "showUpgradeFailDialog dsp upgrade fail errorMessage:$errorMessage")
        // Sends the notify frame, whose write callbacks then send the reset frame.
        afterExitOTACommand()
        mainHandler.removeCallbacksAndMessages(null)
        mCallBack?.onError(errorMessage)
        onReportResult(false)
        _isUpgrade = false
    }

    /**
     * Success counterpart of showUpgradeFailDialog; it runs the same end sequence but calls
     * onComplete and reports success.
     */
    private fun showUpgradeSucceedDialog(){
        LogHelper.logd(
            TAG,
            "showUpgradeSucceedDialog mCurrentStep:$mCurrentStep dsp upgrade succeed, exit ota succeed"
        )
        afterExitOTACommand()
        mainHandler.removeCallbacksAndMessages(null)
        mCallBack?.onComplete()
        onReportResult(true)
        _isUpgrade = false
    }


    // 发送获取disnotify命令
    private fun sendNotifyTypeCommand() {
        // 创建固定大小的数组 (10字节)
        val byteArray = ByteArray(10)

        // 固定头部
        byteArray[0] = 0xFE.toByte()
        byteArray[1] = 0xEF.toByte()
        byteArray[2] = 0xFF.toByte()
        byteArray[3] = 0xEE.toByte()

        // 命令码和数据长度
        byteArray[4] = 0x11.toByte()  // cmd
        // Same command and length as the registration frame; only the option byte differs, 0x00
        // here against 0x04 there, and this write has no timer.
        byteArray[5] = 0x02.toByte()  // cmdData_length

        // 命令数据
        byteArray[6] = 0x00.toByte()  // OTA_OPRTION: OTA操作类型
        byteArray[7] = 0x00.toByte()  // BOOT_FLAG: 启动标志位

        // 计算CRC校验，校验范围：索引5到索引7
        val crcSum = ByteUtil.getCRCSum(byteArray, 5, 7)

        // 添加CRC校验（高字节，低字节）
        byteArray[8] = ((crcSum shr 8) and 0xFF).toByte()   // CRC高字节
        byteArray[9] = (crcSum and 0xFF).toByte()           // CRC低字节

        // 发送后无论成功或失败都重启设备
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            byteArray,
            { resetSystem() },
            { resetSystem() })
    }

    //重启设备
    private fun resetSystem() {
        // 1. 创建固定大小的数组 (10字节)
        val byteArray = ByteArray(10)

        // 2. 固定头部
        byteArray[0] = 0xFE.toByte()
        byteArray[1] = 0xEF.toByte()
        byteArray[2] = 0xFF.toByte()
        byteArray[3] = 0xEE.toByte()

        // 3. 命令码和数据长度
        byteArray[4] = 0x41.toByte()  // cmd
        // Reset frame: command 0x41 with two zero data bytes, written once with no timer and no
        // callbacks.
        byteArray[5] = 0x02.toByte()  // cmdData_length

        // 4. 命令数据
        byteArray[6] = 0x00.toByte()
        byteArray[7] = 0x00.toByte()

        // 5. 计算CRC校验，校验范围：索引5到索引7
        val crcSum = ByteUtil.getCRCSum(byteArray, 5, 7)

        // 6. 添加CRC校验（高字节，低字节）
        byteArray[8] = ((crcSum shr 8) and 0xFF).toByte()   // CRC高字节
        byteArray[9] = (crcSum and 0xFF).toByte()           // CRC低字节

        // 7. 发送数据
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            byteArray
        )
    }
}
