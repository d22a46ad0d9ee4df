/*
 * Compares two version strings numerically, part by part.
 */
package com.raldarex.chengdian.base.utils

import kotlin.math.max

object CommonUtil {
@Throws(Exception::class)
fun compareVersion(version1x: String?, version2x: String?): Int {
        val version1 = if (version1x?.contains(" ") == true) version1x.split(" ")[0] else version1x
        val version2 = if (version2x?.contains(" ") == true) version2x.split(" ")[0] else version2x

        val digits = setOf('1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.')

        val filteredVersion1 = version1?.filter { it in digits }
        val filteredVersion2 = version2?.filter { it in digits }

        if (filteredVersion1 == null || filteredVersion2 == null) {
            throw Exception("compareVersion error:illegal params.")
        }
        val versionArr1 = filteredVersion1.split(Regex("\\."))
        val versionArr2 = filteredVersion2.split(Regex("\\."))
        val len1 = versionArr1.size
        val len2 = versionArr2.size
        val lenMax = max(len1, len2)

        // Missing and empty parts count as 0, so "1.0" equals "1". A part too large for Int throws
        // NumberFormatException, which is caught here, and the method returns 0.
        try {
            for (i in 0 until lenMax) {
                val v1 = if (i < len1) versionArr1[i].ifEmpty { "0" }.toInt() else 0
                val v2 = if (i < len2) versionArr2[i].ifEmpty { "0" }.toInt() else 0

                if (v1 != v2) {
                    return if (v1 > v2) 1 else -1
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return 0

    }
}
