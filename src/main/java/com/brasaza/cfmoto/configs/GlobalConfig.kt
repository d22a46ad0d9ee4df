/*
 * Holds app-wide settings in one singleton: storage names, a network timeout, a debug switch,
 * numeric ids for each supported device type, and the Bluetooth service and characteristic UUID
 * strings used to reach those devices. Nearly every member is a compile-time constant inlined
 * where it is used. isLeftPowerMeter is the one mutable field, and every reader of the object
 * shares it.
 */
package com.brasaza.cfmoto.configs

object GlobalConfig {
    const val DEFAULT_SP_NAME = "data"
    const val DATABASE_NAME = "chengdian"

    /**
     * The only var here, so it can change at runtime, and any code reading it sees the last value
     * written.
     */
    var isLeftPowerMeter = false


   /**
    * Declared as Long; the unit is not fixed here.
    */
   const val HTTP_TIME_OUT = 30L

    // 所有接口都是用假数据显示
    // 调试
    const val DATA_FAKE = false


    /**
     * 设备类型id
     */
    // 街车码表
    const val DEVICE_TYPE_ID_T1 = 1
    /**
     * Each device type id in this object is a distinct value, so an id maps to at most one
     * constant; keep new ids unique.
     */
    const val DEVICE_TYPE_ID_P1 = 5
    const val DEVICE_TYPE_ID_M1 = 7
    const val DEVICE_TYPE_ID_H1 = 9
    // 钻石码表
    const val DEVICE_TYPE_ID_T20 = 14
    // 蓝牙mesh
    const val DEVICE_TYPE_ID_T2 = 301

    const val DEVICE_TYPE_ID_L7 = 401
    const val DEVICE_TYPE_ID_BC2 = 402

    // 智能头盔
    const val DEVICE_TYPE_ID_T3 = 501

    // 随动感应尾灯
    const val DEVICE_TYPE_ID_P6 = 701

    // 对讲终端
    const val DEVICE_TYPE_ID_F1 = 901

    // CFS测试仪
    const val DEVICE_TYPE_ID_T7 = 801
    const val DEVICE_TYPE_ID_T7H = 804

    //对讲器
    const val DEVICE_TYPE_ID_H100 = 30

    //记录仪
    const val DEVICE_TYPE_ID_M2 = 22
    const val DEVICE_TYPE_ID_H2 = 222

    //心率带
    const val DEVICE_TYPE_ID_R100 = 1001

    //功率计
    const val DEVICE_TYPE_ID_R200 = 2001

    //运动手表
    const val DEVICE_TYPE_ID_DC1 = 1101
    /**
     * 蓝牙服务和特征的uuid
     */

    // 标准uuid
    const val UUID_DEVICE_INFO = "0000180a-0000-1000-8000-00805f9b34fb"
    /**
     * Standard 16-bit assigned numbers, written out in the full Bluetooth base UUID form
     * 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    const val UUID_DEVICE_INFO_HARDWARE_VERSION = "00002a27-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_INFO_SOFTWARE_VERSION = "00002a28-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_INFO_FIRMWARE_VERSION = "00002a26-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_BATTERY_LEVEL = "0000180f-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_BATTERY_LEVEL_CHAR = "00002a19-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb"
    const val UUID_DEVICE_HEART_RATE_CHAR = "00002a37-0000-1000-8000-00805f9b34fb"

    // L7
    const val UUID_L7_CHAR_WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E"
    /**
     * The L7 strings are uppercase, while the P1, Mesh and UART strings are the same UUIDs in
     * lowercase. java.util.UUID.fromString parses both alike, but plain string equality does not.
     */
    const val UUID_L7_CHAR_READ = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_L7_CHAR_SERVER = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"

    const val UUID_RIDING_SERVICE = "00001826-0000-1000-8000-00805f9b34fb"
    const val UUID_RIDING_CHAR_NOTIFY = "00002ad2-0000-1000-8000-00805f9b34fb"
    const val UUID_RIDING_CHAR_JIAOZHUN = "00002ad9-0000-1000-8000-00805f9b34fb"
    const val UUID_RIDING_CHAR_JIAOZHUN2 = "00002ada-0000-1000-8000-00805f9b34fb"
    
    // P1
    const val UUID_SERVICE_P = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_CHARA_P_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_CHARA_P_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_SERVICE_P2 = "00001818-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARA_P2_NOTIFY = "00002a63-0000-1000-8000-00805f9b34fb" // 功率，踏频，速度 related
    const val UUID_CHARA_P2_JIAOZHUN = "00002a66-0000-1000-8000-00805f9b34fb" // 校准 related

    // Mesh
    const val UUID_T2_SERVER = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"

    /**
     * These strings match UUID_SERVICE_P and the P1 write and notify strings character for
     * character.
     */
    const val UUID_T2_CHAR_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_T2_CHAR_NORITY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"

    // 串口
    const val UUID_UART_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_UART_CHARACTER_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    const val UUID_UART_CHARACTER_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
}
