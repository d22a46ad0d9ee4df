/*
 * Uploads DSP firmware over BLE in two stages, boot image then app image, each read as
 * space-separated hex byte tokens into hex_data. firmware_update_start writes FFFF, then parsing
 * the boot file sends the "41" handshake. Each notification later passed to ble_rx_data_handle
 * must equal "0x" plus the last sent string, and the boot or app state machine answers it with the
 * next field taken from hex_data at index. index, state, send_data_str and the progress parts are
 * shared across these steps, so initDspUpgradeParams must run first. Each send arms a 15-second
 * restart timer, and "41" also gets 5-second resends.
 */
package com.raldarex.chengdian.helpers

import com.raldarex.chengdian.core.ble.BLEManager
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION", "NAME_SHADOWING")
/**
 * DSP 芯片的固件更新
 */
class DspUpgradeUtil {
    /**
     * 当前升级状态
     */
    private var pre_state = 0
    /**
     * State values: 0 header, 1 reserved data, 2 entry address, 3 first block size, 31 later block
     * size, 4 block address, 5 block data, 6 end data, 10 finished.
     */
    private var state = 0

    /**
     * 当前升级程序开始时间
     */
    private var start_time: Long = System.currentTimeMillis()

    // 定义MTU的大小
    private var data_mtu: Int = 16

    /**
     * 已发送数据量统计
     */
    private var send_cnt = 0

    /**
     * 待发送数据
     */
    private var send_data: ByteArray? = null
    /**
     * The last string written. echo_check compares the reply with it, the timers check it to see
     * whether a newer send has happened, and "FFFE" here marks a finished upgrade.
     */
    private var send_data_str: String? = null

    /**
     * 固件数据、字节数、块数
     */
    private val hex_data = ArrayList<String>()
    /**
     * Position in hex_data of the next token to send; each getter advances it by the number of
     * tokens it takes.
     */
    private var index = 0
    private var data_len = 0
    /**
     * Token count of the current block, worked out in block_size_get; block data chunks are sent
     * until send_cnt reaches it.
     */
    private var block_size = 0
    /**
     * "boot.hex" routes replies to boot_data_handle; any other value, including "", routes them to
     * app_data_handle.
     */
    private var file_name: String? = ""

    /**
     * 当前升级进度
     */
    private var progress = 0
    /**
     * Each part ranges from 0 to 50, so their sum gives a 0–100 progress value.
     */
    private var progressBoot = 0
    private var progressApp = 0

    /**
     * 升级的设备地址
     */
    private var address: String? = ""

    /**
     * 重发次数
     */
    private var resendTimes = 0
    /**
     * The callback fires only when the value changes, so repeated replies at the same percentage
     * are not reported again.
     */
    private fun setProgress(process: Int) {
        if (progress != process) {
            progress = process
            // 更新进度
            callBack?.onProcessUpdate(progress)
        }
    }

    /**
     * Debug print
     */
    private var debug: Boolean = false

    /**
     * 获取更新过程中的状态回调
     */
    private var callBack: CallBack? = null

    interface CallBack {
        fun onStart()

        /**
         * Receives the summed boot and app progress, from 0 to 100.
         */
        fun onProcessUpdate(position: Int)

        fun onComplete()

        fun onError(message: String?)

        fun onRestart()
    }

    /**
     * File paths to the upgrade files
     */
    private var app_path: String = ""
    private var boot_path: String = ""

    /**
     * 打印测试
     */
    private fun printDebug(log: String) {
        LogHelper.logd("OBLEBEX_BLE", log)
    }

    /**
     * 根据不同MTU大小改变发送的MTU大小
     *
     * @param mtu
     */
    fun data_mtu_update(mtu: Int) {
        var mtu = mtu
        // Subtracting 3 leaves the ATT payload, which is then rounded down to 128, 64, 32 or 16
        // tokens. For example, an MTU of 100 gives 97 and then 64; an MTU of 23 gives 20 and then
        // 16.
        mtu = mtu - 3


        // 定义MTU的大小
        data_mtu = if (mtu >= 128) {
            128
        } else if (mtu >= 64) {
            64
        } else if (mtu >= 32) {
            32
        } else {
            16
        }

        printDebug("Choice MTU:$data_mtu")
    }

