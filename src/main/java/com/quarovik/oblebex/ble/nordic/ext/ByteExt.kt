/*
 * Checksum helpers sum bytes as unsigned values and mask the total to a chosen width; reader
 * helpers pull integers from arrays through a ByteBuffer.
 */
package com.quarovik.oblebex.ble.nordic.ext

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 取byteArray中[start, end]区间的校验和
 */
fun ByteArray.checkSum(
    start: Int,
    end: Int,
    byteSize: Int = 1
): Int = drop(start).take(end - start + 1).checkSum(byteSize)

/**
 * On an empty array lastIndex is -1, so take(0) leaves nothing to sum and the checksum is 0.
 */
fun ByteArray.checkSum(
    byteSize: Int
): Int = checkSum(0, lastIndex, byteSize)

val ByteArray.checkSum: Int get() = sumOf { it.toUnsignedInt() } and 0xFF

/**
 * Example: bytes 0xFF and 0x02 sum to 257, giving 0x01 at byteSize 1 and 0x101 at byteSize 2.
 */
fun List<Byte>.checkSum(byteSize: Int): Int {
    val bitMask: Int = when (byteSize) {
        1 -> 0xFF
        2 -> 0xFFFF
        3 -> 0xFFFFFF
        // 0xFFFFFFFF.toInt() is -1, so width 4 keeps every bit of the Int sum.
        4 -> 0xFFFFFFFF.toInt()
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }
    return sumOf { it.toUnsignedInt() } and bitMask
}

val List<Byte>.checkSum: Int get() = sumOf { it.toUnsignedInt() } and 0xFF

/**
 * 从[offset]开始，以[order]字节序读取[ByteArray]的内容
 */
fun <T> ByteArray.withBuffer(
    offset: Int = 0,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN,
    block: (ByteBuffer) -> T
): Result<T> = runCatching {
    // wrap shares the array without copying it; a bad offset or an underflowing read inside block
    // becomes a failed Result.
    val buffer = ByteBuffer.wrap(this).order(order)
    buffer.position(offset)
    block(buffer)
}

/**
 * 从[ByteBuffer]中读取[byteSize]字节的整数
 */
fun ByteBuffer.readInt(byteSize: Int): Int {
    return when (byteSize) {
        1 -> get().toUnsignedInt()
        2 -> short.toInt() and 0xFFFF
        // Width 4 stays signed, unlike the masked widths 1 and 2.
        4 -> int
        else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
    }
}

/**
 * 以无符号整数的方式读出byteBuffer下一个byte元素
 */
val ByteBuffer.uByte: Int
    get() = get().toInt() and 0xFF

/**
 * 以无符号整数的方式读出byteBuffer下一个Short元素
 */
val ByteBuffer.uShort: Int
    get() = short.toInt() and 0xFFFF

/**
 * 以无符号整数的方式读出byteBuffer下一个Int元素
 */
val ByteBuffer.uInt: Long
    get() = int.toLong() and 0xFFFFFFFFL

fun Byte.toUnsignedInt() = toInt() and 0xFF
