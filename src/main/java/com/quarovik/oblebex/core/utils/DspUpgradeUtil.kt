/*
 * Streams two hex firmware text files, boot first and then app, to a DSP over the BLE UART
 * characteristic as a lockstep state machine. Each write must come back as "0x" plus the sent hex
 * string before the next field is sent. firmware_update_start sends FFFF, parses the boot file and
 * sends the "41" handshake. Every notification then enters ble_rx_data_handle, which picks the
 * boot or app handler by file_name. Index, state and the last sent string are shared with two
 * timers that resend or restart when no echo arrives, so initDspUpgradeParams must run first.
 */
package com.quarovik.oblebex.core.utils

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import io.reactivex.Flowable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 *  DSP芯片升级辅助类
 */
class DspUpgradeUtil {

    // 设备的连接地址参数
    private var address: String = ""

    // 升级中的回调信息
    private var callBack: CallBack? = null

    // 发送包大小
    private var data_mtu: Int = 16

    // 完整 hex 数据大小
    private var data_len: Int = 0

    // 拆分成 item 的 hex数据，字节列表
    private var hex_data: ArrayList<String> = arrayListOf()

    // 当前正处于写入的文件名(包含：boot.hex，app.hex)
    private var file_name: String = ""

    // 应用程序固件路径
    private var app_path: String = ""

    // Bootloader 固件路径
    private var boot_path: String = ""

    // 当前正在写入的数据指针
    private var index: Int = 0

    // 当前正在写入的状态标记
    private var state: Int = 0

    // 发送次数
    private var send_cnt: Int = 0

    // 单次数据包大小
    private var block_size: Int = 0

    // 升级开始时间
    private var start_time: Long = System.currentTimeMillis()

    // 总升级进度
    private var progress: Int = 0

    // 应用程序升级进度
    private var progressApp: Int = 0

    // 启动程序升级进度
    private var progressBoot: Int = 0

    // 重发次数
    private var resendTimes: Int = 0

    private var pre_state: Int = 0

    /**
     * Bytes of send_data_str as handed to BLEManager; rebuilt on every ble_send.
     */
    private var send_data: ByteArray? = null

    /**
     * Last hex string written; echo_check compares replies with it, and each timer compares its
     * own copy with it to tell whether a reply has moved the upgrade on since.
     */
    private var send_data_str: String? = null

    private var debug: Boolean = false

    /**
     * onProcessUpdate fires only on a change, so repeated echoes at the same percent give no
     * callback; reaching 100 also disables the restart check.
     */
    private fun setProgress(value: Int) {
        if (progress != value) {
            progress = value
            callBack?.onProcessUpdate(value)
        }
    }

    private fun printDebug(log: String) {
        LogHelper.logd("OBLEBEX_BLE", log)
    }

    /**
     * MTU 调整同时修改分包大小 根据情况优化包大小以提高传输速率
     */
    fun data_mtu_update(mtu: Int) {
        // Three bytes of the ATT MTU are header, and the rest is rounded down to 128, 64, 32 or 16
        // tokens per chunk; e.g. mtu 185 gives 182, so 128, while mtu 23 gives 20, so 16.
        val size = mtu - 3
        data_mtu = if (size >= 128) {
            128
        } else if (size >= 64) {
            64
        } else if (size >= 32) {
            32
        } else {
            16
        }
        printDebug("Choice MTU:$data_mtu")
    }

    /**
     *  设备响应数据检测
     */
    private fun echo_check(data: String): Boolean {
        printDebug("DspUpgradeUtil check response data $data")
        if (file_name == "boot.hex") {
            // Each file adds up to 50 to the total, measured by how far index has moved through
            // data_len; e.g. index 600 of 1200 tokens gives round(600*100*0.5/1200) = 25.
            // progressBoot is kept while app runs, so the total climbs from about 50 to 100. It is
            // computed before the echo is checked, even on a mismatch.
            progressBoot = Math.round(index * 100 * 0.5 / data_len).toInt()
        } else {
            progressApp = Math.round(index * 100 * 0.5 / data_len).toInt()
        }
        setProgress(progressApp + progressBoot)
        // Only an exact "0x" plus last-sent match counts, so any difference in case or padding
        // fails the check.
        return data == "0x${send_data_str}"
    }

