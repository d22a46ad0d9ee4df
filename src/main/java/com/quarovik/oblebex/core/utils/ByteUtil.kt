/*
 * Collects stateless helpers for raw protocol bytes: additive checksums over a byte range,
 * little-endian decoding of 8, 16 and 32-bit fields, single-bit reads and writes, and conversions
 * between bytes and hex text. Each function works only on its arguments and the read-only HEXES
 * table, so calls can come in any order.
 */
package com.quarovik.oblebex.core.utils

import com.quarovik.oblebex.core.ext.safeToInt
import java.util.Locale

object ByteUtil {

    /**
     * 获取CRC校验和
     */
    /**
     * 累加校验和
     * @param data			数据
     * @param start			校验起始位数
     * @param end			校验结束位数
     * @return   sum，返回了第start位到第end位（含）的求和结果
     */
    fun getCRCSum(data: ByteArray, start: Int, end: Int): Int {
        // Returns -1 when either index lies past the array. The end index is inclusive, so for [1,
        // 2, 3] with start 0 and end 2 the loop adds every element.
        if (start > data.size || end > data.size) {
            return -1
        }

        var sum = 0
        for (i in start..end) {
            sum += data[i].safeToInt()
        }
        return sum
    }



    fun getCRCSum16bit(data: ByteArray, start: Int, end: Int): Int {
        if (start > data.size || end > data.size) {
            return -1
        }

        var sum = 0
        for (i in start..end) {
            sum += data[i].safeToInt()
        }
        // Keeps only the low 16 bits of the sum, so a total of 0x10005 comes back as 0x0005.
        sum = sum and 0xFFFF
        return sum
    }

    fun intToByteArray2(num: Int, code: Int): UByteArray {
        numToHex(num, 2)
        // Lays out three bytes as code, then num's low byte, then its next byte: num 0x1234 with
        // code 5 gives [05, 34, 12]. Bits above the lower 16 are dropped.
        val UB = UByteArray(3)
        UB[1] = (num).toUByte()
        UB[2] = ((num shr 8) and 0xFF).toUByte()
        UB[0] = (code).toUByte()
        return UB
    }


    /**
     * 把十六进制字符串转为字节数组，高位在前
     * @lit ["3031"] => [0x30,0x31]
     */
    fun invertStringToBytes(value: String, radix: Int): ByteArray? {
        // Each byte takes two characters, so an odd trailing character is ignored and input
        // shorter than two characters returns null. "FF" in radix 16 parses to 255 and is stored
        // as byte -1.
        val len = value.length / 2
        if (len > 0) {
            val bytes = ByteArray(len)
            for (i in 0 until len) {
                bytes[i] = value.substring(2 * i, 2 * i + 2).toInt(radix).toByte()
            }
            return bytes
        }
        return null
    }

    /**
     * 累加校验和
     * @param value
     * @return
     */
    fun getCRC(value: ByteArray): Int {
        var sum = 0
        for (i in value) {
            // Masking with 0xFF adds each byte as 0..255, so [0xFF, 0x01] sums to 256.
            sum += i.toInt() and 0xFF
        }
        return sum
    }

    /**
     * 将字节数组转换成16进制字符串
     * @param array
     * @return 0x开头
     */
    fun byteArrayToHexString(array: ByteArray): String {
        val result = CharArray(array.size * 2)
        for (i in array.indices) {
            val b = array[i].toInt()
            // The high nibble is masked, then shifted down to index HEXES, so 0x3C yields '3' then
            // 'C'.
            result[i * 2] = HEXES[b and 0xF0 ushr 4]
            result[i * 2 + 1] = HEXES[b and 0x0F]
        }
        return "0x${String(result)}"
    }

    private val HEXES = "0123456789ABCDEF".toCharArray()


    @OptIn(ExperimentalStdlibApi::class)
    fun byteArrayToString(array: ByteArray): String {
        val builder = StringBuilder("[")
        for ((index, i) in array.withIndex()) {
            val value = i.safeToInt().toHexString().padStart(2, '0').uppercase(Locale.ROOT)
            builder.append(value)
            // Puts a comma between entries but not after the last, and an empty array gives "[]".
            if (index != array.size - 1) {
                builder.append(",")
            }
        }
        builder.append("]")
        return builder.toString()
    }


    fun numToHex(value: Int, byteNum: Int): String {
        // Pads with zeros to byteNum * 2 lowercase digits: value 0x1A with byteNum 2 gives "001a".
        return String.format(Locale.US, "%0${byteNum * 2}x", value)
    }
    fun numToHex(value: Int): String {
        // %x formats as lowercase hex, so 255 becomes "ff".
        return String.format(Locale.US, "%x", value)
    }

    fun getSigned16Bit(byteArray: ByteArray): Int {
        if (byteArray.size < 2) {
            throw IllegalArgumentException("ByteArray must contain at least two elements")
        }

        // Little-endian, with byte 0 as the low byte. The high byte is not masked, so its sign
        // carries into the result and [0xFE, 0xFF] gives -2.
        return ((byteArray[1].toInt() shl 8) or (byteArray[0].toInt() and 0xFF))
    }

    fun getUnsigned16Bit(byteArray: ByteArray): Int {
        if (byteArray.size < 2) {
            throw IllegalArgumentException("ByteArray must contain at least two elements")
        }
        // Both bytes are masked, so [0xFE, 0xFF] gives 65534.
        return ((byteArray[1].toInt() and 0xFF) shl 8) or (byteArray[0].toInt() and 0xFF)
    }

    fun getUnsigned32Bit(byteArray: ByteArray): Int {
        if (byteArray.size < 4) {
            throw IllegalArgumentException("ByteArray must contain at least four elements")
        }

        // Byte 0 is the least significant. The infix calls read left to right, so each byte is
        // masked to 0..255 before it is shifted.
        return (byteArray[3].toInt() and 0xFF shl 24) or
                (byteArray[2].toInt() and 0xFF shl 16) or
                (byteArray[1].toInt() and 0xFF shl 8) or
                (byteArray[0].toInt() and 0xFF)

    }
    fun getBit(byteValue: Byte, bitPosition: Int): Int {
        // Returns 0 or 1: byte 0x80 with bitPosition 7 gives 1.
        return (byteValue.toInt() and (1 shl bitPosition)).ushr(bitPosition)
    }
    fun getSigned8Bit(b: Byte): Int {
        return b.toInt()
    }

    fun getUnsigned8Bit(b: Byte): Int {
        return b.toInt() and 0xFF
    }

    fun Byte.setBit(index: Int, bit: Int): Byte {
        // Any nonzero bit sets the bit at index, and zero clears it. Index 0 is the lowest bit.
        return if (bit == 0) {
            this.toInt().and((1 shl index).inv()).toByte() // 清零
        } else {
            this.toInt().or(1 shl index).toByte() // 置位
        }
    }
}
