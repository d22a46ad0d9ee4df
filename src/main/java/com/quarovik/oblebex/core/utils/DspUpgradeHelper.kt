/*
 * Upgrades DSP firmware over the BLE UART write characteristic, driven as a singleton state
 * machine. startUpgrade parses a text hex file into a ByteBuffer, resets every field and sends a
 * register frame. Each device reply enters parseDSPOTAInfo, which ignores replies whose sequence
 * number differs from mSeqNo, cancels pending timers and moves through enter-OTA, boot download,
 * chunked app download and exit-OTA. Frames sent through sendCommandWithTimeout are resent on a
 * main-looper timer up to three times. Every failure ends in dspExitOTA(false), and each run ends
 * with onError or onComplete, a result event, a notify frame and a reset frame.
 */
package com.quarovik.oblebex.core.utils

import android.os.Handler
import android.os.Looper
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.configs.RideStationConstants
import java.io.File
import java.nio.ByteBuffer

/**
 * 描述：dsp升级辅助类
 */
object DspUpgradeHelper {

    private const val TAG = "DspUpgradeHelper"

    /**
     * Receives upgrade events: onStart and onProcessUpdate(0) come from startUpgrade, later
     * progress comes from accepted app-data replies, and onError or onComplete ends a run; a
     * missing file yields onError without onStart.
     */
    interface CallBack {

        /**
         * 开始升级
         */
        fun onStart()

        /**
         * Progress is buffer.position() * 100 / buffer.capacity(); for example, 5000 of 20000
         * parsed bytes gives 25.
         */
        fun onProcessUpdate(progress: Int)

        /**
         * 完成升级
         */
        fun onComplete()

        /**
         * 升级失败
         */
        fun onError(error: String)

        /**
         * 需要重启
         */
        fun onRestart()
    }

    // 获取是否正在升级
    val isUpgradeRunning: Boolean
        get() = _isUpgrade

    /**
     * These step codes are also the command byte written into data[6] and matched against the
     * reply command. STEP0_REGISTER exists only as a local state: the register frame's reply
     * arrives with command 0, and this state tells parseDSPOTAInfo to send enter-OTA next.
     */
    private const val STEP0_REGISTER = -1
    private const val STEP0_ENTER_OTA = 0
    private const val STEP1_DOWNLOAD_BOOT = 1
    private const val STEP2_DOWNLOAD_APP = 2
    private const val STEP3_EXIT_OTA = 3
    private const val STEP4_COMPLETE = 4

    // 当前步骤
    private var mCurrentStep = STEP0_ENTER_OTA

    // 序号，每次加1
    private var mSeqNo = 0

    // 重新尝试次数
    private var mRetryCount = 0

    /*
    下载boot的重新尝试次数，发送loader失败时重新发送下loader
    * */
    private var mDownloadBootRetryCount = 0

    /*
   升级app实际传输22字节数据的命令序列号
    * */
    private var mHex22SeqNo = 3

    /**
     * Holds the 16-bit sum computed locally over the bytes the device must verify. It is compared
     * with the reply's crc field only when the reply answers a frame sent with the wait flag.
     */
    private var mExpectCrc = 0

    // 是否等待设备返回crc校验
    private var mIsWait = false

    // 上次接收时间
    private var mLastReceiveTime = 0L

    // 超时时间
    private const val DELAY_TIME_OUT_3 = 3000L

    /**
     * Used instead of the 3 s timeout while mHex22SeqNo == mSeqNo, which means the reply to the
     * first 22-byte app packet is still outstanding.
     */
    private const val DELAY_TIME_OUT_10 = 10000L

    // 最大重试次数
    private const val MAX_RETRY_COUNT = 3

    // hex文件地址
    private var mAppFilePath: String? = null

    // 升级成功或失败
    private var mIsUpgradeSucceed = true

