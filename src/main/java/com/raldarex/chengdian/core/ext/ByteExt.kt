/*
 * Byte-level helpers for building and parsing binary data. They cover hex and bit rendering,
 * additive checksums masked to 1 to 4 bytes, splitting into fixed-size chunks with optional
 * padding, and little-endian reads and writes through ByteBuffer.
 */
package com.raldarex.chengdian.core.ext

import com.raldarex.chengdian.core.utils.ByteUtil

import java.nio.ByteBuffer
import java.nio.ByteOrder

val ByteArray.hexString: String
    get() = ByteUtil.byteArrayToHexString(this)

/**
 * Bits are walked from most to least significant, so 0x05 gives 00000101; the result is always 8
 * characters.
 */
fun Byte.toBinaryString(): String {
    return StringBuilder(8).apply {
        for (i in 7 downTo 0) {
            val bit = (1 shl i) and this@toBinaryString.toInt()
            append(if (bit == 0) '0' else '1')
        }
    }.toString()
}

/**
 * 校验和
 */
fun ByteArray.checkSum(start: Int, end: Int, byteSize: Int = Byte.SIZE_BYTES): Int {
    // Both start and end are inclusive: start 2 and end 4 sum three bytes. An end past lastIndex
    // just yields fewer bytes.
    return drop(start).take(end - start + 1).checkSum(byteSize)
}

/**
 * 校验和
 */
fun ByteArray.checkSum(byteSize: Int): Int {
    return checkSum(0, lastIndex, byteSize)
}

/**
 * 校验和
 */
val List<Byte>.checkSum: Int
    get() {
        var sum = 0
        for (byte in this) {
            // Bytes are added as unsigned values and only the low byte of the total is kept, so
            // 0xF0 + 0x20 = 0x110 gives 0x10.
            sum += (byte.toInt() and 0xFF)
        }
        return sum and 0xFF
    }

fun List<Byte>.checkSum(byteSize: Int): Int {
    val mask = when (byteSize) {
        Byte.SIZE_BYTES -> 0xFF
        Short.SIZE_BYTES -> 0xFFFF
        3 -> 0xFFFFFF
        // A mask of -1 keeps every bit, so a 4-byte sum wraps only on Int overflow.
        Int.SIZE_BYTES -> -1
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }
    var sum = 0
    for (byte in this) {
        sum += (byte.toInt() and 0xFF)
    }
    return sum and mask
}

/**
 * 将ByteArray按照块大小分割
 *
 * @param chunkSize 块大小
 * @return List<ByteArray> 分割后的数组
 */
fun ByteArray.splitToChunks(chunkSize: Int, fillByte: Byte? = null): List<ByteArray> {
    val chunks = mutableListOf<ByteArray>()
    var start = 0


    while (start < this.size) {
        val end = minOf(start + chunkSize, this.size)
        val chunk = this.copyOfRange(start, end)

        // 如果chunk的长度小于chunkSize，则进行补位
        val paddedChunk = if (fillByte != null && chunk.size < chunkSize) {
            val paddedChunk = ByteBuffer.allocate(chunkSize)
            repeat(chunkSize) {
                paddedChunk.put(fillByte)
            }
            paddedChunk.position(0)
            paddedChunk.put(chunk)
            paddedChunk.array()
        } else {
            chunk
        }

        chunks.add(paddedChunk)
        start = end
    }

    return chunks
}

fun ByteArray.readIntLe(start: Int, length: Int): Int? {
    return try {
        // length is clamped to 1..4, and byte i lands at bit 8*i, so [0x34, 0x12] reads 0x1234. An
        // out-of-range index makes the function return null.
        val count = length.coerceIn(1, Int.SIZE_BYTES)
        var res = 0
        for (i in 0 until count) {
            res = res or ((this[start + i].toInt()) and 0xFF shl (8 * i))
        }
        return res
    } catch (e: Exception) {
        null
    }
}

fun <T> ByteArray.withBuffer(
    offset: Int = 0,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN,
    block: ByteBuffer.() -> T
): Result<T> = runCatching {
    val buffer = ByteBuffer.wrap(this).order(order)
    buffer.position(offset)
    buffer.block()
}

fun ByteBuffer.readInt(byteSize: Int): Int {
    return when (byteSize) {
        Byte.SIZE_BYTES -> get().toUnsignedInt()
        Short.SIZE_BYTES -> getShort().toInt() and 0xFFFF
        Int.SIZE_BYTES -> getInt()
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }
}

fun Int.toByteArray(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return ByteBuffer.allocate(Int.SIZE_BYTES).order(order).putInt(this).array()
}

val ByteArray.checkSum: Int
    get() {
        var sum = 0
        for (byte in this) {
            sum += (byte.toInt() and 0xFF)
        }
        return sum and 0xFF
    }

/**
 * 安全转换为无符号整数
 */
fun Byte.safeToInt() = this.toInt() and 0xff

fun Byte.toUnsignedInt(): Int {
    return toInt() and 0xff
}
