/*
 * Turns any value, null included, into a display string, with "--" shown for null.
 */
package com.quarovik.oblebex.feature.ext

fun Any?.toStringOrDefault(): String {
    return this?.toString() ?: "--"
}