    /**
     * Largest payload placed in one frame; longer blocks are split into chunks of this size.
     */
    private const val MAX_BLOCK_SEND = 220
    /**
     * Parsed file bytes; buffer wraps them, and its position marks how far the upload has read.
     */
    private val hex_data = ArrayList<Byte>()
    private var buffer: ByteBuffer = ByteBuffer.wrap(ByteArray(0))
    /**
     * Set when the next app frame must begin by reading a new 6-byte block header.
     */
    private var isNewBlock = true
    /**
     * Set once the trailing 00 00 marker has been read, so the next accepted reply leads to
     * exit-OTA.
     */
    private var isEnd = false
    /**
     * Length of the current block including its 6-byte header.
     */
    private var tempBlockLength = 0
    /**
     * Bytes in the frame now in flight. It is added to tempSendBlockLength only when that frame's
     * reply is accepted.
     */
    private var tempBlockCurrentSendLength = 0
    /**
     * Bytes of the current block confirmed by the device so far.
     */
    private var tempSendBlockLength = 0

    //最大 block = 2048 字节
    private var tempBlockMax = 2048
    /**
     * Every timeout is posted here, so removeCallbacksAndMessages(null) cancels all of them at
     * once.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * 读取hex文件
     */
    private fun parseFirmwareFile(filePath: String): Boolean {
        // Returns false only for a missing file. In that case it reports onError itself and clears
        // the running flag without sending anything.
        val file = File(filePath)
        val fileStatus = file.exists()
        if (!fileStatus) {
            mCallBack?.onError("File does not exist, $filePath")
            _isUpgrade = false
            return false
        }
        hex_data.clear()
        // Reads the whole file into memory as lines.
        val lines = file.readLines()
        for ((index, line) in lines.withIndex()) {
            // 跳过第一行和最后一行
            if (index < 1 || index >= lines.size - 1) continue
            // Splits on single spaces; empty tokens produced by repeated spaces are skipped.
            val spl = line.split(" ")
            for (value in spl) {
                if (value.isNotEmpty()) {
                    // Each token is read as base 16 and truncated to a byte, so "ff" gives 255 and
                    // becomes -1. A token that is not hex makes toInt throw NumberFormatException,
                    // which this method does not catch.
                    hex_data.add(value.toInt(16).toByte())
                }
            }
        }

        // A fresh buffer starts at position 0, and its capacity equals the parsed byte count,
        // which the progress calculation depends on.
        buffer = ByteBuffer.wrap(hex_data.toByteArray())
        return true
    }


    /**
     * True from startUpgrade until a final callback runs or the file is missing.
     */
    private var _isUpgrade = false

    private var mCallBack: CallBack? = null
    fun startUpgrade(appFilePath: String, callBack: CallBack? = null) {
        LogHelper.logd(TAG, "startUpgrade appFilePath: $appFilePath")
        _isUpgrade = true
        mAppFilePath = appFilePath
        mCallBack = callBack
        // resetParams runs after onStart but before the first frame. It also cancels any timers
        // left over from an earlier run.
        if (parseFirmwareFile(appFilePath)) {
            mCallBack?.onStart()
            mCallBack?.onProcessUpdate(0)
            resetParams()
            registerOTAData()
            LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep registerOTAData")
        }
    }

    /**
     * 恢复参数
     */
    private fun resetParams() {
        mainHandler.removeCallbacksAndMessages(null)
        // The register reply comes back as command 0. Starting in this state makes parseDSPOTAInfo
        // answer that reply with dspEnterOTA rather than with boot download.
        mCurrentStep = STEP0_REGISTER
        mSeqNo = 0
        // On a fresh run the register frame carries seq 0, enter-OTA 1, boot 2 and the first app
        // packet 3. This default therefore matches the first app packet before
        // dspDownloadApp(true) sets it explicitly.
        mHex22SeqNo = 3
        isNewBlock = true
        isEnd = false
        tempBlockLength = 0
        tempBlockCurrentSendLength = 0
        tempSendBlockLength = 0
        tempBlockMax = 2048
        mRetryCount = 0
        mDownloadBootRetryCount = 0
        mExpectCrc = 0
        crcByteBuffer.clear()
        mIsWait = false
        mLastReceiveTime = System.currentTimeMillis()
        mIsUpgradeSucceed = true
        mBootCode = 0
        mAppCode = 0
        mTimeoutCode = 0
        mStartTime = System.currentTimeMillis()
    }

