/*
 * Computes an MD5 digest of the string's UTF-8 bytes as lowercase hex, two characters per byte,
 * and logs any exception and returns an empty string.
 */
package com.quarovik.oblebex.core.ext

import com.quarovik.oblebex.core.utils.LogHelper

import java.nio.charset.Charset
import java.security.MessageDigest

/**
 *
 * 计算字符的md5
 */
fun String.toMD5(): String {
    try {
        val digest = MessageDigest.getInstance("MD5")
        val result = digest.digest(this.toByteArray(Charset.forName("utf-8")))
        val sb = StringBuffer()
        result.forEach {
            //与运算
            val number = (it.toInt()) and 0xff //把所有的数转成正数
            val str = Integer.toHexString(number)
            // Single-digit values such as 10 (a) become 0a.
            if (number < 16) {
                sb.append("0") //补0
            }
            sb.append(str)
        }
        return sb.toString()
    } catch (e: Exception) {
        LogHelper.loge("", "", e)
        return ""
    }
}