    /**
     * firmware_file_parse(path)
     *  解析查找固件数据并解析成字节列表
     */
    private fun firmware_file_parse(filePath: String) {
        var file = File(filePath)
        if (!file.exists()) {
            callBack?.onError("File does not exist, $filePath")
            return
        }

        // 先清空字节列表
        hex_data.clear()

        var lines = file.readLines()
        //  处理每一行的数据（跳过首行和末行）
        lines.forEachIndexed { index, line ->
            if (index < 1) return@forEachIndexed
            if (index >= lines.size - 1) return@forEachIndexed
            printDebug("\n index:$index, $line")

            // 按照空格分割
            var items = line.split(" ")
            items.forEach {
                if (it.isNotEmpty()) {
                    hex_data.add(it)
                }
            }
        }

        //  判断数据是否正确
        if (hex_data[0] == "AA" && hex_data[1] == "08") {
            // data_len is the total token count, which end_check uses to spot the last two tokens.
            // A file with fewer than two tokens throws at the check above, and the caller's catch
            // reports it.
            data_len = hex_data.size
            state = 0
            printDebug("DspUpgradeUtil data is right, data len:$data_len")
        } else {
            callBack?.onError("Firmware data format error, $filePath")
            return
        }

        //  数据请求发送
        printDebug("2.start Communication handshake sends A")
        // The "41" handshake is sent once the header is valid. Its echo is what moves the handler out of state 0.
        ble_send("41")
    }

    /**
     * 数据标题
     */
    private fun data_header_get(): String {
        // Restarts at token 0 and returns the first two tokens joined, e.g. "AA08", leaving index
        // at 2.
        index = 0
        var val1 = hex_data[index]
        index += 1
        var val2 = hex_data[index]
        var result = val1 + val2
        index += 1
        printDebug("DspUpgradeUtil ===1-Get data header:$result")
        return result
    }

    /**
     * 预留数据
     */
    private fun reserved_data_get(): String {
        var result = ""
        // Sends the next 16 tokens as one string, moving index from 2 to 18.
        for (i in index until (index + 16)) {
            result += hex_data[i]
        }
        index += 16
        printDebug("DspUpgradeUtil ===2-Get reserved data:$result")
        return result
    }

    /**
     *  数据写入地址
     */
    private fun entry_address_get(): String {
        // Four tokens joined as one address string, moving index from 18 to 22; block addresses
        // are read the same way.
        var result =
            hex_data[index] + hex_data[index + 1] + hex_data[index + 2] + hex_data[index + 3]
        index += 4
        printDebug("DspUpgradeUtil ===3-Get entry address:$result")
        return result
    }

    /**
     *  单包数据大小
     */
    private fun block_size_get(): String {
        var origin = ""
        var val1 = hex_data[index]
        origin += val1
        var val2 = hex_data[index + 1]
        origin += val2
        // The two tokens are read little-endian for the count but sent in file order: tokens "00"
        // "02" send "0002", while "0200" parses to 512, doubled to a block_size of 1024 tokens.
        var result = val2 + val1
        block_size = result.toInt(16)
        index += 2
        block_size *= 2
        printDebug("DspUpgradeUtil ===4-Get block size:$block_size origin：$origin index:$index")
        return origin
    }

    /**
     *  单包数据地址
     */
    private fun block_address_get(): String {
        var result =
            hex_data[index] + hex_data[index + 1] + hex_data[index + 2] + hex_data[index + 3]
        index += 4
        // Restarts the per-block counter that block_data_get compares with block_size.
        send_cnt = 0
        printDebug("DspUpgradeUtil ===5-Get block address:$result index:$index")
        return result
    }

