// Stand-in smart trainer of the TX family, T2, R200, T3 or T7 by its name (not the real hardware).
package com.quarovik.oblebex.stubs.devices

import java.io.ByteArrayOutputStream

/**
 * Besides device information, battery, Fitness Machine ride data (2AD2) and Cycling Power (2A63,
 * with the left balance), it runs the trainer's UART protocol: frames FE EF FF EE, type, length,
 * payload, then the 16-bit sum of length and payload, high byte first; frames with a wrong sum are
 * dropped. It takes the rider settings (0x01), the report request (0x11: 0 the reports, 4 the motor
 * update), the BC2 controller commands (0x31: search, pair, disconnect, free-wheel save/reset), the
 * system reset (0x41) and the motor (DSP) update (0x51: enter, boot, data with sums at the
 * checkpoints, exit), answering with the reports 0x00 (totals and settings), 0x20 (BC2), 0x30
 * (errors; on a T7 also the versions) and 0x40 (update acks). A T7 also keeps its cycle settings
 * (0x05 write, 0x07 read, answered by 0x06), the shifter hand-off (0x03) and answers writes with
 * 79 80 <type>; it sends its reports on its own, the others when the app asks.
 */
class StandInTxTrainer(
    name: String,
    address: String,
    serialNumber: String = "SN0001",
    hardwareVersion: String = "1.0",
    /** The motor (DSP) version: the Firmware Revision String. */
    firmwareVersion: String = "5.1.0",
    softwareVersion: String = "2.3.1",
    battery: Int = 80,
) : StandInObleBexDevice(name, address, serialNumber, hardwareVersion, firmwareVersion, softwareVersion, battery) {
    private val isT7 = name.startsWith("T7")

    // live data
    var speedHundredths = 2500
    var power = 210
    var cadence = 86
    var leftBalance = 48
    /** Set: the power measurement carries this accumulated torque (flag bit 2) and no balance. */
    var accumulatedTorque: Int? = null
    var motorTemperature = 41

    // totals (m, s, W/10) and rider settings (kg/10, %), as the trainer keeps them
    var systemDistance = 123_450
    var systemSeconds = 7_200
    var systemAvgPower = 1_834
    var personalDistance = 45_600
    var personalSeconds = 3_600
    var personalAvgPower = 1_652
    var bodyWeight = 700
    var bikeWeight = 85
    var chainParam = 97
    var downHill = 50
    var upHill = 20
    var powerSmoothing = 0
    var errorCode = 0

    /** System resets (0x41) taken. */
    var restarts = 0
        private set

    // BC2 controller
    class Controller(val name: String, val rssi: Int, val serial: Int)

    /** The BC2 controllers in reach; a search reports them. */
    val controllers = mutableListOf(Controller("BC2-0001", -48, 1), Controller("BC2-0002", -70, 2))
    var pairedController: Controller? = null
        private set
    var freeWheelGear = 12
    var gear = 3
    var controllerBattery = 65
    /** Free-wheel resets (0x31 action 0x10) taken. */
    var gearResets = 0
        private set

    // T7: cycle settings and shifters
    var transmissionBrand = 0
    var cranksetType = 0
    var freeWheelType = 0
    var shiftSpeed = 2
    /** Chainring and cassette teeth as the app last wrote them (crankset 3 bytes, 0x0C, 14 cogs). */
    var gearTable = ByteArray(0)
        private set
    var leftShifter = 0xFFFF
    var rightShifter = 0xFFFF
    var leftShifterBattery = 80
    var rightShifterBattery = 80

    // motor (DSP) update
    /** The code the boot step answers with: 0 takes it, anything else refuses it. */
    var bootCode = 0
    /** Data packets still to be damaged on arrival (a bad radio), so their checkpoint sum fails. */
    var damagedPackets = 0
    /** The motor file bytes the last whole update delivered. */
    var receivedMotorFile: ByteArray? = null
        private set
    var inOta = false
        private set
    private val image = ByteArrayOutputStream()
    private val sinceCheckpoint = ByteArrayOutputStream()
    private var lastSeq = -1
    private var lastSum = 0

    override fun answer(characteristic: android.bluetooth.BluetoothGattCharacteristic, written: ByteArray): List<Pair<android.bluetooth.BluetoothGattCharacteristic, ByteArray>> {
        if (characteristic.uuid != UART_WRITE) return emptyList()
        val payload = payloadOf(written) ?: return emptyList()
        val type = written[4].toInt() and 0xFF
        return when (type) {
            0x01 -> settings(payload).let { reply(0x01) }
            0x11 -> when (payload[0].toInt()) {
                0 -> { inOta = false; reports() }
                4 -> listOf(otaAck(0, 0))
                else -> emptyList()
            }
            0x31 -> controller(payload)
            0x41 -> { restarts++; emptyList() }
            0x51 -> ota(payload)
            0x05 -> cycleSettings(payload).let { reply(0x05) }
            0x07 -> listOf(uartNotify to frame(0x06, cycleReport()))
            0x03 -> handOff(payload).let { reply(0x03) }
            else -> emptyList()
        }
    }

    /** The app's frame checked: its payload, or null for a frame this trainer drops. */
    private fun payloadOf(written: ByteArray): ByteArray? {
        if (written.size < 8 || u(written[0]) != 0xFE || u(written[1]) != 0xEF || u(written[2]) != 0xFF || u(written[3]) != 0xEE) return null
        val length = u(written[5])
        if (written.size != length + 8) return null
        val sum = (5 until 6 + length).sumOf { u(written[it]) } and 0xFFFF
        if (sum != (u(written[6 + length]) shl 8 or u(written[7 + length]))) return null
        return written.copyOfRange(6, 6 + length)
    }

    private fun reply(type: Int) = if (isT7) listOf(uartNotify to byteArrayOf(0x79, 0x80.toByte(), type.toByte())) else emptyList()

    private fun settings(payload: ByteArray) {
        bodyWeight = le16(payload, 0)
        bikeWeight = le16(payload, 2)
        val cmd: Int
        if (payload.size == 12) { // T2, T3, R200
            chainParam = u(payload[4]); downHill = u(payload[5]); powerSmoothing = u(payload[6]); cmd = u(payload[7]); upHill = u(payload[8])
        } else { // T7
            chainParam = u(payload[4]); upHill = u(payload[5]); downHill = u(payload[6]); powerSmoothing = u(payload[7]); cmd = u(payload[8])
        }
        if (cmd == 1) {
            personalDistance = 0; personalSeconds = 0; personalAvgPower = 0
        }
    }

    private fun controller(payload: ByteArray): List<Pair<android.bluetooth.BluetoothGattCharacteristic, ByteArray>> {
        when (u(payload[1])) {
            0x01 -> {
                // the controllers found, two a frame, then the end of the search
                return controllers.chunked(2).map { uartNotify to bc2Report(it, 0x01) } + (uartNotify to bc2Report(emptyList(), 0x02))
            }
            0x02 -> pairedController = controllers.firstOrNull { it.serial == u(payload[0]) } ?: return emptyList()
            0x04 -> pairedController = null
            0x08 -> freeWheelGear = u(payload[2])
            0x10 -> { gearResets++; gear = 0 }
            else -> return emptyList()
        }
        return listOf(uartNotify to bc2Report(emptyList(), if (pairedController != null) 0x04 else 0x00))
    }

    private fun cycleSettings(payload: ByteArray) {
        gearTable = payload.copyOfRange(1, 19)
        transmissionBrand = u(payload[19]); cranksetType = u(payload[20]); freeWheelType = u(payload[21]); shiftSpeed = u(payload[23])
    }

    private fun handOff(payload: ByteArray) {
        val id = le16(payload, 1)
        if (u(payload[0]) == 0) leftShifter = id else rightShifter = id
    }

    private fun cycleReport() = ByteArray(11).also {
        putLe(it, 0, leftShifter, 2); putLe(it, 2, rightShifter, 2)
        it[4] = transmissionBrand.toByte(); it[5] = cranksetType.toByte(); it[6] = freeWheelType.toByte()
        it[8] = shiftSpeed.toByte()
        it[9] = (if (leftShifter in 1..0xFFFE) leftShifterBattery else 255).toByte()
        it[10] = (if (rightShifter in 1..0xFFFE) rightShifterBattery else 255).toByte()
    }

    /** The reports 0x00, 0x20 (not on a T7) and 0x30, as the app asks for them or a T7 sends them. */
    private fun reports() = listOfNotNull(
        uartNotify to frame(0x00, statusReport()),
        if (isT7) null else uartNotify to bc2Report(emptyList(), if (pairedController != null) 0x04 else 0x00),
        uartNotify to frame(0x30, ByteArray(15).also {
            putLe(it, 0, errorCode, 2)
            versionBytes(hardwareVersion).copyInto(it, 6)
            versionBytes(softwareVersion).copyInto(it, 9)
            versionBytes(firmwareVersion).copyInto(it, 12)
        }),
    )

    private fun statusReport() = ByteArray(if (isT7) 35 else 36).also {
        putLe(it, 0, systemDistance, 4); putLe(it, 4, systemSeconds, 4)
        putLe(it, 8, personalDistance, 4); putLe(it, 12, personalSeconds, 4)
        putLe(it, 16, systemAvgPower, 2); putLe(it, 18, personalAvgPower, 2)
        putLe(it, 20, bodyWeight, 2); putLe(it, 22, bikeWeight, 2)
        it[24] = chainParam.toByte()
        if (isT7) {
            it[25] = upHill.toByte(); it[26] = downHill.toByte(); it[27] = powerSmoothing.toByte()
            it[28] = cranksetType.toByte(); it[29] = freeWheelType.toByte()
            it[30] = motorTemperature.toByte(); it[31] = cadence.toByte()
            it[33] = (leftBalance * 2).toByte(); it[34] = ((100 - leftBalance) * 2).toByte()
        } else {
            it[25] = downHill.toByte(); it[26] = powerSmoothing.toByte(); it[27] = upHill.toByte()
            it[32] = motorTemperature.toByte(); it[33] = cadence.toByte()
        }
    }

    /** 0x20: up to two controller records (name, rssi, valid, selected, serial), then gear, free wheel, state, battery. */
    private fun bc2Report(found: List<Controller>, state: Int) = frame(0x20, ByteArray(54).also {
        found.forEachIndexed { i, controller ->
            val at = i * 24
            controller.name.toByteArray().copyOf(17).copyInto(it, at)
            it[at + 18] = controller.rssi.toByte()
            it[at + 19] = 1
            it[at + 20] = (if (controller === pairedController) 1 else 0).toByte()
            it[at + 21] = controller.serial.toByte()
        }
        putLe(it, 48, gear, 2)
        it[50] = freeWheelGear.toByte()
        it[51] = state.toByte()
        it[52] = gear.toByte()
        it[53] = controllerBattery.toByte()
    })

    private fun ota(payload: ByteArray): List<Pair<android.bluetooth.BluetoothGattCharacteristic, ByteArray>> {
        val command = u(payload[0])
        val seq = le16(payload, 2)
        val wait = payload[4].toInt() == 1
        val data = payload.copyOfRange(8, 8 + le16(payload, 6))
        when (command) {
            0 -> inOta = true
            1 -> {
                image.reset(); sinceCheckpoint.reset(); lastSeq = -1
                return listOf(otaAck(1, seq, bootCode))
            }
            2 -> {
                if (seq != lastSeq) {
                    lastSeq = seq
                    val got = if (damagedPackets > 0) data.copyOf().also { damagedPackets--; it[0] = (it[0] + 1).toByte() } else data
                    image.write(got)
                    sinceCheckpoint.write(got)
                    lastSum = if (wait) (sinceCheckpoint.toByteArray().sumOf { u(it) } and 0xFFFF).also { sinceCheckpoint.reset() } else 0
                }
                return listOf(otaAck(2, seq, 0, lastSum))
            }
            3 -> {
                inOta = false
                // a whole file ends with the end mark 00 00
                image.toByteArray().takeIf { it.size > 2 && it.last() == 0.toByte() && it[it.size - 2] == 0.toByte() }?.let { receivedMotorFile = it }
            }
            else -> return emptyList()
        }
        return listOf(otaAck(command, seq))
    }

    private fun otaAck(command: Int, seq: Int, code: Int = 0, sum: Int = 0) = uartNotify to frame(0x40, ByteArray(8).also {
        putLe(it, 0, command, 2); putLe(it, 2, seq, 2); putLe(it, 4, code, 2); putLe(it, 6, sum, 2)
    })

    private var lastRide = 0L
    private var lastReport = 0L

    override fun onTick(millis: Long) {
        if (millis - lastRide >= 500) {
            lastRide = millis
            notify(rideData, ByteArray(8).also {
                putLe(it, 0, 0x0044, 2); putLe(it, 2, speedHundredths, 2); putLe(it, 4, cadence * 2, 2); putLe(it, 6, power, 2)
            })
            val torque = accumulatedTorque
            notify(powerMeasurement, if (torque == null) ByteArray(5).also { putLe(it, 0, 0x0001, 2); putLe(it, 2, power, 2); it[4] = (leftBalance * 2).toByte() }
                else ByteArray(6).also { putLe(it, 0, 0x0004, 2); putLe(it, 2, power, 2); putLe(it, 4, torque, 2) })
        }
        // a T7 sends its reports by itself, the app never asks
        if (isT7 && !inOta && millis - lastReport >= 1000) {
            lastReport = millis
            reports().forEach { (characteristic, value) -> notify(characteristic, value) }
        }
    }

    companion object {
        private fun u(b: Byte) = b.toInt() and 0xFF
        private fun le16(b: ByteArray, at: Int) = u(b[at]) or (u(b[at + 1]) shl 8)
        private fun putLe(b: ByteArray, at: Int, value: Int, size: Int) {
            for (i in 0 until size) b[at + i] = (value shr (8 * i)).toByte()
        }

        /** "1.2.3" as the three bytes 1 2 3. */
        private fun versionBytes(version: String) = ByteArray(3) { i -> (version.split('.').getOrNull(i)?.toIntOrNull() ?: 0).toByte() }

        /** A trainer frame: header, [type], length, payload, sum of length and payload. */
        fun frame(type: Int, payload: ByteArray): ByteArray {
            val bytes = byteArrayOf(0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(), type.toByte(), payload.size.toByte()) + payload + ByteArray(2)
            val sum = (5 until bytes.size - 2).sumOf { u(bytes[it]) }
            bytes[bytes.size - 2] = (sum shr 8).toByte()
            bytes[bytes.size - 1] = sum.toByte()
            return bytes
        }
    }
}