    /**
     * 接收数据的检查
     */
    private fun echo_check(str: String): Boolean {
        printDebug("DspUpgradeUtil check response data $str")

        // Worked example: index 500 with data_len 1000 gives round(500*100*0.5/1000) = 25.
        // progressBoot keeps its last value while the app stage runs, so the sum keeps rising
        // toward 100.
        if (file_name == "boot.hex") {
            // 更新进度
            progressBoot = Math.round(index * 100 * 0.5 / data_len).toInt()
        } else {
            // 当前为emulator和app为同时升级，进度值最大为50，将其转换成进度条的百分比
            progressApp = Math.round(index * 100 * 0.5 / data_len).toInt()
        }
        setProgress(progressApp + progressBoot)
        // The reply must equal the whole last sent string with "0x" in front. For example, sending
        // "41" expects "0x41". Progress above is updated even when this check fails.
        if (("0x$send_data_str") == str) {
            return true
        }
        return false
    }

    /**
     * 解析和下载固件，转换成HEX文件字符串数组
     */
    private fun firmware_file_parse(path: String) {
        //获取固件路径
        val files = File(path)
        // On a missing file nothing is sent, so no timers are armed.
        if (!files.exists()) {
            callBack?.onError("File does not exist, $path")
            return
        } else {
            //做hex文件预处理，获取HEX数据
            hex_data.clear()
            val lines = files.readLines()
            var linePos = 0
            for (line in lines) {
                // The first and last lines of the file are skipped; only the lines in between
                // supply tokens.
                if (linePos >= 1 && linePos < lines.size - 1) {
                    printDebug("\n index:$linePos, $line")
                    for (hex: String in line.split(" ")) {
                        if (hex.isNotEmpty()) {
                            hex_data.add(hex)
                        }
                    }
                }
                linePos++
            }
            //判断数据是否正确
            if (hex_data[0] == "AA" && hex_data[1] == "08") {
                // The file must start with the tokens AA 08. With fewer than two tokens the list
                // index throws, and the stage-start method catches it.
                data_len = hex_data.size //获取当前数据量
                state = 0
                printDebug("DspUpgradeUtil data is right, data len:$data_len")
            } else {
                callBack?.onError("Firmware data error, $path")
                return
            }
        }

        //握手初始化，发送’A‘
        printDebug("2.start Communication handshake sends A")
        // The reply to this "41" arrives while state is 0 and starts sending the header.
        ble_send("41")
    }

    /**
     * 获取数据头：产品ID 0xAA、BootLoader 版本号 0x08
     *
     * @return
     */

    private fun data_header_get(): String {
        var data: String = ""

        // Resets index to 0, so the same two header tokens checked during parsing are sent first.
        index = 0 //开始curr_pos指定0位
        data = data + hex_data[index] + hex_data[index + 1] //获取data field
        index += 2
        printDebug("DspUpgradeUtil ===1-Get data header:$data")
        return data
    }

    /**
     * 获取16字节保留数据
     *
     * @return
     */
    private fun reserved_data_get(): String {
        val sb = StringBuilder("")
        for (i in index until index + 16) {
            sb.append(hex_data[i])
        }
        val data = sb.toString()
        index += 16
        printDebug("DspUpgradeUtil ===2-Get reserved data:$data")

        return data
    }

    /**
     * 获取4字节Entry address
     *
     * @return
     */
    private fun entry_address_get(): String {
        var addr: String = ""

        addr = addr + hex_data[index] //Entry Addr
        addr = addr + hex_data[index + 1]
        addr = addr + hex_data[index + 2]
        addr = addr + hex_data[index + 3]
        index += 4
        printDebug("DspUpgradeUtil ===3-Get entry address:$addr")
        return addr
    }

    /**
     * 获取Block的长度
     *
     * @return
     */
    private fun block_size_get(): String {
        //块长度也是反序计算，小端发送
        var size_str: String = ""

        val add1 = hex_data[index]
        val add2 = hex_data[index + 1]
        // The length is stored low byte first and then doubled. For example, tokens 00 02 give
        // "0200" = 512, so block_size is 1024. The tokens are still returned in file order.
        size_str = hex_data[index + 1] + hex_data[index]

        block_size = size_str.toInt(16) * 2
        index += 2
        printDebug("DspUpgradeUtil ===4-Get block size:$block_size origin：$add1$add2 index:$index")
        return add1 + add2
    }