    /**
     *  发送单包数据
     */
    private fun block_data_get(): String {
        printDebug("DspUpgradeUtil ===6-send count:$send_cnt, total:$block_size")
        // Each time send_cnt reaches a multiple of 1024, the calling thread blocks one second
        // while still holding the instance lock.
        if ((send_cnt % 1024) == 0 && (send_cnt > 0)) {
            printDebug("DspUpgradeUtil Send data size 1024, need to sleep")
            Thread.sleep(1000)
        }
        var len = data_mtu
        // The last chunk is cut to what remains: block_size 1000 with data_mtu 128 sends seven
        // chunks of 128 and then one of 104.
        if ((send_cnt + len) >= block_size) {
            len = block_size - send_cnt
        }
        var result = ""
        for (i in index until (index + len)) {
            result += hex_data[i]
        }
        printDebug("DspUpgradeUtil ===6-send data:$result")
        index += len
        send_cnt += len
        // State stays 5 until the block is fully sent; end_check then picks the next state.
        if (send_cnt == block_size) {
            end_check()
        }
        return result
    }

    /**
     *  单包结束检查
     */
    private fun end_check() {
        printDebug("DspUpgradeUtil ===7-end check data_len = $data_len index:$index")
        // With only the two end tokens left, the last block is done (state 6); otherwise another
        // block header follows (state 31). E.g. data_len 1200 with index 1198 gives 6.
        if (index == (data_len - 2)) {
            state = 6
        } else {
            state = 31
        }
    }

    /**
     *  结束
     */
    private fun end_data_get(): String {
        // Sends the two closing tokens, leaving index equal to data_len.
        var datas = hex_data[index] + hex_data[index + 1]
        index += 2
        printDebug("DspUpgradeUtil ===8-Get end data:$datas")
        return datas
    }

    /**
     *  app.hex write 数据处理
     */
    private fun app_data_handle(rx_data: String) {
        printDebug("DspUpgradeUtil app current state $state")
        var result = ""
        // The reply must echo the last write before state chooses and sends the next field, so
        // each notification advances exactly one field.
        if (echo_check(rx_data)) {
            when (state) {
                0 -> {
                    result = data_header_get()
                    state = 1
                }
                1 -> {
                    result = reserved_data_get()
                    state = 2
                }
                2 -> {
                    result = entry_address_get()
                    pre_state = 2
                    state = 3
                }
                3 -> {
                    // Waits 5 seconds before the first block size, which comes right after the
                    // entry address; later blocks come through state 31 with a 1 second wait.
                    Thread.sleep(5000)
                    result = block_size_get()
                    state = 4
                }
                31 -> {
                    Thread.sleep(1000)
                    result = block_size_get()
                    state = 4
                }
                4 -> {
                    result = block_address_get()
                    state = 5
                }
                5 -> {
                    result = block_data_get()
                }
                6 -> {
                    result = end_data_get()
                    state = 10
                }
                // Reached on the echo of the end tokens. Writing FFFE makes ble_rx_data_handle
                // ignore further replies, and progress 100 stops the restart checks.
                10 -> {
                    state = 0
                    var time = (System.currentTimeMillis() - start_time) / 1000
                    printDebug("DspUpgradeUtil =======app.hex Data send complete! using time:$time seconds========")
                    callBack?.onComplete()
                    result = "FFFE"
                    setProgress(100)
                }
            }
        } else {
            // A mismatch in state 0, which waits for the handshake echo, is ignored; in any other
            // state the upgrade drops to state 0 and the error is reported.
            if (state != 0) {
                state = 0
                callBack?.onError("Upgrade data writing error！")
                printDebug("DspUpgradeUtil Check error!")
            }
        }
        if (result.isNotEmpty()) {
            ble_send(result)
        } else {
            // Nothing is written when no field was chosen, so the timers of the previous write
            // stay in force.
            Thread.sleep(1000)
        }
    }

