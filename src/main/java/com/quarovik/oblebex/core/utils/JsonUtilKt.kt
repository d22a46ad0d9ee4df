/*
 * Extension helpers that encode and decode through the shared Json instance.
 */
package com.quarovik.oblebex.core.utils

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

inline fun <reified T : Any> T.encodeToString(): String = JsonUtil.json.encodeToString(this)

inline fun <reified T : Any?> String?.decodeFromString(): T? {
    // Null, blank or "null" input, and any decoding failure, return null.
    if (this.isNullOrBlank() || this == "null") {
        return null
    }
    val result = runCatching {
        JsonUtil.json.decodeFromString<T>(this)
    }
    return if (result.isSuccess) result.getOrNull() else null
}