    /**
     * 获取Block地址值
     *
     * @return
     */
    private fun block_address_get(): String {
        var addr: String? = ""

        addr += hex_data[index]
        addr += hex_data[index + 1]
        addr += hex_data[index + 2]
        addr += hex_data[index + 3]
        index += 4
        // send_cnt counts tokens within one block only.
        send_cnt = 0 //每次需要重新计数
        printDebug("DspUpgradeUtil ===5-Get block address:$addr index:$index")
        return addr!!
    }

    /**
     * 获取Block数据
     *
     * @return
     */
    @Throws(InterruptedException::class)
    private fun block_data_get(): String {
        //每次发送的字节不超过data_mtu
        var data: String? = ""
        var step = data_mtu //最大可设置的块数

        printDebug("DspUpgradeUtil ===6-send count:$send_cnt, total:$block_size")
        //每发送1024字节暂停1秒
        if (send_cnt % 1024 == 0 && send_cnt > 0) {
            printDebug("DspUpgradeUtil Send data size 1024, need to sleep")
            Thread.sleep(1000)
        }
        // The last chunk is clipped to what is left. For example, with block_size 100 and data_mtu
        // 64, the chunks are 64 and then 36.
        if (step + send_cnt >= block_size) {
            step = block_size - send_cnt
        }
        val sb = StringBuilder(("" + data))
        for (i in index until index + step) {
            sb.append(hex_data[i])
        }
        data = sb.toString()
        printDebug("DspUpgradeUtil ===6-send data:$data")
        index += step
        send_cnt += step
        if (send_cnt == block_size) {
            end_check()
        }
        return data
    }

    private fun end_check() {
        printDebug("DspUpgradeUtil ===7-end check data_len = $data_len index:$index")
        // When exactly two tokens remain, the end data comes next (state 6). Otherwise another
        // block follows, and its size is read in state 31.
        if (index == data_len - 2) { //如果收发完成，进入收尾数据状态
            state = 6
        } else {
            state = 31
        }
    }

    /**
     * 获取最后收尾数据
     *
     * @return
     */
    private fun end_data_get(): String {
        var end: String = ""
        end += hex_data[index]
        end += hex_data[index + 1]
        index += 2
        printDebug("DspUpgradeUtil ===8-Get end data:$end")
        return end
    }

    /**
     * DSP响应升级信息
     *
     * @param rx_data
     */
    @Throws(InterruptedException::class)
    private fun app_data_handle(rx_data: String) {
        var send_data: String? = ""

        printDebug("DspUpgradeUtil app current state $state")

        // Returns false both for a wrong reply and for a reply to a send that was not expected.
        var check = echo_check(rx_data) //返回校验正确无误
        if (check) {
            when (state) {
                0x00 -> {
                    send_data = data_header_get() //获取Data header
                    state = 0x01
                }

                0x01 -> {
                    send_data = reserved_data_get() //获取保留数据
                    state = 0x02
                }

                0x02 -> {
                    send_data = entry_address_get() //获取Entry地址
                    pre_state = state //关键的state纪录
                    state = 0x03
                }

                0x03 -> {
                    // A 5 s wait before the first block size of the app image. The boot handler
                    // has no wait here.
                    Thread.sleep(5 * 1000) //添加延时
                    send_data = block_size_get() //获取Block长度

                    state = 0x04
                }

                31 -> {
                    Thread.sleep(1000) //添加延时
                    send_data = block_size_get()
                    state = 0x04
                }

                0x04 -> {
                    send_data = block_address_get()
                    state = 0x05
                }

                // State stays at 5 while chunks are sent, until end_check moves it to 6 or 31.
                0x05 -> send_data = block_data_get()
                0x06 -> {
                    send_data = end_data_get()
                    state = 10
                }

                // Reached on the reply to the end data. The method reports completion, sets
                // progress to 100 and sends FFFE. From then on, ble_rx_data_handle answers every
                // notification with FFFE.
                10 -> {
                    state = 0x00 //状态复位
                    printDebug(
                        "DspUpgradeUtil =======app.hex Data send complete! using time:" +
                                (System.currentTimeMillis() - start_time) / 1000 + " seconds" +
                                "========"
                    )
                    callBack?.onComplete()
                    this.setProgress(100)
                    send_data = "FFFE"
                }
            }
        } else {
            // A wrong reply in state 0 is ignored without an error. In any other state, state
            // returns to 0 and nothing is sent.
            if (state != 0x00) {
                state = 0x00
                callBack?.onError("Upgrade data writing error！")
                printDebug("DspUpgradeUtil Check error!")
            }
        }
        // When nothing is sent (a failed check or an unlisted state), the method sleeps 1 s
        // instead.
        if (send_data!!.isNotEmpty()) {
            ble_send(send_data)
        } else {
            Thread.sleep(1000)
        }
    }

