// Stand-in smart trainer of the T1 family, T1 ("T1 …"), R100 ("R100 …") or T20 ("T20 …"), not the
// real hardware.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The trainer as the app's T1/T20 view models, RideStationDeviceManager, DeviceRidingModel and the
 * training screens talk to it.
 *
 * - UART (6E400003): a settings report every second, FE EF FF EE 00, length 35, the totals and
 *   settings little-endian (body/bike weight in tenths of a kg, chain, downhill, smoothing, uphill,
 *   motor temperature, cadence), then the sum of length and payload, high byte first; while
 *   [errorCode] is set, also the error report 55 AA code 00.
 * - UART writes (6E400002), same framing: 01 the settings (its cmd byte 1 also clears the personal
 *   totals), 41 system reset (factory settings). A frame with a wrong header, length or sum is
 *   dropped.
 * - FTMS: Indoor Bike Data (2AD2: speed, cadence, power) every 200 ms; control point (2AD9)
 *   request control, reset, target power (ERG), start/stop, indoor bike simulation (grade) and
 *   spin down, each answered by the standard response indication 80 op result.
 * - Spin down: after "13 01" it reports 14 01 on 2ADA, 14 04 (stop pedalling) once the wheel is at
 *   [spinDownHighKmh], then lets the flywheel coast; if the rider stopped pedalling, 14 02 with the
 *   coast-down time in ms, else 14 03 (error).
 *
 * The rider is the test: set [speedKmh] and [cadence]. The power shown is the ERG target while
 * pedalling in ERG, otherwise what riding at that speed up the simulated grade takes with the
 * rider's and bike's weights.
 */
