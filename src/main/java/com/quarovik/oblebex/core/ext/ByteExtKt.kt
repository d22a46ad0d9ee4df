/*
 * Byte helpers for packet handling: bit and hex text, additive checksums, CRC16 with the Modbus
 * parameters, fixed-size chunking and little-endian integer reads. The ByteArray checksum
 * overloads narrow the range with drop and take, then hand the bytes to
 * List<Byte>.checkSum(byteSize), which sums and masks them. The ByteBuffer readers advance the
 * buffer position on each call, so fields are read in order inside a withBuffer block.
 */
package com.quarovik.oblebex.core.ext

import com.quarovik.oblebex.core.utils.ByteUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Bits are written most significant first, always 8 characters: 5 gives "00000101" and -1 gives
 * "11111111".
 */
fun Byte.toBinaryString(): String {
    return buildString(8) {
        for (i in 7 downTo 0) {
            append(if (this@toBinaryString.toInt() and (1 shl i) != 0) '1' else '0')
        }
    }
}

/**
 * 计算字节数组的校验和。
 * - 支持自定义累加区间（闭区间，括号对应关系：[start, end]
 * - 支持不同字节大小的校验和（例如 1 字节 8 位校验和，或 2 字节 16 位校验和）
 *
 * @param start 计算的起始索引（包含）
 * @param end 计算的结束索引（包含）
 * @param byteSize 校验和字节大小，默认 1 字节
 * @return 校验和数值，按字节大小限制范围
 */
fun ByteArray.checkSum(start: Int, end: Int, byteSize: Int = 1): Int {
    // Both ends are inclusive: start 1 and end 3 over 5 bytes sums indices 1 to 3. An empty array
    // passes end -1, so take(0) leaves nothing and the sum is 0.
    return drop(start).take(end - start + 1).checkSum(byteSize)
}

/**
 * 计算整个字节数组的校验和。
 * - 等同于 checkSum(0, lastIndex, byteSize)
 */
fun ByteArray.checkSum(byteSize: Int): Int {
    return this.checkSum(0, lastIndex, byteSize)
}

val List<Byte>.checkSum: Int
    get() = sumOf { it.toUByte().toInt() } and 0xFF


/**
 * Each byte counts as unsigned 0..255 and the sum is cut to byteSize bytes: 0xFF and 0x02 sum to
 * 0x101, giving 0x01 for size 1 and 0x0101 for size 2.
 */
fun List<Byte>.checkSum(byteSize: Int): Int {
    val mask = when (byteSize) {
        1 -> 0xFF
        2 -> 0xFFFF
        3 -> 0xFFFFFF
        4 -> 0xFFFFFFFF.toInt()
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }
    return sumOf { it.toUByte().toInt() } and mask
}


/**
 * 计算 CRC16 Modbus 校验码（CRC16-IBM）
 * 用于Modbus通信协议的CRC校验
 *
 * @return CRC16校验值
 */
fun ByteArray.crc16Modbus(): Short {
    // Start at 0xFFFF, xor each byte into the low bits, then shift right eight times, xoring
    // 0xA001 whenever a 1 bit falls out.
    var crc = 0xFFFF

    for (byte in this) {
        crc = crc xor (byte.toInt() and 0xFF)

        repeat(8) {
            crc = if (crc and 0x0001 != 0) {
                (crc shr 1) xor 0xA001
            } else {
                crc shr 1
            }
        }
    }

    // Results above 0x7FFF come back as negative Shorts.
    return (crc and 0xFFFF).toShort()
}


/**
 * 将字节数组按指定长度分包。
 * - 可选填充：当最后一包小于 chunkSize 时，可用 fillByte 填充到 chunkSize。
 *
 * 注意：不传 fillByte 时，最后一包长度可能小于 chunkSize。
 */
fun ByteArray.splitToChunks(chunkSize: Int, fillByte: Byte? = null): List<ByteArray> {
    val packets = mutableListOf<ByteArray>()
    var currentIndex = 0

    while (currentIndex < this.size) {
        // 10 bytes with chunkSize 4 give chunks of 4, 4 and 2 bytes; an empty array gives an empty
        // list.
        val endIndex = minOf(currentIndex + chunkSize, this.size)
        var chunk = this.copyOfRange(currentIndex, endIndex)

        // 若指定了填充字节，则不足长度部分用 fillByte 补齐至 chunkSize
        if (fillByte != null && chunk.size < chunkSize) {
            val paddedPacket = ByteBuffer.allocate(chunkSize).apply {
                repeat(chunkSize) {
                    put(fillByte)
                }
            }
            // The fill loop left the position at chunkSize, so rewind it so that the real bytes
            // overwrite the front and the fill stays only at the tail.
            paddedPacket.position(0)
            paddedPacket.put(chunk)
            chunk = paddedPacket.array()
        }

        packets.add(chunk)
        currentIndex = endIndex
    }

    return packets
}

// 读取小端序整数（起始 start，长度 1-4 字节）
fun ByteArray.readIntLe(start: Int, length: Int): Int? {
    return try {
        var result = 0
        // length is clamped to 1..4, and bytes 0x34, 0x12 read as 0x1234. An index past the end is
        // caught and gives null.
        val len = length.coerceIn(1, 4)
        for (i in 0 until len) {
            result = result or ((this[start + i].toInt() and 0xFF) shl (8 * i))
        }
        result
    } catch (e: Exception) {
        null
    }
}

fun <T> ByteArray.withBuffer(
    offset: Int = 0,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN,
    block: ByteBuffer.() -> T
): Result<T> = runCatching {
    // Any exception from position or block, such as a BufferUnderflowException, becomes
    // Result.failure.
    this.let { ByteBuffer.wrap(it).order(order).apply { position(offset) }.block() }
}

/**
 * Sizes 1 and 2 are read unsigned and size 4 as a signed Int.
 */
fun ByteBuffer.readInt(byteSize: Int): Int {
    return when (byteSize) {
        1 -> this.get().toUnsignedInt()
        2 -> this.short.toUShort().toInt()
        4 -> this.int
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }
}

/**
 * The value 1 gives 01 00 00 00 in little-endian order.
 */
fun Int.toByteArray(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return ByteBuffer.allocate(4).order(order).putInt(this).array()
}

// 字节无符号转换
val ByteBuffer.uByte: Int get() = this.get().toUByte().toInt()

// 无符号短整型
val ByteBuffer.uShort: Int get() = this.short.toUShort().toInt()

// 读取一个无符号整型（4字节），以 Long 返回
val ByteBuffer.uInt: Long get() = this.int.toUInt().toLong()

val ByteArray.hexString: String get() = ByteUtil.byteArrayToHexString(this)

// Bytes 0x0A, 0xFF give "0A FF".
fun ByteArray.toHexStringSplit(): String = joinToString(" ") { "%02X".format(it) }

val ByteArray.checkSum: Int
    get() = sumOf { it.toUByte().toInt() } and 0xFF

/**
 * This and toUnsignedInt both map a byte to 0..255, so -1 becomes 255.
 */
fun Byte.safeToInt(): Int = this.toUByte().toInt()

fun Byte.toUnsignedInt(): Int {
    return this.toInt() and 0xFF
}
