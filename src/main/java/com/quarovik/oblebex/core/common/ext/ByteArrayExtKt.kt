/*
 * Helpers for hex-formatting byte arrays and for reading them through a ByteBuffer, returning
 * failures as Result.
 */
package com.quarovik.oblebex.core.common.ext

import java.nio.ByteBuffer
import java.nio.ByteOrder

fun ByteArray.toHexString(prefix: String = "0x", separator: String = ""): String {
    // Negative bytes print unsigned; for example, bytes 1 and -1 give "0x01FF".
    return "${prefix}${this.joinToString(separator = separator) { "%02X".format(it) }}"
}

fun <T> ByteArray.parseWithBuffer(
    offset: Int = 0,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN,
    block: (ByteBuffer) -> T
): Result<T> {
    // An out-of-range offset or a buffer underflow inside block becomes Result.failure instead of
    // throwing.
    return try {
        val result = ByteBuffer.wrap(this)
            .order(order)
            .apply { position(offset) }
            .run(block)
        Result.success(result)
    } catch (t: Throwable) {
        return Result.failure(t)
    }
}
