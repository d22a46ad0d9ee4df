/*
 * Collects BLE service and characteristic UUIDs as strings, grouped by device family; the standard
 * Bluetooth ones put a 16-bit assigned number inside the base UUID
 * 0000xxxx-0000-1000-8000-00805f9b34fb.
 */
package com.raldarex.chengdian.base.ble

/**
 * 对于与UUID相关的常量值
 *
 */

object BleConstants {
    /**
     * 服务
     */
    const val UUID_RIDING_SERVICE = "00001826-0000-1000-8000-00805f9b34fb"

    /**
     * 特征
     */
    const val UUID_RIDING_CHAR_NOTIFY = "00002ad2-0000-1000-8000-00805f9b34fb"
    /**
     * Fitness Machine Control Point (0x2AD9) and, on the next line, Fitness Machine Status
     * (0x2ADA), both under the 0x1826 service above.
     */
    const val UUID_RIDING_CHAR_JIAOZHUN = "00002ad9-0000-1000-8000-00805f9b34fb"
    const val UUID_RIDING_CHAR_JIAOZHUN2 = "00002ada-0000-1000-8000-00805f9b34fb"

    /**
     * L7 SSC系列UUID
     */
    const val UUID_L7_CHAR_SERVER = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
    /**
     * Nordic UART layout: the ...0002 characteristic is written to and ...0003 sends
     * notifications.
     */
    const val UUID_L7_CHAR_WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_L7_CHAR_READ = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E"

    /**
     * 雷达
     */
    const val UUID_L7_RADAR_SERVICE = "F3640000-00B0-4240-BA50-05CA45BF8ABC"
    const val UUID_L7_RADAR_CHAR_READ_WRITE = "F3640001-00B0-4240-BA50-05CA45BF8ABC"

    /**
     * 与心跳设备相关
     */
    const val UUID_DEVICE_HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb"
    /**
     * Heart Rate Measurement (0x2A37), which the Bluetooth spec delivers by notification.
     */
    const val UUID_DEVICE_HEART_RATE_CHAR = "00002a37-0000-1000-8000-00805f9b34fb"

    /**
     * 与电量设备相关
     */
    const val UUID_DEVICE_BATTERY_LEVEL = "0000180f-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_BATTERY_LEVEL_CHAR = "00002a19-0000-1000-8000-00805f9b34fb"

    /**
     * 与设备相关
     */
    const val UUID_DEVICE_INFO = "0000180a-0000-1000-8000-00805f9b34fb"

    /**
     * Device Information revision strings: hardware (0x2A27), firmware (0x2A26) and software
     * (0x2A28).
     */
    const val UUID_DEVICE_INFO_HARDWARE_VERSION = "00002a27-0000-1000-8000-00805f9b34fb"

    const val UUID_DEVICE_INFO_FIRMWARE_VERSION = "00002a26-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_INFO_SOFTWARE_VERSION = "00002a28-0000-1000-8000-00805f9b34fb"

    /**
     * The UART, T2 and P groups repeat the L7 values, partly in lower case, so compare them as
     * parsed UUID objects; plain string equality is case-sensitive.
     */
    const val UUID_UART_SERVICE: String = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_UART_CHARACTER_READ_WRITE: String = "6E400004-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_UART_CHARACTER_NOTIFY: String = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_UART_CHARACTER_WRITE: String = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"

    const val UUID_T2_SERVER: String = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_T2_CHAR_WRITE: String = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_T2_CHAR_NORITY: String = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"

    /**
     * Cycling Power service (0x1818), with its measurement characteristic (0x2A63) and control
     * point (0x2A66).
     */
    const val UUID_SERVICE_P2 = "00001818-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARA_P2_NOTIFY = "00002a63-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARA_P2_JIAOZHUN = "00002a66-0000-1000-8000-00805f9b34fb"

    const val UUID_SERVICE_P = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_CHARA_P_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_CHARA_P_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
}
