/*
 * Converts between bytes, integers and hex text, and sums bytes for checksums. The multi-byte
 * readers and writers take index 0 as the low byte. The only state the members share is the
 * read-only HEXES table.
 */
package com.raldarex.chengdian.helpers

import com.raldarex.chengdian.extensions.safeToInt
import com.tlz.andexts.toByteArray

import java.util.Locale

import okhttp3.internal.and
import okhttp3.internal.toHexString

object ByteUtil {
    private val HEXES = "0123456789ABCDEF".toCharArray()

    fun invertStringToBytes(value: String, radix: Int): ByteArray? {
        val result: ByteArray?
        // 每两个字符按 radix 解析为一个字节
        val subStr = value.length / 2
        // Fewer than two characters gives null, and an odd trailing character is dropped, so "0AF"
        // with radix 16 yields the single byte 0x0A.
        if (subStr > 0) {
            result = ByteArray(subStr)

            for (i in 0 until subStr) {
                val subStr = value.substring(2 * i, 2 * i + 2)
                // Integer.valueOf throws NumberFormatException on a pair that is invalid for the
                // radix; toByte keeps the low eight bits, so "FF" becomes -1.
                result[i] = Integer.valueOf(subStr, radix).toByte()
            }
        } else {
            result = null
        }
        return result
    }

    fun intToByteArray2(num: Int, code: Int): UByteArray {
        val result = numToHex(num, 2)
        // The layout is code, then the low byte of num, then bits 8 to 15 of num, so num 0x1234
        // with code 5 gives 05 34 12.
        return ubyteArrayOf(
            code.toUByte(),
            num.toUByte(),
            (num shr 8 and 0xFF).toUByte()
        )
    }

    /**
     * ByteArray 各字节按无符号累加
     */
    fun getCRC(value: ByteArray): Int {
        var crc = 0x0000
        for (b in value) {
            // toUByte comes first so that 0xFF adds 255 rather than -1; the sum is not truncated,
            // so [0xFF, 0x01] returns 256.
            crc += b.toUByte().toInt()
        }
        return crc
    }

    fun byteArrayToHexString(array: ByteArray): String {
        val result = CharArray(array.size * 2)
        array.forEachIndexed { index, byte ->
            val value = byte.toInt()
            // The high nibble is written before the low nibble, so [0x01, 0xAB] gives "0x01AB".
            result[index * 2] = HEXES[value and 0xFF ushr 4]
            result[index * 2 + 1] = HEXES[value and 0x0F]
        }
        return "0x" + String(result)
    }

    fun byteArrayToString(array: ByteArray): String {
        val hexString = StringBuilder()
        hexString.append("[")
        for (i in array.indices) {
            // Each byte becomes at least two uppercase hex digits, and the digits are
            // comma-separated inside brackets with no "0x" prefix.
            hexString.append(array[i].safeToInt().toHexString().padStart(2, '0').uppercase())
            if (i != array.size - 1) {
                hexString.append(",")
            }
        }
        hexString.append("]")
        return hexString.toString()
    }

    fun numToHex(value: Int, byteNum: Int): String {
        // The result is lowercase and zero-padded to byteNum*2 digits but never truncated, so
        // numToHex(0x1A, 2) gives "001a".
        return String.format(Locale.US, "%0${byteNum * 2}x", value)
    }

    fun numToHex(value: Int): String {
        return String.format(Locale.US, "%x", value)
    }

    fun str2HexStr(str: String): String {
        val sb = StringBuilder("")
        val bs: ByteArray = str.toByteArray()
        var bit: Int
        for (i in bs.indices) {
            // Masks the high nibble and shifts it down, so each byte yields two uppercase digits
            // and a space; trim removes the final space.
            bit = (bs[i] and 0x0f0 shr 4)
            sb.append(HEXES[bit])
            bit = (bs[i] and 0x0f)
            sb.append(HEXES[bit])
            sb.append(' ')
        }
        return sb.toString().trim()
    }

    /**
     * 获取16位的有符号数
     * @param byteArray 字节数组（至少包含两个元素）
     * @return 16位有符号数
     */
    fun getSigned16Bit(byteArray: ByteArray): Int {
        require(byteArray.size >= 2) { "ByteArray must contain at least two elements" }

        // Index 1 is the high byte and keeps its sign through toInt, while index 0 is masked, so
        // [0xFF, 0xFF] gives -1.
        val int1 = byteArray[1].toInt()
        val int2 = (byteArray[0].toInt() and 0xFF)
        val result = (int1 shl 8) or int2

        return result
    }

    /**
     * 获取16位的无符号数
     * 从字节数组的索引0和1位置获取16位的无符号数
     * @param byteArray 字节数组（至少包含两个元素）
     * @return 16位无符号数
     */
    fun getUnsigned16Bit(byteArray: ByteArray): Int {
        require(byteArray.size >= 2) { "ByteArray must contain at least two elements" }

        val int1 = (byteArray[1].toInt() and 0xFF)
        val int2 = (byteArray[0].toInt() and 0xFF)
        val result = (int1 shl 8) or int2
        return result
    }



    /**
     * 获取32位的无符号数
     * 从字节数组的索引0、1、2和3位置获取32位的无符号数
     * @param byteArray 字节数组（至少包含四个元素）
     * @return 32位无符号数
     */
    fun getUnsigned32Bit(byteArray: ByteArray): Int {
        require(byteArray.size >= 4) { "ByteArray must contain at least four elements" }
        val int1 = (byteArray[3].toInt() and 0xFF shl 24 )
        val int2 = (byteArray[2].toInt() and 0xFF shl 16 )
        val int3 = (byteArray[1].toInt() and 0xFF shl 8)
        val int4 = (byteArray[0].toInt() and 0xFF)

        // The result is an Int, so when byte 3 has its top bit set it comes out negative; for
        // example, [0, 0, 0, 0x80] gives Int.MIN_VALUE.
        val result = int1 or int2 or int3 or int4
        return result
    }

    fun getBit(byteValue: Byte, bitPosition: Int): Int {
        val two = 1 shl bitPosition
        // This evaluates as (byteValue and mask) ushr bitPosition and gives 0 or 1; bit 7 of a
        // negative byte returns 1.
        return byteValue.toInt() and two ushr bitPosition
    }

    fun getSigned8Bit(b: Byte): Int {
        return b.toInt()
    }

    fun getUnsigned8Bit(b: Byte): Int {
        return b.toInt() and 0xFF
    }

    /**
     * A member extension, usable only inside ByteUtil or a with(ByteUtil) scope; any nonzero bit
     * sets the position and zero clears it.
     */
    fun Byte.setBit(index: Int, bit: Int): Byte {
        val mask = 1 shl index
        return if (bit == 0) {
            (this.toInt() and mask.inv()).toByte()
        } else {
            (this.toInt() or mask).toByte()
        }
    }

    fun getCRCSum(data: ByteArray, start: Int, end: Int): Int {
        // start and end are both inclusive, and -1 is returned when either one exceeds data.size.
        if (start > data.size || end > data.size) {
            return -1;
        }
        var result = 0;
        for ( i in start .. end) {
            result += data[i].safeToInt()
        }
        return result
    }

    fun getCRCSum16bit(data: ByteArray, start: Int, end: Int): Int {
        if (start > data.size || end > data.size) {
            return -1
        }
        var result = 0
        for ( i in start .. end) {
            result += data[i].safeToInt();
        }
        // Only the low 16 bits are kept, so a raw sum of 0x10005 returns 0x0005.
        return result and 0xFFFF
    }
}
