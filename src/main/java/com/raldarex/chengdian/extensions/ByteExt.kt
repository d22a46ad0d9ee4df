/*
 * Byte helpers for building and parsing binary frames. Checksums are plain sums of unsigned byte
 * values masked to 1 to 4 bytes. Arrays can be split into fixed-size chunks with optional padding,
 * and little-endian integers can be read either directly or through a ByteBuffer whose failures
 * are captured in a Result.
 */
package com.raldarex.chengdian.extensions

import com.raldarex.chengdian.helpers.ByteUtil

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * end is inclusive: start 2 and end 4 sum bytes 2, 3 and 4. A range that runs past the array is
 * clamped by drop and take.
 */
fun ByteArray.checkSum(start: Int, end: Int, byteSize: Int = 1) =
    this.drop(start).take(end - start + 1).checkSum(byteSize)

val List<Byte>.checkSum: Int
    get() = map { it.toInt() and 0xFF }.sum().and(0xFF)

/**
 * For example, bytes 0xFF and 0x02 sum to 257. byteSize 1 keeps 0x01, byteSize 2 keeps 0x0101, and
 * byteSize 4 uses a -1 mask that keeps the whole Int.
 */
fun List<Byte>.checkSum(byteSize: Int): Int {
    val flag = when (byteSize) {
        1 -> 0xFF
        2 -> 0xFFFF
        3 -> 0xFFFFFF
        4 -> -1
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }
    return map { it.toInt() and 0xFF }.sum().and(flag)
}

/**
 * The last chunk is shorter unless fillByte is given, in which case it is padded at the end. For
 * example, 5 bytes with chunkSize 2 give sizes 2, 2 and 1, or 2, 2 and 2 when padded.
 */
fun ByteArray.splitToChunks(chunkSize: Int, fillByte: Byte? = null): List<ByteArray> {
    val chunks = mutableListOf<ByteArray>()
    var st = 0
    while (st < this.size) {
        val ed = (st + chunkSize).coerceAtMost(this.size)
        var byteArray = this.copyOfRange(st, ed)
        if (fillByte != null) {
            if (byteArray.size < chunkSize) {
                val fillBuffer = ByteBuffer.allocate(chunkSize)
                repeat(chunkSize) {
                    fillBuffer.put(fillByte)
                }
                fillBuffer.position(0)
                fillBuffer.put(byteArray)
                byteArray = fillBuffer.array()
            }
        }
        chunks.add(byteArray)
        st = ed
    }
    return chunks
}

/**
 * length is clamped to 1..4, and any out-of-range index returns null instead of throwing. For
 * example, bytes 0x34 and 0x12 read as 0x1234.
 */
fun ByteArray.readIntLe(start: Int, length: Int): Int? {
    return try {
        val size = length.coerceIn(1, 4)
        var result = 0
        for (i in 0 until size) {
            result = result or ((this[start + i].toInt() and 0xFF) shl (8 * i))
        }
        result
    } catch (e: Exception) {
        null
    }
}

/**
 * The buffer starts at offset. Exceptions thrown by block, such as an underflow, come back as a
 * failed Result.
 */
inline fun <T> ByteArray.withBuffer(
    offset: Int = 0, order: ByteOrder = ByteOrder.LITTLE_ENDIAN, block: ByteBuffer.() -> T
): Result<T> {
    return runCatching {
        ByteBuffer.wrap(this)
            .order(order)
            .apply { position(offset) }
            .block()
    }
}

val ByteArray.hexString: String
    get() = ByteUtil.byteArrayToHexString(this)

/**
 * Advances the buffer position. Sizes 1 and 2 are returned unsigned, while size 4 can be negative.
 */
fun ByteBuffer.readInt(byteSize: Int) =
    when (byteSize) {
        1 -> get().toUnsignedInt()
        2 -> getShort().toInt() and 0xFFFF
        4 -> getInt()
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }

fun Int.toByteArray(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray =
    ByteBuffer.allocate(Int.SIZE_BYTES).order(order).putInt(this).array()

/**
 * Gives the same result as the List<Byte> checkSum property: the sum of unsigned byte values,
 * keeping only the low byte.
 */
val ByteArray.checkSum: Int
    get() {
        var sum = 0
        this.forEach {
            sum += it.toUnsignedInt()
        }
        return sum and 0xFF
    }

fun Byte.toUnsignedInt() = toInt() and 0xFF
