/*
 * Holds the fixed UUIDs of a UART-style GATT service with its notify, write and read-write
 * characteristics, plus a default MTU value.
 */
package com.quarovik.oblebex.ble.nordic

import java.util.UUID

object Constraints {
    val UUID_UART_SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
    val UUID_UART_CHARACTER_NOTIFY: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
    val UUID_UART_CHARACTER_WRITE: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")

    val UUID_UART_CHARACTER_READ_WRITE: UUID =
        UUID.fromString("6E400004-B5A3-F393-E0A9-E50E24DCCA9E")

    const val DEFAULT_MTU = 247
}
