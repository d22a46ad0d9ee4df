/*
 * Widens a byte to its unsigned value, so -1 becomes 255.
 */
package com.quarovik.oblebex.core.common.ext

fun Byte.safeToInt(): Int = this.toInt() and 0xFF