    /**
     * 进入 OTA 步骤
     */
    private fun dspEnterOTA() {
        // 进入OTA流程
        mCurrentStep = STEP0_ENTER_OTA
        LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspEnterOTA")
        // Pre-increments the counter, so on a fresh run the frame carries seq 1 and the reply must
        // echo 1.
        dspSendData(STEP0_ENTER_OTA, ++mSeqNo, false)
    }

    /**
     * 下载 boot 步骤
     */
    private fun dspDownloadBoot() {
        // Sends no payload. Both failure paths call this again, and each call takes a new sequence
        // number.
        mCurrentStep = STEP1_DOWNLOAD_BOOT
        LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspDownloadBoot")
        dspSendData(STEP1_DOWNLOAD_BOOT, ++mSeqNo, false)
    }


    /**
     * 下载 app 步骤 isFirst: 是否为第一包
     */
    private fun dspDownloadApp(isFirst: Boolean) {
        // The first packet is the first 22 file bytes sent with the wait flag. Its seq is stored
        // in mHex22SeqNo, which selects the 10 s timeout and restarts the speed timer.
        if (isFirst) {
            mCurrentStep = STEP2_DOWNLOAD_APP
            LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspDownloadApp")
            val headBuffer = ByteArray(22)
            buffer.get(headBuffer)
            mHex22SeqNo = ++mSeqNo
            // Every CRC call in this object passes the last index, size - 1, as the end argument.
            mExpectCrc = ByteUtil.getCRCSum16bit(headBuffer, 0, headBuffer.size - 1)
            LogHelper.logd(TAG, "dspDownloadApp mExpectCrc: $mExpectCrc")
            dspSendData(STEP2_DOWNLOAD_APP, mSeqNo, true, headBuffer)
        } else {
            //只要当前block接收完了，就会更换 isNewBloc的值
            if (isNewBlock) {
                // Each block starts collecting its checkpoint bytes from empty.
                crcByteBuffer.clear()
                //如果当前 buffer 还能读取到至少6个字节，读取新的block头部
                if (buffer.remaining() >= 6) {

                    // The first checkpoint of a block falls 2048 + 6 bytes in, counting the
                    // header.
                    tempBlockMax = 2048

                    val blockByteArray = ByteArray(6)

                    buffer.get(blockByteArray)

                    // block头部前两个字节(低位在前)的值 * 2 为当前block数据的长度
                    val tempBlockPackageCount =
                        (blockByteArray[1].toInt().and(0xff) shl 8) or (blockByteArray[0].toInt().and(0xff))

                    // Rewinds over the header so it is sent as part of the block's data.
                    buffer.position(buffer.position() - 6)
                    //block 包内完整数量 = 包相关 + 包内容
                    tempBlockLength = tempBlockPackageCount * 2 + 6
                    tempSendBlockLength = 0
                    //如果block长度没有超过 MAX_BLOCK_SEND字节，一次发完
                    if (tempBlockLength <= MAX_BLOCK_SEND) {
                        tempBlockCurrentSendLength = tempBlockLength
                        val tempByteArray = ByteArray(tempBlockLength)
                        buffer.get(tempByteArray)
                        mExpectCrc = ByteUtil.getCRCSum16bit(tempByteArray, 0, tempBlockLength - 1)

                        //包序号增加 1
                        mSeqNo += 1

                        dspSendData(STEP2_DOWNLOAD_APP, mSeqNo, true, tempByteArray)

                    } else {
                        // 当前block长度 > MAX_BLOCK_SEND字节，先发送 MAX_BLOCK_SEND 字节

                        tempBlockCurrentSendLength = MAX_BLOCK_SEND

                        val tempByteArray = ByteArray(tempBlockCurrentSendLength)

                        buffer.get(tempByteArray)

                        // The first 220 bytes are sent without waiting and kept in crcByteBuffer.
                        // The device checks only at a block end or at a 2048-byte boundary.
                        crcByteBuffer.put(tempByteArray)

                        //包序号增加 1
                        mSeqNo += 1

                        dspSendData(STEP2_DOWNLOAD_APP, mSeqNo, false, tempByteArray)

                    }

                } else {
                    //剩余不足6个字节时，只处理剩下两个字节的情况，00 00 为文件结束标志
                    if (buffer.remaining() == 2) {
                        val tempByteArray = ByteArray(2)
                        buffer.get(tempByteArray)
                        if (tempByteArray[0] == 0.toByte() && tempByteArray[1] == 0.toByte()) {
                            tempBlockLength = 2
                            tempSendBlockLength = 2
                            isEnd = true
                            // This frame goes out with isWait false, so parseDSPOTAInfo does not
                            // compare this CRC. The reply leads to exit-OTA only because isEnd is
                            // set.
                            mExpectCrc = ByteUtil.getCRCSum16bit(tempByteArray, 0, tempByteArray.size - 1)
                        } else {
                            onDspUpgradeError("app data ends without end marker")
                            // No frame is sent here, because onDspUpgradeError has already sent
                            // the exit frame.
                            return
                        }
                        //包序号增加 1
                        mSeqNo += 1
                        dspSendData(STEP2_DOWNLOAD_APP, mSeqNo, false, tempByteArray)
                    } else {
                        onDspUpgradeError("app data ends without end marker")
                    }
                }
            } else {
                //block 整块内容的长度 - 已经发的长度
                val tempBlockSurplus = tempBlockLength - tempSendBlockLength
                if (tempBlockSurplus <= MAX_BLOCK_SEND) {
                    // 剩余部分没有越过当前 2048 字节的边界，全部发出
                    if (tempSendBlockLength + tempBlockSurplus <= tempBlockMax + 6) {
                        tempBlockCurrentSendLength = tempBlockSurplus
                        val tempByteArray = ByteArray(tempBlockCurrentSendLength)
                        buffer.get(tempByteArray)
                        calculateCRC(tempByteArray)

                        //包序号增加 1
                        mSeqNo += 1
                        dspSendData(STEP2_DOWNLOAD_APP, mSeqNo, true, tempByteArray)

                    } else {
                        // 剩余部分越过了当前 2048 字节的边界，只发送到边界为止

                        //当前发送的长度 = (tempBlockMax + 6) - 当前 block已经发送的数量
                        tempBlockCurrentSendLength =
                            tempBlockMax + 6 - tempSendBlockLength

                        val tempByteArray = ByteArray(tempBlockCurrentSendLength)
                        buffer.get(tempByteArray)

                        //下一个 2048 字节的边界
                        tempBlockMax += 2048

                        calculateCRC(tempByteArray)

                        //包序号增加 1
                        mSeqNo += 1
                        dspSendData(STEP2_DOWNLOAD_APP, mSeqNo, true, tempByteArray)

                    }
                } else {
                    //block剩余的数据还是超过 MAX_BLOCK_SEND = 220
                    //故这时需要看，已经发送的数量 + 220 是不是超过 block size 了
                    val tempByteArray: ByteArray
                    val isSpecial: Boolean
                    // Uses >=, so landing exactly on the boundary is also a checkpoint. For
                    // example, with 1980 confirmed, 1980 + 220 ≥ 2054, so 74 bytes are sent with
                    // wait and the next boundary becomes 4096 + 6.
                    if (tempSendBlockLength + MAX_BLOCK_SEND >= tempBlockMax + 6) {
                        // 到达 2048 字节的边界，需要设备校验crc
                        isSpecial = true

                        tempBlockCurrentSendLength =
                            tempBlockMax + 6 - tempSendBlockLength

                        tempByteArray = ByteArray(tempBlockCurrentSendLength)
                        buffer.get(tempByteArray)

                        //下一个 2048 字节的边界
                        tempBlockMax += 2048

                        calculateCRC(tempByteArray)

                    } else {
                        // An ordinary chunk is sent without wait. Its bytes wait in crcByteBuffer
                        // until the next checkpoint.
                        isSpecial = false
                        tempBlockCurrentSendLength = MAX_BLOCK_SEND
                        tempByteArray = ByteArray(tempBlockCurrentSendLength)
                        buffer.get(tempByteArray)
                        crcByteBuffer.put(tempByteArray)
                    }
                    //包序号增加 1
                    mSeqNo += 1
                    dspSendData(STEP2_DOWNLOAD_APP, mSeqNo, isSpecial, tempByteArray)

                }
            }
        }
    }

