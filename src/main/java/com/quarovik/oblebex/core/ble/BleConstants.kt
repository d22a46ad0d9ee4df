package com.quarovik.oblebex.core.ble

/**
 * Holds the UUID strings of the BLE services and characteristics the app uses, grouped by device
 * family. Values of the form 0000xxxx-0000-1000-8000-00805f9b34fb are 16-bit Bluetooth SIG
 * assigned numbers on the base UUID. Many names share one value, and the same 6e40000x UUIDs
 * appear in lower case under P, T2 and UART but in upper case under L7. UUID.fromString parses
 * both cases to the same value, while plain String equality does not.
 */
object BleConstants {
    //心率
    const val UUID_DEVICE_HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_HEART_RATE_CHAR = "00002a37-0000-1000-8000-00805f9b34fb"

    //电量
    const val UUID_DEVICE_BATTERY_LEVEL = "0000180f-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_BATTERY_LEVEL_CHAR = "00002a19-0000-1000-8000-00805f9b34fb"

    //设备信息
    const val UUID_DEVICE_INFO = "0000180a-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_INFO_SERIAL = "00002a25-0000-1000-8000-00805f9b34fb"
    /**
     * Same value as UUID_DEVICE_INFO_SERIAL, so either name selects the same characteristic.
     */
    const val UUID_DEVICE_INFO_SERIAL_NUMBER = "00002a25-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_INFO_HARDWARE_VERSION = "00002a27-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_INFO_FIRMWARE_VERSION = "00002a26-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_INFO_SOFTWARE_VERSION = "00002a28-0000-1000-8000-00805f9b34fb"

    //RIDING的UUID
    const val UUID_RIDING_SERVICE= "00001826-0000-1000-8000-00805f9b34fb"

    const val UUID_RIDING_CHAR_NOTIFY = "00002ad2-0000-1000-8000-00805f9b34fb"

    const val UUID_RIDING_CHAR_JIAOZHUN = "00002ad9-0000-1000-8000-00805f9b34fb"
    const val UUID_RIDING_CHAR_JIAOZHUN2 = "00002ada-0000-1000-8000-00805f9b34fb"

    //P系列的UUID
    const val UUID_SERVICE_P = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_CHARA_P_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_CHARA_P_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"

    //P2的UUID
    const val UUID_CHARA_P2_NOTIFY = "00002a63-0000-1000-8000-00805f9b34fb"
    /**
     * Same value as UUID_CHARA_P2_NOTIFY.
     */
    const val UUID_CHARA_CPP_NOTIFY = "00002a63-0000-1000-8000-00805f9b34fb"

    const val UUID_CHARA_P2_JIAOZHUN = "00002a66-0000-1000-8000-00805f9b34fb"
    /**
     * Same value as UUID_CHARA_P2_JIAOZHUN.
     */
    const val UUID_CHARA_CYCLING_POWER_CONTROL_POINT = "00002a66-0000-1000-8000-00805f9b34fb"

    // 循环电力服务
    const val UUID_SERVICE_P2  = "00001818-0000-1000-8000-00805f9b34fb"
    /**
     * Same value as UUID_SERVICE_P2.
     */
    const val UUID_SERVICE_CYCLING_POWER  = "00001818-0000-1000-8000-00805f9b34fb"

    //L7的UUID
    const val UUID_L7_CHAR_SERVER = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_L7_CHAR_WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_L7_CHAR_READ = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E"
    /**
     * The radar UUIDs use their own 128-bit base, separate from the 6E40000x family above.
     */
    const val UUID_L7_RADAR_SERVICE = "F3640000-00B0-4240-BA50-05CA45BF8ABC"
    const val UUID_L7_RADAR_CHAR_READ_WRITE = "F3640001-00B0-4240-BA50-05CA45BF8ABC"

    //T2的UUID
    const val UUID_T2_SERVER = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_T2_CHAR_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_T2_CHAR_NORITY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"

    //UART的UUID
    const val UUID_UART_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    /**
     * 6E400004 appears only in this group and, unlike its lower-case neighbours, is written in
     * upper case.
     */
    const val UUID_UART_CHARACTER_READ_WRITE = "6E400004-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_UART_CHARACTER_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_UART_CHARACTER_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"

}