    /**
     * Unlike the app handler, any wrong reply reports an error, even in state 0. States 3 and 31
     * share one path, and the app stage starts right after the end data is sent.
     */
    @Throws(InterruptedException::class)
    private fun boot_data_handle(rx_data: String) {
        //持续发送，直到接收到EOF数据信息
        var send_data: String? = ""

        printDebug("DspUpgradeUtil boot current state $state")

        val check = echo_check(rx_data) //返回校验正确无误

        if (check) {
            when (state) {
                0x00 -> {
                    send_data = data_header_get() //获取Data header
                    state = 0x01
                }

                0x01 -> {
                    send_data = reserved_data_get() //获取保留数据
                    state = 0x02
                }

                0x02 -> {
                    send_data = entry_address_get() //获取Entry地址
                    pre_state = state //关键的state纪录
                    state = 0x03
                }

                0x03, 31 -> {
                    send_data = block_size_get() //获取Block长度
                    state = 0x04
                }

                0x04 -> {
                    send_data = block_address_get()
                    state = 0x05
                }

                0x05 -> send_data = block_data_get()
                0x06 -> {
                    send_data = end_data_get()
                    state = 10
                    printDebug("DspUpgradeUtil ========boot.hex Data send complete!==========")
                }

                else -> {}
            }
        } else {
            state = 0x00
            callBack?.onError("Upgrade data writing error！")
            printDebug("DspUpgradeUtil Check error!")
        }

        if (send_data!!.isNotEmpty()) {
            ble_send(send_data)

            // State 10 is set in the same call that sends the end data. The app stage therefore
            // starts after 5 s without waiting for a reply, and its parse sends "41" again.
            if (state == 10) {
                state = 0x00 //复位状态

                Thread.sleep(5 * 1000) //延时5s后开始发送app.hex
                application_send_start()
            } //发送数据
        } else {
            Thread.sleep(1000)
        }
    }

    /**
     * 开始发送bootloader程序
     */
    private fun bootloader_send_start() {
        // Set before parsing so that the handshake reply is routed to the boot handler.
        // resendTimes restarts the "41" retry count.
        file_name = "boot.hex"
        resendTimes = 0
        try {
            printDebug("DspUpgradeUtil ==========Start upgrading boot.hex==========")
            callBack?.onStart()
            firmware_file_parse(boot_path)
        } catch (e: java.lang.Exception) {
            callBack?.onError("parse boot.hex file error,$boot_path")
            e.printStackTrace()
        }
    }

    /**
     * 开始发送application程序
     */
    private fun application_send_start() {
        // The app stage does not call onStart.
        file_name = "app.hex"
        resendTimes = 0
        try {
            printDebug("DspUpgradeUtil ==========Start upgrading app.hex==========")
            firmware_file_parse(app_path)
        } catch (e: java.lang.Exception) {
            callBack?.onError("parse app.hex file error,$app_path")
            e.printStackTrace()
        }
    }

    /**
     * 5秒延时重发,只处理发送41的情况
     *
     * @param origin
     */
    private fun resendTimer(origin: String) {
        // After 5 s, the string is re-sent only if no other send has happened since. The re-send
        // goes through ble_send, which counts it and may schedule the next retry.
        val flowable: Flowable<Long> =
            Flowable.timer(5, TimeUnit.SECONDS)

        // 处理事件
        flowable.subscribe(object : Consumer<Long?> {
            @Throws(Exception::class)
            override fun accept(o: Long?) {
                if (send_data_str == origin) { //数据保持一致
                    printDebug("DspUpgradeUtil 5s Resend data origin:$origin")
                    ble_send(origin)
                }
            }
        })
    }