open class StandInT1Trainer(
    name: String,
    address: String = "C0:11:22:33:44:31",
    softwareVersion: String = "1.6.0",
) : StandInObleBexDevice(name, address, firmwareVersion = softwareVersion, softwareVersion = softwareVersion) {

    // Settings, as the app writes them.
    var bodyWeight = DEFAULT_BODY_WEIGHT
    var bikeWeight = DEFAULT_BIKE_WEIGHT
    var chainCoefficient = DEFAULT_CHAIN
    var downhillCoefficient = DEFAULT_DOWNHILL
    var uphillCoefficient = DEFAULT_UPHILL
    var powerSmoothing = false

    // Totals: metres, seconds, tenths of a watt.
    var systemDistance = 125_000.0
    var systemSeconds = 18_000
    var personalDistance = 42_000.0
    var personalSeconds = 5_400
    private var systemEnergy = 1_800.0 * 18_000
    private var personalEnergy = 1_650.0 * 5_400
    val systemAvgPower get() = if (systemSeconds == 0) 0 else (systemEnergy / systemSeconds).roundToInt()
    val personalAvgPower get() = if (personalSeconds == 0) 0 else (personalEnergy / personalSeconds).roundToInt()

    var motorTemperature = 36

    /** Cuts each UART report to this many bytes, as a link whose MTU is too small for it does; null: whole. */
    var reportBytes: Int? = null

    /** An error code to report (55 AA), or null for none. */
    var errorCode: Int? = null

    // The rider.
    var speedKmh = 0.0
    var cadence = 0

    // FTMS.
    enum class Mode { FREE, ERG, SIMULATION }

    var mode = Mode.FREE
    var targetPower: Int? = null

    /** Simulated grade in hundredths of a percent (500 = 5 %). */
    var grade = 0
    var windSpeed = 0.0
    var rollingResistance = 0.004

    var systemResets = 0

    // Spin down.
    enum class SpinDown { IDLE, SPEED_UP, COASTING }

    var spinDown = SpinDown.IDLE
    private var flywheelKmh = 0.0
    private var coastStarted = 0L

    /** The power the trainer measures now, in watts. */
    val power: Int
        get() {
            if (cadence == 0 || speedKmh <= 0) return 0
            if (mode == Mode.ERG) return targetPower ?: 0
            val v = speedKmh / 3.6
            val mass = (bodyWeight + bikeWeight) / 10.0
            val air = 0.5 * 1.2 * 0.5 * (v + windSpeed) * (v + windSpeed) * v
            return max(0.0, v * mass * 9.81 * (grade / 10_000.0 + rollingResistance) + air).roundToInt()
        }

    /** The wheel speed: the rider's, or the coasting flywheel's while it is faster. */
    val wheelKmh get() = max(speedKmh, if (spinDown == SpinDown.COASTING) flywheelKmh else 0.0)

    override fun onTick(millis: Long) {
        if (millis % RIDE_DATA_MILLIS == 0L) {
            runSpinDown(millis)
            notify(rideData, indoorBikeData())
        }
        if (millis % 1000 == 0L) {
            if (speedKmh > 0) ride()
            reports().forEach { notify(uartNotify, it.copyOf(minOf(it.size, reportBytes ?: it.size))) }
        }
    }

    private fun ride() {
        val metres = speedKmh / 3.6
        systemDistance += metres
        personalDistance += metres
        systemSeconds++
        personalSeconds++
        systemEnergy += power * 10.0
        personalEnergy += power * 10.0
    }

    /** FTMS Indoor Bike Data: flags 0x0044 (cadence and power present), speed 0.01 km/h, cadence 0.5 rpm, power W. */
    fun indoorBikeData(): ByteArray = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
        .putShort(0x0044).putShort((wheelKmh * 100).roundToInt().toShort())
        .putShort((cadence * 2).toShort()).putShort(power.toShort()).array()

    /** The UART reports of each second: the error report while there is an error, and the settings. */
    protected open fun reports(): List<ByteArray> {
        val payload = ByteBuffer.allocate(35).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(systemDistance.toInt()).putInt(systemSeconds)
            .putInt(personalDistance.toInt()).putInt(personalSeconds)
            .putShort(systemAvgPower.toShort()).putShort(personalAvgPower.toShort())
            .putShort(bodyWeight.toShort()).putShort(bikeWeight.toShort())
            .put(chainCoefficient.toByte()).put(downhillCoefficient.toByte())
            .put((if (powerSmoothing) 1 else 0).toByte()).put(uphillCoefficient.toByte())
            .putInt(0).put(motorTemperature.toByte()).put(cadence.toByte()).put(0)
            .array()
        return listOfNotNull(errorCode?.let { byteArrayOf(0x55, 0xAA.toByte(), it.toByte(), 0) }, frame(0x00, payload))
    }

    override fun answer(characteristic: BluetoothGattCharacteristic, written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> =
        when (characteristic.uuid) {
            UART_WRITE -> onUart(written)
            fitnessControlPoint.uuid -> listOf(fitnessControlPoint to controlPoint(written))
            else -> emptyList()
        }

    /** Takes a UART frame of the app; answers nothing (the next report shows the change). */
    protected open fun onUart(written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> {
        val payload = unframe(written) ?: return emptyList()
        val data = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
        when (written[4].toInt() and 0xFF) {
            0x01 -> if (payload.size == 12) {
                bodyWeight = data.short.toInt() and 0xFFFF
                bikeWeight = data.short.toInt() and 0xFFFF
                chainCoefficient = data.get().toInt() and 0xFF
                downhillCoefficient = data.get().toInt() and 0xFF
                powerSmoothing = data.get().toInt() == 1
                val cmd = data.get().toInt()
                uphillCoefficient = data.get().toInt() and 0xFF
                if (cmd == 1) clearPersonalTotals()
            }
            0x41 -> resetSystem()
        }
        return emptyList()
    }

    protected fun clearPersonalTotals() {
        personalDistance = 0.0
        personalSeconds = 0
        personalEnergy = 0.0
    }

    /** Back to factory settings, the personal totals cleared. */
    protected open fun resetSystem() {
        systemResets++
        bodyWeight = DEFAULT_BODY_WEIGHT
        bikeWeight = DEFAULT_BIKE_WEIGHT
        chainCoefficient = DEFAULT_CHAIN
        downhillCoefficient = DEFAULT_DOWNHILL
        uphillCoefficient = DEFAULT_UPHILL
        powerSmoothing = false
        clearPersonalTotals()
    }

    /** Runs an FTMS control point request; the response indication 80 op result (+ parameters). */
    private fun controlPoint(written: ByteArray): ByteArray {
        val op = written[0]
        val data = ByteBuffer.wrap(written, 1, written.size - 1).order(ByteOrder.LITTLE_ENDIAN)
        fun result(code: Int, vararg extra: Byte) = byteArrayOf(0x80.toByte(), op, code.toByte()) + extra
        return when (op.toInt() and 0xFF) {
            0x00 -> result(SUCCESS)
            0x01 -> { mode = Mode.FREE; targetPower = null; grade = 0; result(SUCCESS) }
            0x05 -> if (written.size < 3) result(INVALID_PARAMETER) else {
                targetPower = data.short.toInt(); mode = Mode.ERG; result(SUCCESS)
            }
            0x07, 0x08 -> result(SUCCESS)
            0x11 -> if (written.size < 7) result(INVALID_PARAMETER) else {
                windSpeed = data.short / 1000.0
                grade = data.short.toInt()
                rollingResistance = (data.get().toInt() and 0xFF).takeIf { it > 0 }?.div(10_000.0) ?: rollingResistance
                mode = Mode.SIMULATION
                result(SUCCESS)
            }
            0x13 -> when (written.getOrNull(1)?.toInt()) {
                1 -> {
                    spinDown = SpinDown.SPEED_UP
                    notify(fitnessStatus, byteArrayOf(0x14, 0x01))
                    val low = (spinDownLowKmh * 100).toInt()
                    val high = (spinDownHighKmh * 100).toInt()
                    result(SUCCESS, low.toByte(), (low shr 8).toByte(), high.toByte(), (high shr 8).toByte())
                }
                2 -> { spinDown = SpinDown.IDLE; result(SUCCESS) }
                else -> result(INVALID_PARAMETER)
            }
            else -> result(NOT_SUPPORTED)
        }
    }

    private fun runSpinDown(millis: Long) {
        when (spinDown) {
            SpinDown.IDLE -> {}
            SpinDown.SPEED_UP -> if (speedKmh >= spinDownHighKmh) {
                spinDown = SpinDown.COASTING
                flywheelKmh = speedKmh
                coastStarted = millis
                notify(fitnessStatus, byteArrayOf(0x14, 0x04))
            }
            SpinDown.COASTING -> {
                flywheelKmh -= COAST_KMH_PER_SECOND * RIDE_DATA_MILLIS / 1000
                if (flywheelKmh <= spinDownLowKmh) {
                    spinDown = SpinDown.IDLE
                    val elapsed = (millis - coastStarted).toInt()
                    // still pedalling: the coast-down says nothing about the trainer
                    notify(fitnessStatus, if (cadence > 0) byteArrayOf(0x14, 0x03) else byteArrayOf(0x14, 0x02, elapsed.toByte(), (elapsed shr 8).toByte()))
                }
            }
        }
    }

    var spinDownLowKmh = 10.0
    var spinDownHighKmh = 36.0

    companion object {
        const val DEFAULT_BODY_WEIGHT = 700
        const val DEFAULT_BIKE_WEIGHT = 85
        const val DEFAULT_CHAIN = 97
        const val DEFAULT_DOWNHILL = 50
        const val DEFAULT_UPHILL = 20
        private const val RIDE_DATA_MILLIS = 200L
        private const val COAST_KMH_PER_SECOND = 8.0
        private const val SUCCESS = 1
        private const val NOT_SUPPORTED = 2
        private const val INVALID_PARAMETER = 3
        private val HEADER = byteArrayOf(0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte())

        /** FE EF FF EE, [cmd], length, [payload], the sum of length and payload (high byte first). */
        fun frame(cmd: Int, payload: ByteArray): ByteArray {
            val body = byteArrayOf(payload.size.toByte()) + payload
            val sum = body.sumOf { it.toInt() and 0xFF }
            return HEADER + cmd.toByte() + body + byteArrayOf((sum shr 8).toByte(), sum.toByte())
        }

        /** The payload of a well-formed frame, or null. */
        fun unframe(frame: ByteArray): ByteArray? {
            if (frame.size < 8 || !frame.copyOfRange(0, 4).contentEquals(HEADER)) return null
            val length = frame[5].toInt() and 0xFF
            if (frame.size != 8 + length) return null
            val sum = frame.copyOfRange(5, 6 + length).sumOf { it.toInt() and 0xFF }
            val crc = ((frame[6 + length].toInt() and 0xFF) shl 8) or (frame[7 + length].toInt() and 0xFF)
            return if (sum and 0xFFFF == crc) frame.copyOfRange(6, 6 + length) else null
        }
    }
}
