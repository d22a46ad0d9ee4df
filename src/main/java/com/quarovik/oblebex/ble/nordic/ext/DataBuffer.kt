/*
 * Defines a cursor over a Nordic Data value whose reads advance offset; wrap creates a
 * DataBufferImpl starting at the given offset.
 */
package com.quarovik.oblebex.ble.nordic.ext

import no.nordicsemi.android.ble.data.Data

/**
 * Data 包装缓冲
 */
interface DataBuffer {

    val offset: Int

    val value: ByteArray?

    val byte: Byte?

    fun getIntValue(formatType: Int): Int?

    fun getLongValue(formatType: Int): Long?

    fun getFloatValue(formatType: Int): Float?

    companion object {

        fun wrap(data: Data, offset: Int = 0): DataBuffer = DataBufferImpl(data, offset)

    }
}