    /**
     * Appends the final bytes and sums everything put since the last clear. It then clears the
     * buffer, so each checkpoint covers only the bytes sent after the previous one.
     */
    private fun calculateCRC(dataArray: ByteArray) {
        crcByteBuffer.put(dataArray)
        mExpectCrc = ByteUtil.getCRCSum16bit(crcByteBuffer.array(), 0, crcByteBuffer.position() - 1)
        crcByteBuffer.clear()
    }

    /**
     * Records the outcome that the exit reply will act on. While false, sendCommandWithTimeout
     * writes frames without arming a retry timer.
     */
    private fun dspExitOTA(isUpgradeSucceed: Boolean = true) {
        mIsUpgradeSucceed = isUpgradeSucceed
        mCurrentStep = STEP3_EXIT_OTA
        LogHelper.logd(TAG, "mCurrentStep: $mCurrentStep dspExitOTA")
        dspSendData(STEP3_EXIT_OTA, ++mSeqNo, false, null, true)
    }

    /**
     * 注册数据
     */
    private fun registerOTAData() {
        // Builds a 10-byte frame with the same four leading bytes as every frame here, an id, a
        // length of 2 and two payload bytes. The CRC is stored high byte first and covers indices
        // 5 to 7. It is sent while mSeqNo is 0, so the reply must carry seq 0.
        val data = ByteArray(10)
        data[0] = 0xfe.toByte()
        data[1] = 0xef.toByte()
        data[2] = 0xff.toByte()
        data[3] = 0xee.toByte()
        data[4] = RideStationConstants.ID_NOTIFY.toByte()
        data[5] = 0x02.toByte()
        data[6] = 0x04.toByte()
        data[7] = 0x00.toByte()

        val crcVal = ByteUtil.getCRCSum(data, 5, data.size - 3)
        data[8] = (crcVal shr 8 and 0xFF).toByte()
        data[9] = (crcVal and 0xFF).toByte()
        sendCommandWithTimeout(data)
    }