    /**
     * 蓝牙发送数据
     * 这里需要注意的是，BLE UUID是固定的，发送数据需要转换成字节数据
     */
    private fun ble_send(send_data: String): Boolean {
        // Stored before the write, so that the reply check and both timers compare against this
        // send.
        send_data_str = send_data
        this.send_data = ByteUtil.invertStringToBytes(send_data, 16)

        // Every send, including resends and FFFE, arms its own 15 s timer.
        startRestartTimes(send_data) //开启超时检测

        printDebug("DspUpgradeUtil Send data origin:$send_data")
        if ("41" == send_data) {
            // Trace: sends 1–4 of "41" each schedule a 5 s resend; send 5 reports an error and
            // schedules no more. The write below still happens on every send.
            if (resendTimes <= 5) { //控制5次
                resendTimes++
                if (resendTimes >= 5) {
                    printDebug("Retry sending data but no notification received, upgrade failed, sending data $send_data")
                    callBack?.onError("Retry sending data but no notification received, upgrade failed, sending data $send_data")
                } else {
                    resendTimer(send_data) //启动5秒延时
                }
            }
        }
        if (this.send_data != null) {
            BLEManager.writeCharacterData(
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                this.send_data!!
            )
        }
        // Returns true whether or not a write was issued.
        return true
    }


    /**
     * 参数清理初始化
     */
    private fun resetParams() {
        // The callback, address and file paths are kept, so firmware_update_start can run again
        // right after this.
        index = 0
        block_size = 0
        send_cnt = 0
        data_len = 0
        file_name = ""

        hex_data.clear() //清空数据
        state = 0
        send_data = null
        send_data_str = null

        progressApp = 0
        progressBoot = 0
        // Reports 0 through the callback when progress was not already 0.
        this.setProgress(0)
        resendTimes = 0
    }

    /**
     * 发送bootloader进度固件文件数据
     */
    fun firmware_update_start() {
        // Both values are set by initDspUpgradeParams; address is "" until then.
        if ((null == callBack) || "" == address) {
            printDebug("Input parameter error")
            callBack?.onError("Parameter error, please call initDspUpgradeParams method first")
            return
        }
        //进入升级模式
        start_time = System.currentTimeMillis() //记录更新开始时间
        printDebug("DspUpgradeUtil 1-DSP enters DFU mode and sends 0xFFFF")
        // FFFF puts the DSP into upgrade mode. The caller's thread then sleeps 500 ms before the
        // boot file is parsed and "41" is sent.
        ble_send("FFFF")
        Thread.sleep(500)
        bootloader_send_start() //bootloader程序发送，接着application
    }

    /**
     * BLE接收数据处理
     *
     * @param rx_data
     */
    @Synchronized
    fun ble_rx_data_handle(rx_data: String) {
        // After completion, replies are not processed; each is answered with FFFE. Restart timers
        // armed by these sends do nothing, because progress is 100.
        if ("FFFE" == send_data_str) {
            printDebug("DspUpgradeUtil ===The upgrade has been successful and the message will no longer be processed. $rx_data===")
            ble_send("FFFE")
            return
        }
        // Any exception, such as an index past the end of hex_data, is reported through onError.
        // state is left as it was.
        try {
            if (file_name == "boot.hex") {
                this.boot_data_handle(rx_data)
            } else {
                this.app_data_handle(rx_data)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            callBack?.onError("Error during upgrade")
        }
    }

    /**
     * 超时重启
     */
    private fun startRestartTimes(origin: String) {
        val flowable: Flowable<Long> =
            Flowable.timer(15, TimeUnit.SECONDS)
        // 处理事件
        flowable.subscribe { aLong ->  //校验时间超过15秒，强制执行重启操作
            synchronized(this@DspUpgradeUtil) {
            // A restart happens only if the upgrade is unfinished, this is still the last send and
            // state is not 0. The synchronized block keeps it from interleaving with
            // ble_rx_data_handle.
            if (progress != 100 && origin == send_data_str && state != 0) { // 防止超时
                printDebug("DspUpgradeUtil No response received after timeout, restart the upgrade.")
                resetParams() //参数恢复
                firmware_update_start() //重启
                callBack?.onRestart()
            }
            }
        }
    }

    /**
     * 初始化升级所需要的所有参数
     */
    fun initDspUpgradeParams(
        bootPath: String,
        appPath: String,
        address: String,
        callback: CallBack
    ) {
        // Stores the inputs and clears all progress state; this must be called before
        // firmware_update_start.
        this.callBack = callback
        this.address = address
        this.app_path = appPath
        this.boot_path = bootPath
        resetParams() //参数清理
    }

}
