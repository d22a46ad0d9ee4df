/*
 * Formats a byte count as a size string in KB, M, G or T using steps of 1024. It rounds to two
 * decimals, then keeps fewer decimals as the integer part grows.
 */
package com.raldarex.chengdian.helpers

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Description:文件工具类
 */
object FileUtil {
    /**
     * 将字节数格式化为带单位的文件大小字符串
     */
    fun formatFileSize(bytes: Long): String {
        var d = bytes.toDouble()
        // A zero or negative count gives "0KB".
        if (d <= 0) return "0KB"

        val k = 1024.0
        val m = k * 1024.0
        val g = m * 1024.0
        val t = g * 1024.0

        // 找到目标单位和数值
        val (value, unit) = when {
            // Sizes under 1 M are shown in KB, so 512 bytes gives 0.5KB.
            d >= t -> d / t to "T"
            d >= g -> d / g to "G"
            d >= m -> d / m to "M"
            else -> d / k to "KB"
        }

        // 四舍五入保留两位小数
        val bd = BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()

        // 判断整数部分位数
        val intLen = bd.precision() - bd.scale()

        // 最终保留位数规则
        val fixed = when (intLen) {
            in 3..Int.MAX_VALUE -> bd.setScale(0, RoundingMode.HALF_UP) // 3位及以上保留整数
            // Worked examples: 1,536,000 bytes is 1.46484375 M, rounded to 1.46M. A value of
            // 15.678 becomes 15.68 and then 15.7. A value of 123.456 becomes 123.
            2 -> bd.setScale(1, RoundingMode.HALF_UP)                   // 2位保留一位
            else -> bd.setScale(2, RoundingMode.HALF_UP)                // 1位或0位保留两位
        }

        // 去掉多余的0
        val cleaned = fixed.stripTrailingZeros().toPlainString()

        // toPlainString writes 1000 KB as "1000KB" rather than in exponent form.
        return "$cleaned$unit"
    }
}
