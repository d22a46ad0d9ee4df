/*
 * Talks to a BLE peripheral: on init it reads the hardware and then the software version, then
 * subscribes to notifications whose packets are checked and decoded into the system or personal
 * DataModel state flows. Each BLEManager call is wrapped in suspendCancellableCoroutine and
 * resumed by one of the small Consumer classes. A personal-data reset pairs a written command with
 * a reply that comes back on the notification path, linked through resetDeferred. Its start and
 * outcome go out on eventFlow. The notification callback is removed in onCleared.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.viewModelScope
import com.clj.fastble.callback.BleNotifyCallback
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ext.checkSum
import com.quarovik.oblebex.core.ext.readIntLe
import com.quarovik.oblebex.core.ext.toUnsignedInt
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class DC1ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "DC1ViewModel"
        private const val CMD_READ_SYS_DATA = 0
        private const val CMD_READ_PERSONAL_DATA = 1
        /**
         * Sent through toByte this becomes -54, but the byte on the wire is 0xCA; replies are read
         * with toUnsignedInt, giving 202, so they match this constant.
         */
        private const val CMD_RESET_PERSONAL_DATA = 0xCA
        /**
         * Field widths in bytes, in payload order: 4+2+1+1+4+4+2 = 18. With the 4-byte header a
         * full record spans indexes 4..21, and its checksum sits at index 22.
         */
        private const val MILEAGE_DATA_LENGTH = 4
        private const val TIME_HOUR_DATA_LENGTH = 2
        private const val TIME_MINUTE_DATA_LENGTH = 1
        private const val TIME_SECOND_DATA_LENGTH = 1
        private const val CALORIES_DATA_LENGTH = 4
        private const val LOOPS_DATA_LENGTH = 4
        private const val POWER_DATA_LENGTH = 2
    }


    /**
     * Handle returned by registerNotify, kept so the same callback can be unregistered; null when
     * nothing is registered.
     */
    private var readNotifyCallback: BleNotifyCallback? = null

    /**
     * Every field is nullable because readIntLe returns Int?; the all-null default is the initial
     * value of both data flows.
     */
    data class DataModel(
        val mileage: Int? = null,
        val time: Triple<Int, Int, Int>? = null,
        val calories: Int? = null,
        val loops: Int? = null,
        val power: Int? = null
    )

    sealed interface Event {
        data object SendResetCmd : Event
        data class ReceivedResetCmdResult(val success: Boolean) : Event
    }

    /**
     * A StateFlow skips a new value equal to the current one, so a repeated identical packet does
     * not notify collectors, since DataModel is a data class.
     */
    private val _sysDataFlow = MutableStateFlow(DataModel())
    private val _personalDataFlow = MutableStateFlow(DataModel())
    /**
     * No replay and no buffer: an event emitted while nothing collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<Event>()

    val sysDataFlow: StateFlow<DataModel> = _sysDataFlow.asStateFlow()
    val personalDataFlow: StateFlow<DataModel> = _personalDataFlow.asStateFlow()
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    /**
     * Set fresh for each reset attempt and completed from parseNotifyData when a reset reply
     * arrives.
     */
    private var resetDeferred: CompletableDeferred<Boolean>? = null

    /**
     * The steps run one after another: each version read suspends until its done or failed
     * consumer resumes it, and a failed read still resumes, so notification registration always
     * follows.
     */
    override fun initDeviceDataInfo() {
        viewModelScope.launch {
            readHardWareVersion()
            readSoftWareVersion()
            registerReadNotify().onFailure {
                it.printStackTrace()
                LogHelper.loge(TAG, "registerReadNotify failed ${it.message}")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        unregisterReadNotify()
    }

    /**
     * Makes up to three attempts; once one succeeds the rest skip. If the first attempt times out
     * and the second succeeds, two commands are sent and the result event carries true.
     */
    fun resetPersonalData(): Job = viewModelScope.launch {
        _eventFlow.emit(Event.SendResetCmd)
        var success = false
        repeat(3) {
            if (!success) {
                success = resetPersonalDataInternal()
            }
        }
        _eventFlow.emit(Event.ReceivedResetCmdResult(success))
    }

    private suspend fun resetPersonalDataInternal(): Boolean {
        return try {
            // The 200 ms limit covers both the write and the wait for the reply; a timeout returns
            // false instead of cancelling the caller.
            withTimeout(200) {
                resetDeferred = CompletableDeferred()
                sendCmd(CMD_RESET_PERSONAL_DATA)
                resetDeferred?.await() ?: false
            }
        } catch (e: TimeoutCancellationException) {
            false
        }
    }

    /**
     * Frames a command as AA 55 cmd 00 plus a checksum byte, five bytes in all, e.g. AA 55 CA 00
     * checksum for a reset.
     */
    private suspend fun sendCmd(cmd: Int) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val cmdData = listOf(
                0xAA.toByte(),
                0x55.toByte(),
                cmd.toByte(),
                0.toByte()
            )

            // The checksum is taken over the first four bytes; toByte keeps only its low 8 bits.
            val checkSum = cmdData.checkSum.toByte()

            // Both the success and the failure consumer resume with Unit, so the caller cannot
            // tell them apart; a reset attempt learns its outcome only from the reply or the
            // timeout.
            BLEManager.writeCharacterData(
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                (cmdData + checkSum).toByteArray(),
                CmdWriteSuccessConsumer(continuation),
                CmdWriteFailedConsumer(continuation)
            )

        }

    private suspend fun readHardWareVersion() =
        suspendCancellableCoroutine<Unit> { continuation ->
            BLEManager.readCharacterData(
                BleConstants.UUID_DEVICE_INFO,
                BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
                object : INotifyDataCallback {
                    override fun onReceive(data: ByteArray) {
                        hardwareVersion.postValue(String(data))
                    }

                },
                HardWareVersionDoneConsumer(continuation),
                HardWareVersionFailedConsumer(continuation)
            )
        }

    private suspend fun readSoftWareVersion() =
        suspendCancellableCoroutine<Unit> { continuation ->
            BLEManager.readCharacterData(
                BleConstants.UUID_DEVICE_INFO,
                BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
                object : INotifyDataCallback {
                    override fun onReceive(data: ByteArray) {
                        val version = String(data)
                        softwareVersion.postValue(version)
                        // The decoded string is passed to checkSoftwareVersion from the base class
                        // after it is posted.
                        checkSoftwareVersion(version)
                    }
                },
                SoftWareVersionDoneConsumer(continuation),
                SoftWareVersionFailedConsumer(continuation)
            )
        }

    private suspend fun registerReadNotify() =
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            unregisterReadNotify()
            readNotifyCallback = BLEManager.registerNotify(
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                object : INotifyDataCallback {
                    // Parse exceptions are caught here so they never reach the BLE callback
                    // thread.
                    override fun onReceive(data: ByteArray) = runCatching {
                        parseNotifyData(data)
                    }.getOrElse {
                        // errors while parsing a packet are ignored
                    }
                },
                RegisterReadNotifySuccessConsumer(continuation),
                RegisterReadNotifyFailedConsumer(continuation)
            )
        }

    private fun unregisterReadNotify() {
        readNotifyCallback?.let {
            BLEManager.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", it)
            readNotifyCallback = null
        }
    }

    private fun parseNotifyData(data: ByteArray) {

        LogHelper.logd(
            TAG,
            "parseData ${data.joinToString(transform = { String.format("%02X ", it) })}"
        )

        // Five bytes is the smallest frame: two head bytes, cmd, length and checksum.
        if (data.size < 5) {
            parseNotifyDataFailed("data size invalid")
            return
        }

        if (!isChecksumValid(data)) {
            parseNotifyDataFailed("checkSumValid failed")
            return
        }

        // Incoming frames start 55 AA, the reverse of the AA 55 head on outgoing commands.
        if (data[0].toUnsignedInt() != 0x55 || data[1].toUnsignedInt() != 0xAA) {
            parseNotifyDataFailed("invalid head")
            return
        }


        val cmd = data[2].toUnsignedInt()
        // The length byte is only checked for reset replies; data records are decoded from offset
        // 4 whatever it says.
        val dataLen = data[3].toUnsignedInt()

        // Any other cmd value is ignored without logging.
        when (cmd) {
            CMD_READ_SYS_DATA -> {
                _sysDataFlow.value = parseDataModel(data, 4)
            }

            CMD_READ_PERSONAL_DATA -> {
                _personalDataFlow.value = parseDataModel(data, 4)
            }

            CMD_RESET_PERSONAL_DATA -> {
                if (dataLen >= 1) {
                    // A payload byte of 1 means success. complete returns false and does nothing
                    // if this deferred is already done.
                    val success = data[4].toUnsignedInt() == 1
                    resetDeferred?.complete(success)
                }
            }
        }
    }

    private fun parseNotifyDataFailed(msg: String) {
        LogHelper.logw(TAG, "parseData failed:$msg")
    }

    /**
     * The checksum covers every byte except the last.
     */
    private fun isChecksumValid(data: ByteArray): Boolean {
        if (data.size < 2) return false

        // 计算 checksum
        val calculatedChecksum = data.dropLast(1).checkSum

        // 获取数据中的 checksum（最后一个字节）
        val receivedChecksum = data.last().toInt() and 0xFF

        // 比较计算出的 checksum 和接收到的 checksum
        return calculatedChecksum == receivedChecksum
    }

    /**
     * Fields follow back to back from the offset: mileage at 4, hours 8, minutes 10, seconds 11,
     * calories 12, loops 16, power 20 when offset is 4.
     */
    private fun parseDataModel(data: ByteArray, offset: Int): DataModel {
        val mileage = data.readIntLe(offset, MILEAGE_DATA_LENGTH)
        val hours = data.readIntLe(offset + MILEAGE_DATA_LENGTH, TIME_HOUR_DATA_LENGTH)
        val minutes = data.readIntLe(
            offset + MILEAGE_DATA_LENGTH + TIME_HOUR_DATA_LENGTH,
            TIME_MINUTE_DATA_LENGTH
        )
        val seconds = data.readIntLe(
            offset + MILEAGE_DATA_LENGTH + TIME_HOUR_DATA_LENGTH + TIME_MINUTE_DATA_LENGTH,
            TIME_SECOND_DATA_LENGTH
        )
        val calories = data.readIntLe(
            offset + MILEAGE_DATA_LENGTH + TIME_HOUR_DATA_LENGTH
                    + TIME_MINUTE_DATA_LENGTH + TIME_SECOND_DATA_LENGTH,
            CALORIES_DATA_LENGTH
        )
        val loops = data.readIntLe(
            offset + MILEAGE_DATA_LENGTH + TIME_HOUR_DATA_LENGTH
                    + TIME_MINUTE_DATA_LENGTH + TIME_SECOND_DATA_LENGTH
                    + CALORIES_DATA_LENGTH,
            LOOPS_DATA_LENGTH
        )
        val power = data.readIntLe(
            offset + MILEAGE_DATA_LENGTH + TIME_HOUR_DATA_LENGTH
                    + TIME_MINUTE_DATA_LENGTH + TIME_SECOND_DATA_LENGTH
                    + CALORIES_DATA_LENGTH + LOOPS_DATA_LENGTH,
            POWER_DATA_LENGTH
        )

        return DataModel(
            mileage,
            if (hours != null && minutes != null && seconds != null) {
                Triple(hours, minutes, seconds)
            } else {
                null
            }, calories, loops, power
        )

    }
}
