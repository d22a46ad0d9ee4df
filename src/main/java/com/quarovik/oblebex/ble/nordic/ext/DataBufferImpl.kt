/*
 * Wraps a Data value with a mutable read position: each getter asks Data for a value at offset
 * and, only when one is returned, moves offset forward by that format's byte length, so
 * consecutive calls read consecutive fields.
 */
package com.quarovik.oblebex.ble.nordic.ext

import no.nordicsemi.android.ble.data.Data

/**
 * @see [DataBuffer]
 */
internal class DataBufferImpl(private val data: Data, offset: Int) : DataBuffer {

    override var offset: Int = offset

    override val value: ByteArray? get() = data.value

    override val byte: Byte?
        get() {
            val byte = data.getByte(offset)
            return if (byte != null) {
                increaseOffset(Data.FORMAT_UINT8)
                byte
            } else null
        }

    override fun getIntValue(formatType: Int): Int? {
        // A null result, such as a read past the end, leaves offset unchanged.
        val intValue = data.getIntValue(formatType, offset)
        return if (intValue != null) {
            increaseOffset(formatType)
            intValue
        } else null
    }

    override fun getLongValue(formatType: Int): Long? {
        val longValue = data.getLongValue(formatType, offset)
        return if (longValue != null) {
            increaseOffset(formatType)
            longValue
        } else null
    }

    override fun getFloatValue(formatType: Int): Float? {
        val floatValue = data.getFloatValue(formatType, offset)
        return if (floatValue != null) {
            increaseOffset(formatType)
            floatValue
        } else null
    }

    /**
     * Steps by Data.getTypeLen, so the advance matches the width of the format just read.
     */
    private fun increaseOffset(formatType:Int){
        offset += Data.getTypeLen(formatType)
    }

}
