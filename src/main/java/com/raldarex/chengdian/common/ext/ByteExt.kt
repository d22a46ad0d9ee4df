/*
 * Renders a byte array as two-digit lowercase hex values joined by commas.
 */
package com.raldarex.chengdian.common.ext

val ByteArray.hexString: String
    inline get() = joinToString { "%02x".format(it) }