    /**
     *  boot.hex write 数据处理
     */
    private fun boot_data_handle(rx_data: String) {
        printDebug("DspUpgradeUtil boot current state $state")
        var result = ""
        if (echo_check(rx_data)) {
            when (state) {
                0 -> {
                    result = data_header_get()
                    state = 1
                }
                1 -> {
                    result = reserved_data_get()
                    state = 2
                }
                2 -> {
                    result = entry_address_get()
                    pre_state = 2
                    state = 3
                }
                // Unlike app_data_handle, the boot file gets no wait before its block sizes.
                3, 31 -> {
                    result = block_size_get()
                    state = 4
                }
                4 -> {
                    result = block_address_get()
                    state = 5
                }
                5 -> {
                    result = block_data_get()
                }
                6 -> {
                    result = end_data_get()
                    state = 10
                    printDebug("DspUpgradeUtil ========boot.hex Data send complete!==========")
                }
            }
        } else {
            // Any mismatch, even in state 0, resets the state and reports an error.
            state = 0
            callBack?.onError("Upgrade data writing error！")
            printDebug("DspUpgradeUtil Check error!")
        }
        if (result.isNotEmpty()) {
            ble_send(result)
            // State 10 lives only until here: after the end tokens are written, the handler waits
            // 5 seconds and starts the app file on the same thread.
            if (state == 10) {
                state = 0
                Thread.sleep(5000)
                application_send_start()
            }
        } else {
            Thread.sleep(1000)
        }
    }

    /**
     * bootloader 升级开始
     */
    private fun bootloader_send_start() {
        // file_name is set before parsing so the handshake echo is routed to boot_data_handle;
        // resendTimes is cleared so the handshake gets its full retries.
        file_name = "boot.hex"
        resendTimes = 0
        try {
            printDebug("DspUpgradeUtil ==========Start upgrading boot.hex==========")
            // onStart fires only for the boot stage, not again for the app file.
            callBack?.onStart()
            firmware_file_parse(boot_path)
        } catch (error: Exception) {
            callBack?.onError("parse boot.hex file error,$boot_path")
            error.printStackTrace()
        }
    }

    /**
     * 应用程序升级开始
     */
    private fun application_send_start() {
        file_name = "app.hex"
        resendTimes = 0
        try {
            printDebug("DspUpgradeUtil ==========Start upgrading app.hex==========")
            firmware_file_parse(app_path)
        } catch (error: Exception) {
            callBack?.onError("parse app.hex file error,$app_path")
            error.printStackTrace()
        }
    }

    /**
     *  5秒定时器
     */
    private fun resendTimer(data: String) {
        // Five seconds later, the data is resent only if it is still the last string written,
        // meaning no echo has moved the upgrade on; the check locks the instance as
        // ble_rx_data_handle does.
        Flowable.timer(5, TimeUnit.SECONDS)
            .subscribe { synchronized(this@DspUpgradeUtil) {
                if (send_data_str == data) {
                    printDebug("DspUpgradeUtil 5s Resend data origin:$data")
                    ble_send(data)
                }
            } }
    }

    private fun ble_send(data: String): Boolean {
        // The string is recorded first because echo_check and both timers compare against
        // send_data_str.
        send_data_str = data
        send_data = ByteUtil.invertStringToBytes(data, 16)
        // Every write arms the 15 second restart check.
        startRestartTimes(data)
        printDebug("DspUpgradeUtil Send data origin:$data")
        // Only the "41" handshake is retried: the first send and four resends each raise
        // resendTimes, and the fifth write, at count 5, reports the error instead of scheduling
        // another.
        if ("41" == data) {
            if (resendTimes <= 5) {
                resendTimes++
                if (resendTimes >= 5) {
                    printDebug("Retry sending data but no notification received, upgrade failed, sending data $data")
                    callBack?.onError("Retry sending data but no notification received, upgrade failed, sending data $data")
                } else {
                    resendTimer(data)
                }
            }
        }
        send_data?.let {
            BLEManager.writeCharacterData(
                BleConstants.UUID_UART_SERVICE,
                BleConstants.UUID_UART_CHARACTER_WRITE,
                it
            )
        }

        //  没有异常就返回发送成功
        return true
    }

