package com.quarovik.oblebex.core.ble.protocol.t6

/**
 * Declared from slowest to fastest, so the ordinal and compareTo order follow the speed.
 */
enum class ResponseSpeed {
    // 慢, 中, 快
    SLOW, MIDDLE, FAST
}