    /**
     * Frame layout: bytes 0-3 are the shared leading bytes, 4 is the id and 5 is 8 + payload
     * length. Then come the command at 6, seq little-endian at 8-9, the wait flag at 10 and the
     * payload length little-endian at 12-13. The payload starts at 14, and a CRC over 5..13+len
     * follows, high byte first. Example: a 220-byte payload gives a 236-byte frame with data[5] =
     * 228 and data[12] = 0xDC.
     */
    private fun dspSendData(
        otaCommand: Int, seqNo: Int, isWait: Boolean, otaData: ByteArray? = null,
        isExitOTA: Boolean = false
    ) {
        // Stored in shared state, so the reply handler knows whether to compare the CRC for this
        // frame.
        mIsWait = isWait
        val dataLength = otaData?.size ?: 0
        val data = ByteArray(16 + dataLength)

        data[0] = 0xfe.toByte()
        data[1] = 0xef.toByte()
        data[2] = 0xff.toByte()
        data[3] = 0xee.toByte()
        data[4] = RideStationConstants.ID_DSP_OTA_DATA.toByte()
        data[5] = (8 + dataLength).toByte()

        data[6] = otaCommand.toByte()
        data[7] = 0.toByte()
        data[8] = (seqNo and 0xFF).toByte()
        data[9] = (seqNo shr 8 and 0xFF).toByte()
        data[10] = if (isWait) 0x01 else 0x00
        data[11] = 0.toByte()
        data[12] = (dataLength and 0xFF).toByte()
        data[13] = ((dataLength shr 8) and 0xFF).toByte()

        if (otaData != null) {
            for (i in 0 until dataLength) {
                data[14 + i] = otaData[i]
            }
        }
        val crcVal = ByteUtil.getCRCSum(data, 5, 13 + dataLength)
        data[14 + dataLength] = (crcVal shr 8 and 0xFF).toByte()
        data[15 + dataLength] = (crcVal and 0xFF).toByte()
        //如果当前是退出ota
        if (isExitOTA) {
            sendExitOTAWithTimeOut(data)
        } else {
            sendCommandWithTimeout(data)
        }
    }

