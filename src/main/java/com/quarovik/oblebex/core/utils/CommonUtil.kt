/*
 * Compares two version strings numerically, segment by segment, after cutting each at its first
 * space and dropping every character that is not a digit or a dot. It returns 1, 0 or -1, and it
 * throws Exception for null or unparsable input.
 */
package com.quarovik.oblebex.core.utils

import kotlin.math.max

object CommonUtil {

    /**
     * Compares two version strings.
     * @return 1:\> 0:=  -1:\<
     */
    @Throws(Exception::class)
    fun compareVersion(version1:String?, version2:String?):Int {
        var v1 = version1
        var v2 = version2
        // Only the part before the first space counts, so "1.2.3 beta" is read as "1.2.3".
        if (v1 != null && v1.contains(" ")) {
            val v11 = v1.split(" ")
            v1 = v11[0]
        }
        if (v2 != null && v2.contains(" ")) {
            val v21 = v2.split(" ")
            v2 = v21[0]
        }
        // Every other character is dropped, so "V1.2" becomes "1.2". A null input reaches the
        // throw below.
        val valid = setOf('1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.')
        val v11 = v1?.filter { it in valid }
        val v12 = v2?.filter { it in valid }

        if (v11 == null || v12 == null) {
            //unexpected
            throw Exception("compareVersion error:illegal params.")
        }

        val vals1 = v11.split("\\.".toRegex()).toTypedArray()
        val vals2 = v12.split("\\.".toRegex()).toTypedArray()

        var i = 0

        val len: Int = vals1.size
        val len2: Int = vals2.size

        try {
            // compare ordinals in turn, treating missing ones of the shorter version as 0
            while (i < max(len, len2)) {
                // Segments compare as numbers, so "2.10" against "2.9" gives 1. An empty segment,
                // as in "1..2", fails toInt and is rethrown wrapped.
                val i1 = if (i < len) vals1[i].toInt() else 0
                val i2 = if (i < len2) vals2[i].toInt() else 0
                if (i1 != i2) {
                    return if (i1 > i2) {
                        1
                    } else -1
                }
                i++
            }
        } catch (e: java.lang.Exception) {
            throw Exception("compareVersion error:illegal params.", e)
        }
        return 0
    }

}
