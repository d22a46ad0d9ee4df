/*
 * Formats a byte count as a short size string, choosing T, G, M or KB in steps of 1024 and keeping
 * fewer decimals as the integer part grows; zero or a negative count gives "0KB".
 */
package com.quarovik.oblebex.core.utils

import java.math.BigDecimal
import java.math.RoundingMode

object FileUtil {

    fun formatFileSize(bytes: Long): String {
        if (bytes <= 0) {
            return "0KB"
        }

        val kb = 1024.0
        val mb = kb * 1024.0
        val gb = mb * 1024.0
        val tb = gb * 1024.0

        var rawValue = bytes.toDouble()
        var unit = "KB"

        when {
            rawValue >= tb -> {
                rawValue /= tb
                unit = "T"
            }

            rawValue >= gb -> {
                rawValue /= gb
                unit = "G"
            }

            rawValue >= mb -> {
                rawValue /= mb
                unit = "M"
            }

            else -> {
                // Sizes under 1 MB stay in KB, so 512 bytes becomes 0.5 and prints as "0.5KB".
                rawValue /= kb
            }
        }

        var value = BigDecimal(rawValue).setScale(2, RoundingMode.HALF_UP)
            .stripTrailingZeros()
        // 按整数位数决定保留的小数位
        val integerDigits = value.precision() - value.scale()
        // E.g. 150000 bytes is 146.48 KB, with 3 integer digits, giving "146KB"; 1536000 bytes is
        // 1.46 M, with 1 digit, giving "1.46M".
        value = when {
            integerDigits >= 3 -> {
                value.setScale(0, RoundingMode.HALF_UP)
            }

            integerDigits == 2 -> {
                value.setScale(1, RoundingMode.HALF_UP)
            }

            else -> {
                value.setScale(2, RoundingMode.HALF_UP)
            }
        }
        value = value.stripTrailingZeros()

        return value.toPlainString() + unit
    }
}
