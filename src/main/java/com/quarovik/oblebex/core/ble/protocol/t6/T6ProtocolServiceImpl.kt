/*
 * Runs a device protocol over a BLE UART service: it decodes notification packets into
 * T6NotifyData and encodes configuration commands into little-endian payloads for the write
 * characteristic. Incoming bytes go from the BLEManager notify callback through parseNotifyData
 * into a callbackFlow, which collectNotifyData collects in its own Main-dispatcher scope.
 * collectNotifyData suspends on registerDeferred, which records whether notify registration
 * worked. clear must run last: it unregisters the stored notify callback and cancels the scope,
 * which also ends any running collection.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

import androidx.core.util.Consumer
import com.clj.fastble.callback.BleNotifyCallback
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.protocol.BleProtocolHelper
import com.quarovik.oblebex.core.ext.uByte
import com.quarovik.oblebex.core.ext.uInt
import com.quarovik.oblebex.core.ext.uShort
import com.quarovik.oblebex.core.utils.LogHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Each outgoing command becomes a T6SendData frame with its command byte: 0x01 normal config, 0x05
 * shift config, 0x03 shifter config, 0x41 reset.
 */
class T6ProtocolServiceImpl : BleProtocolHelper(), T6ProtocolService {

    companion object {
        private const val TAG = "T6ProtocolServiceImpl"
    }

    override fun getServiceUUID(): String = BleConstants.UUID_UART_SERVICE

    /**
     * clear cancels this scope, and a cancelled scope starts no new coroutines, so the instance
     * cannot collect again after clear.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Set only when notifyDataFlow's block runs; clear reads it to unregister.
     */
    private var bleNotifyCallback: BleNotifyCallback? = null

    /**
     * 注册完成回调
     */
    private val registerDeferred = CompletableDeferred<Boolean>()