    /**
     * 重置相关参数
     */
    private fun resetParams() {
        // setProgress(0) calls back only if progress was non-zero; the empty file_name routes
        // replies to app_data_handle until bootloader_send_start runs.
        index = 0
        block_size = 0
        send_cnt = 0
        data_len = 0
        file_name = ""
        hex_data.clear()
        state = 0
        send_data = null
        send_data_str = null
        progressApp = 0
        progressBoot = 0
        setProgress(0)
        resendTimes = 0
    }

    /**
     *  固件升级开始入口
     */
    fun firmware_update_start() {
        // Without a callback the error is only logged.
        if (callBack == null || address == "") {
            printDebug("Input parameter error")
            callBack?.onError("Parameter error, please call initDspUpgradeParams method first")
            return
        }
        start_time = System.currentTimeMillis()
        printDebug("DspUpgradeUtil 1-DSP enters DFU mode and sends 0xFFFF")
        // The 500 ms block before parsing the boot file runs on the caller's thread.
        ble_send("FFFF")
        Thread.sleep(500)
        bootloader_send_start()
    }

    /**
     * 监听蓝牙接收到的消息 进行判断下一步的数据发送 (来自蓝牙收到的消息跳转进行后续升级操作)
     */
    @Synchronized
    fun ble_rx_data_handle(rx_data: String) {
        // Once FFFE has been written, every later notification is answered with FFFE and not
        // parsed.
        if ("FFFE" == send_data_str) {
            printDebug("DspUpgradeUtil ===The upgrade has been successful and the message will no longer be processed. ${rx_data}===")
            ble_send("FFFE")
            return
        }
        // Any exception from a handler, such as an index past the end of the token list, is
        // reported as a generic error, and state is left as it was.
        try {
            if (file_name == "boot.hex") {
                boot_data_handle(rx_data)
            } else {
                app_data_handle(rx_data)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            callBack?.onError("Error during upgrade")
        }
    }

    /**
     *  15秒超时重启
     */
    private fun startRestartTimes(rx_data: String) {
        Flowable.timer(15, TimeUnit.SECONDS)
            .subscribe { synchronized(this@DspUpgradeUtil) {
                // Restarts from the bootloader when 15 seconds pass with the same last write,
                // progress below 100 and a state other than 0; state 0 covers the handshake, which
                // resendTimer handles instead.
                if (progress != 100 && rx_data == send_data_str && state != 0) {
                    printDebug("DspUpgradeUtil No response received after timeout, restart the upgrade.")
                    resetParams()
                    firmware_update_start()
                    callBack?.onRestart()
                }
            } }
    }

    /**
     *  初始化Dsp升级相关参数
     *  @param bootPath: 启动程序路径
     *  @param appPath: 应用程序路径
     *  @param address: 要升级的设备地址
     *  @param callback 升级结果的回调
     */
    fun initDspUpgradeParams(
        bootPath: String,
        appPath: String,
        address: String,
        callback: CallBack,
    ) {
        this.callBack = callback
        this.address = address
        this.app_path = appPath
        this.boot_path = bootPath
        // Also resets progress and parse state, so calling it mid-upgrade discards the current
        // position.
        resetParams()
    }

    /**
     *  写入过程的相关回调
     */
    interface CallBack {

        /**
         *  开始
         */
        fun onStart()

        /**
         *  结束
         */
        fun onComplete()

        /**
         *  失败信息
         */
        fun onError(error: String)

        /**
         *  重启提示
         */
        fun onRestart()

        /**
         *  进度更新回调
         */
        fun onProcessUpdate(process: Int)


    }

}