    /**
     * Has no retry: if no matching reply cancels the timer within 3 s, the failure path runs, even
     * after a successful upload.
     */
    private fun sendExitOTAWithTimeOut(data: ByteArray) {
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE, data
        )
        mainHandler.postDelayed({
            showUpgradeFailDialog("dsp exit ota timeout")
        }, DELAY_TIME_OUT_3)
    }

    /**
     * 发送命令，超时未收到响应时重试
     */
    private fun sendCommandWithTimeout(data: ByteArray, isRetry: Boolean = false) {
        // The counter resets only for a fresh frame, so resends of the same bytes count toward the
        // limit.
        if (!isRetry) {
            mRetryCount = 0
        }
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE, data
        )
        // After a failure the frame is still written, but no timeout is armed.
        if (!mIsUpgradeSucceed) {
            LogHelper.logd(TAG, "dsp upgrade fail, exit ota not require retry")
            return
        }
        val delayTimeout = if (mHex22SeqNo == mSeqNo) {
            DELAY_TIME_OUT_10
        } else {
            DELAY_TIME_OUT_3
        }
        mainHandler.postDelayed({
            // Trace: first write, then timeouts 1, 2 and 3 each resend, and the fourth timeout
            // fails the run, giving at most four writes of one frame.
            if (++mRetryCount <= MAX_RETRY_COUNT) {
                LogHelper.logi(
                    TAG,
                    "mRetryCount:$mRetryCount/$MAX_RETRY_COUNT retry,mCurrentStep:$mCurrentStep,data:${
                        ByteUtil.byteArrayToHexString(
                            data
                        )
                    }"
                )
                sendCommandWithTimeout(data, isRetry = true)
            } else {
                // Reported as the timeout code in the failure event.
                mTimeoutCode = -1
                onDspUpgradeError("mCurrentStep:$mCurrentStep, receive timeout")
            }
        }, delayTimeout)
    }

    /**
     * 解析 dsp ota 返回数据
     */
    fun parseDSPOTAInfo(data: ByteArray) {
        // Reads four 16-bit little-endian fields from bytes 0-7; input shorter than 8 bytes throws
        // ArrayIndexOutOfBoundsException.
        val command =
            (data[0].toInt() and 0xFF) or (data[1].toInt() shl 8)
        val seq =
            (data[2].toInt() and 0xFF) or (data[3].toInt() shl 8)
        val code =
            (data[4].toInt() and 0xFF) or (data[5].toInt() shl 8)
        val crc =
            (data[6].toInt() and 0xFF) or ((data[7].toInt() and 0xFF) shl 8)
        LogHelper.logd(
            TAG,
            "parseDSPOTAInfo receive dsp ota command: $command seq: $seq code: $code crc: $crc mSeqNo:$mSeqNo mExpectCrc:$mExpectCrc"
        )

        // 序号不符合
        if (seq != mSeqNo) {
            // Stale or duplicate replies return before the timers are cancelled, so the pending
            // resend still fires.
            return
        }
        // Cancels the outstanding timeout; each handler below arms a new one when it sends its
        // next frame.
        mainHandler.removeCallbacksAndMessages(null)
        mLastReceiveTime = System.currentTimeMillis()
        when (command) {
            // 进入ota流程
            STEP0_ENTER_OTA -> {
                // The same command answers both the register and enter-OTA frames; mCurrentStep
                // tells them apart.
                if (mCurrentStep == STEP0_REGISTER) {
                    dspEnterOTA()
                } else if (mCurrentStep == STEP0_ENTER_OTA) {
                    dspDownloadBoot()
                }
            }
            // 下载 boot
            STEP1_DOWNLOAD_BOOT -> {
                // Kept as the last boot reply code for the failure event.
                mBootCode = code
                // 通过返回为0，不通过返回不为0
                if (code != 0) {
                    LogHelper.loge(TAG, "step:$mCurrentStep error: $code")
                    onDownloadBootFail()
                    return
                }
                if (mCurrentStep == STEP1_DOWNLOAD_BOOT) {
                    dspDownloadApp(true)
                }
            }
            // 下载 app
            STEP2_DOWNLOAD_APP -> {
                if (mCurrentStep == STEP2_DOWNLOAD_APP) {
                    // Matching here means this reply answers the first 22-byte packet, so the
                    // speed measurement starts now.
                    if (mHex22SeqNo == mSeqNo) {
                        mStartTime = System.currentTimeMillis()
                        LogHelper.logd(TAG, "start send app data mStartTime:$mStartTime")
                    }
                    if (mIsWait) {
                        //如果crc校验失败，重新加载hex文件，从下载boot开始重试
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
                    // Shows that the last app reply was accepted; it feeds the failure event.
                    mAppCode = 0

                    //crc 校验成功之后
                    tempSendBlockLength += tempBlockCurrentSendLength
                    if (tempSendBlockLength == tempBlockLength) {
                        isNewBlock = true
                    } else {
                        isNewBlock = false
                    }
                    mCallBack?.onProcessUpdate(buffer.position() * 100 / buffer.capacity())
                    if (isEnd) {
                        mAppFilePath?.let {
                            val spend = System.currentTimeMillis() - mStartTime
                            LogHelper.logd(
                                TAG, "onSendFileSucceed, " +
                                        "spendTime:$spend, speed= ${File(it).length() / 1024f / (spend / 1000f)}kb/s"
                            )
                        }
                        // Reached from the reply to the end-marker frame.
                        dspExitOTA()
                    } else {
                        dspDownloadApp(false)
                    }
                }
            }
            // 退出ota流程
            STEP3_EXIT_OTA -> {
                // The exit reply runs the success or the failure path according to the flag set by
                // dspExitOTA.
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
     * 下载文件失败
     */
    private fun onDownloadAppFail() {
        // Re-parses the file to rewind the data to the start and resets everything. It keeps the
        // sequence counter so the device still sees rising numbers, and it keeps the diagnostic
        // codes. It then restarts at boot download. mDownloadBootRetryCount is shared with boot
        // failures, so the two paths together allow three retries.
        mAppFilePath?.let {
            val retryCount = mDownloadBootRetryCount
            if (retryCount < 3) {
                val oldSeq = mSeqNo
                val bootCode = mBootCode
                val appCode = mAppCode
                val timeoutCode = mTimeoutCode
                if (parseFirmwareFile(it)) {
                    resetParams()
                    mSeqNo = oldSeq
                    mDownloadBootRetryCount = retryCount + 1
                    mBootCode = bootCode
                    mAppCode = appCode
                    mTimeoutCode = timeoutCode
                    LogHelper.logd(TAG, "download app fail,retry $mDownloadBootRetryCount/3")
                    // 重新尝试下载boot
                    dspDownloadBoot()
                } else {
                    onDspUpgradeError("download app fail")
                }
            } else {
                onDspUpgradeError("download app fail")
            }
        } ?: kotlin.run {
            onDspUpgradeError("download app fail")
        }
    }

    /**
     * 下载boot失败
     */
    private fun onDownloadBootFail() {
        // Resends boot download without rewinding the data; it uses the same counter as
        // onDownloadAppFail.
        if (mDownloadBootRetryCount < 3) {
            ++mDownloadBootRetryCount
            LogHelper.logd(TAG, "download boot fail,retry $mDownloadBootRetryCount/3")
            // 重新尝试下载boot
            dspDownloadBoot()
        } else {
            onDspUpgradeError("download boot fail")
        }
    }

    /**
     * Every failure exits OTA with the failure flag; the final onError comes from the exit reply
     * or the exit timeout.
     */
    private fun onDspUpgradeError(errorMessage: String) {
        LogHelper.loge(TAG, "onDspUpgradeError dsp upgrade fail errorMessage$errorMessage")
        dspExitOTA(false)
    }

    /**
     * 升级失败数据统计
     */
    private var mBootCode = 0
    private var mAppCode = 0
    private var mTimeoutCode = 0
    private var mStartTime = System.currentTimeMillis()
    /**
     * Reports nothing when getDeviceTypeInfo returns null. On failure, the connection state is
     * sent in the crc slot: 0 while connected, -1 otherwise.
     */
    private fun onReportResult(isSucceed: Boolean) {
        var deviceName: String? = null
        val deviceTypeInfo = BLEManager.getDeviceTypeInfo()
        deviceTypeInfo?.let {
            deviceName = deviceTypeInfo.deviceName
            if (isSucceed) {
                EventReportHelper.onEvent(EventIdConstants.FIRMWARE_UPGRADE_RESULT, deviceName, isSucceed)
            } else {

                BLEManager.getDeviceTypeInfo()?.let {
                    val crcCode = if (BLEManager.isDeviceConnected()) 0 else -1
                    EventReportHelper.onEventDspFail(
                        EventIdConstants.FIRMWARE_UPGRADE_RESULT, it.deviceName, isSucceed,
                        crcCode, mBootCode, mAppCode, mTimeoutCode
                    )
                }
            }
        }
    }

    /**
     * Runs after both outcomes, sending the notify frame, which leads to the reset frame.
     */
    private fun afterExitOTACommand() {
        sendNotifyTypeCommand()
    }

    /**
     * 显示升级失败对话框
     */
    private fun showUpgradeFailDialog(errorMessage: String) {
        // Shows nothing itself: it sends the notify frame, cancels the timers, calls onError,
        // reports the failure and clears the running flag.
        LogHelper.loge(TAG, "showUpgradeFailDialog dsp upgrade fail errorMessage:$errorMessage")
        afterExitOTACommand()
        mainHandler.removeCallbacksAndMessages(null)
        mCallBack?.onError(errorMessage)
        onReportResult(false)
        _isUpgrade = false
    }

    /**
     * 显示升级成功Dialog
     */
    private fun showUpgradeSucceedDialog() {
        // Follows the same order as the failure path but calls onComplete and reports success.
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

    /**
     * 发送通知类型
     */
    private fun sendNotifyTypeCommand() {
        // Has the same layout as the register frame except for 0x00 at byte 6. It is sent without
        // a timeout.
        val data = ByteArray(10)
        data[0] = 0xfe.toByte()
        data[1] = 0xef.toByte()
        data[2] = 0xff.toByte()
        data[3] = 0xee.toByte()
        data[4] = RideStationConstants.ID_NOTIFY.toByte()
        data[5] = 0x02.toByte()
        data[6] = 0x00.toByte()
        data[7] = 0x00.toByte()

        val crcVal = ByteUtil.getCRCSum(data, 5, data.size - 3)
        data[8] = (crcVal shr 8 and 0xFF).toByte()
        data[9] = (crcVal and 0xFF).toByte()

        // resetSystem is passed as both trailing lambdas of writeCharacterData.
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data, { resetSystem() })
        { resetSystem() }
    }

    /**
     * Sends the same 10-byte layout with the system-reset id; it has no timeout or retry.
     */
    private fun resetSystem() {
        val data = ByteArray(10)
        data[0] = 0xfe.toByte()
        data[1] = 0xef.toByte()
        data[2] = 0xff.toByte()
        data[3] = 0xee.toByte()
        data[4] = RideStationConstants.ID_SYSTEM_RESET.toByte()
        data[5] = 0x02.toByte()
        data[6] = 0x00.toByte()
        data[7] = 0x00.toByte()
        val crcVal = ByteUtil.getCRCSum(data, 5, data.size - 3)
        data[8] = (crcVal shr 8 and 0xFF).toByte()
        data[9] = (crcVal and 0xFF).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data
        )
    }

    /**
     * 2054 = 2048 + 6 is the longest span between checkpoints. Putting more bytes than that throws
     * BufferOverflowException.
     */
    private val crcByteBuffer: ByteBuffer = ByteBuffer.allocate(2054)
}