    /**
     * The flow is cold, so this block runs and registers with BLEManager only when
     * collectNotifyData starts collecting.
     */
    private val notifyDataFlow: Flow<T6NotifyData> = callbackFlow {

        val dataCallback = object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                // A parse failure is only logged; the flow stays open, and the next packet is
                // parsed as usual.
                val result = parseNotifyData(data)
                if (result.isSuccess) {
                    val t6NotifyData = result.getOrThrow()
                    trySend(t6NotifyData.data)
                }
                result.exceptionOrNull()?.let {
                    LogHelper.loge(TAG, "parseNotifyData failed:$it")
                }
            }
        }

        val onSuccess = Consumer<String> {
            LogHelper.logi(TAG, "registerNotifyData success")
            registerDeferred.complete(true)
        }

        // The trailing lambda is the failure path: it reports false to the waiting caller, then
        // closes the channel with an exception, which the catch in collectNotifyData logs.
        bleNotifyCallback = BLEManager.registerNotify(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,
            dataCallback,
            onSuccess
        ) {
            registerDeferred.complete(false)
            // 通道关闭
            close(RuntimeException("T6ProtocolServiceImpl registerNotify failed:$it"))
        }
        // Keeps the producer alive until the collecting coroutine is cancelled or close is called;
        // unregistering the notify callback is left to clear.
        awaitClose {
            LogHelper.logi(TAG, "registerNotifyData callbackFlow close")
        }
    }

    /**
     * The result is the registration outcome, not the end of collection: decoded packets keep
     * reaching the collector after this returns. registerDeferred completes only once, so a second
     * call returns the first outcome.
     */
    override suspend fun collectNotifyData(collector: FlowCollector<T6NotifyData>): Boolean {
        coroutineScope.launch {
            notifyDataFlow.onEach {
                LogHelper.logi(TAG, "onNotifyDataReceived $it")
            }.catch {
                LogHelper.loge(TAG, "notifyDataFlow closed:$it")
            }.collect(collector)
        }
        // Suspends until either onSuccess or the failure lambda of registerNotify completes the
        // deferred.
        val await = registerDeferred.await()
        LogHelper.logd(TAG, "await registerDeferred finish")
        return await
    }

    private fun parseNotifyData(data: ByteArray): Result<T6ReceiveData<T6NotifyData>> {
        return T6ReceiveData.fromByteArray(data) { cmd, dataArray ->
            require(cmd == 0x10.toByte()) { "unexpected cmd:$cmd" }
            ByteBuffer.wrap(dataArray)
                .order(ByteOrder.LITTLE_ENDIAN)
                .let { buffer ->
                    val historyTotalDistance = buffer.uInt
                    val historyTotalTime = buffer.uInt
                    val currentRideDistance = buffer.uInt
                    val currentRideTime = buffer.uInt
                    val historyAvgPower = buffer.uShort
                    val currentAvgPower = buffer.uShort
                    val userWeight = buffer.uShort
                    val bikeWeight = buffer.uShort
                    val driveCoefficient = buffer.uByte
                    val uphillCoefficient = buffer.uByte
                    val downhillCoefficient = buffer.uByte
                    val powerSmoothing = buffer.uByte
                    val chainringGear = buffer.uByte
                    val cassetteGear = buffer.uByte
                    // The raw value is in tenths: a raw 253 gives 25.3f.
                    val magnetTemperature = buffer.uShort * 0.1f
                    val cadence = buffer.uByte
                    // An index with no matching WorkMode falls back to UNKNOWN. The ShiftMode and
                    // ResponseSpeed lookups below index directly and throw on an index outside
                    // their entries.
                    val workMode = T6NotifyData.WorkMode.entries.getOrNull(buffer.uByte)
                        ?: T6NotifyData.WorkMode.UNKNOWN
                    val leftShifterId = buffer.uShort
                    val leftShifterBattery = buffer.uShort
                    val rightShifterId = buffer.uShort
                    val rightShifterBattery = buffer.uShort
                    val shiftMode = ShiftMode.entries[buffer.uByte]
                    val chainringModel = buffer.uByte
                    val cassetteModel = buffer.uByte
                    val ergAdjustSpeed = ResponseSpeed.entries[buffer.uByte]
                    // Only 1 means on; any other value is false.
                    val autoCalibration = buffer.uByte == 1
                    val errorCode = buffer.uByte

                    T6NotifyData(
                        historyTotalDistance = historyTotalDistance,
                        historyTotalTime = historyTotalTime,
                        currentRideDistance = currentRideDistance,
                        currentRideTime = currentRideTime,
                        historyAvgPower = historyAvgPower,
                        currentAvgPower = currentAvgPower,
                        userWeight = userWeight,
                        bikeWeight = bikeWeight,
                        driveCoefficient = driveCoefficient,
                        uphillCoefficient = uphillCoefficient,
                        downhillCoefficient = downhillCoefficient,
                        powerSmoothing = powerSmoothing,
                        chainringGear = chainringGear,
                        cassetteGear = cassetteGear,
                        magnetTemperature = magnetTemperature,
                        cadence = cadence,
                        workMode = workMode,
                        leftShifterId = leftShifterId,
                        leftShifterBattery = leftShifterBattery,
                        rightShifterId = rightShifterId,
                        rightShifterBattery = rightShifterBattery,
                        shiftBrandMode = shiftMode,
                        chainringModel = chainringModel,
                        cassetteModel = cassetteModel,
                        ergAdjustSpeed = ergAdjustSpeed,
                        autoCalibration = autoCalibration,
                        errorCode = errorCode
                    )
                }
        }
    }

    /**
     * 普通配置
     */
    override fun applyNormalConfig(config: T6NormalParamConfig) {
        LogHelper.logi(TAG, "applyNormalConfig $config")
        // Payload size is 2+2+1+1+1+1+1+1+1 = 11 bytes. toShort and toByte keep only the low bits,
        // so a userWeight of 70000 is sent as 4464.
        val data = ByteBuffer.allocate(11)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putShort(config.userWeight.toShort())
            .putShort(config.bikeWeight.toShort())
            .put(config.transCoeff.toByte())
            .put(config.upSlope.toByte())
            .put(config.downSlope.toByte())
            .put(if (config.powerSmooth) 1.toByte() else 0.toByte())
            .put(config.responseSpeed.ordinal.toByte())
            .put(if (config.autoCalibration) 1.toByte() else 0.toByte())
            .put(config.cmd.cmd)
            .array()

        // This builds the same frame that writeData(0x01, data) would build.
        BLEManager.writeCharacterData(
            getServiceUUID(),
            BleConstants.UUID_UART_CHARACTER_WRITE,
            T6SendData(
                cmd = 0x01,
                data = data
            ).toByteArray()
        )
    }

    /**
     * 拨器配置
     */
    override fun applyShiftConfig(config: T6ShiftConfig) {
        LogHelper.logi(TAG, "applyShiftConfig $config")
        // Five fixed bytes plus one per tooth entry. For example, two chainring teeth and eleven
        // cassette teeth give 5 + 2 + 11 = 18 bytes. The counts are sent as given and are not
        // checked against the list sizes.
        val buffer = ByteBuffer.allocate(
            5 + config.chainringTeethNums.size +
                    config.cassetteTeethNums.size
        ).order(ByteOrder.LITTLE_ENDIAN)

        buffer.put(config.chainringNum.toByte())
        config.chainringTeethNums.forEach { buffer.put(it.toByte()) }

        buffer.put(config.cassetteNum.toByte())
        config.cassetteTeethNums.forEach { buffer.put(it.toByte()) }

        // Sent as the ShiftMode ordinal, which matches how parseNotifyData reads it back as an
        // index into ShiftMode.entries.
        buffer.put(config.shiftMode.ordinal.toByte())
        buffer.put(config.chainringSerial.toByte())
        buffer.put(config.cassetteSerial.toByte())

        writeData(0x05, buffer.array())
    }

    /**
     * 换挡器配置
     */
    override fun applyShifterConfig(isLeft: Boolean, config: T6ShifterConfig) {
        LogHelper.logi(TAG, "applyShifterConfig $isLeft $config")
        // One side byte (0 for left, 1 for right), a little-endian two-byte shifter ID, then the
        // MAC bytes as given.
        val data = ByteBuffer.allocate(3 + config.macArray.size)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(if (isLeft) 0.toByte() else 1.toByte())
            .putShort(config.shifterId.toShort())
            .put(config.macArray)
            .array()
        writeData(0x03, data)
    }

    /**
     * 系统复位
     */
    override fun resetSystem() {
        LogHelper.logi(TAG, "resetSystem")
        // The reset command carries a fixed two-byte zero payload.
        writeData(0x41, byteArrayOf(0, 0))
    }

    /**
     * Wraps the payload in a T6SendData frame and writes it to the UART write characteristic of
     * this service.
     */
    private fun writeData(cmd: Byte, data: ByteArray) {
        BLEManager.writeCharacterData(
            getServiceUUID(),
            BleConstants.UUID_UART_CHARACTER_WRITE,
            T6SendData(
                cmd = cmd,
                data = data
            ).toByteArray()
        )
    }

    /**
     * Cancelling the scope also cancels the collecting coroutine. That closes the callbackFlow,
     * and its awaitClose block logs the close.
     */
    override fun clear() {
        LogHelper.logd(TAG, "on clear")
        bleNotifyCallback?.let { BLEManager.unregisterNotify(BleConstants.UUID_UART_CHARACTER_NOTIFY, it) }
        coroutineScope.cancel("clear")
    }
}
