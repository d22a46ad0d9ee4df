/*
 * Holds app-wide compile-time settings and the numeric type IDs for each device model. Every
 * device type ID listed here has a different value, so an ID maps back to exactly one model
 * constant. All members are constants except isLeftPowerMeter.
 */
package com.quarovik.oblebex.core.ble.configs

object GlobalConfig {
    /**
     * 用于模拟数据，调试时使用，线上代码必须是false
     */
    const val DATA_FAKE = false

    /**
     * 默认的SharedPreference的文件名
     */
    const val DEFAULT_SP_NAME = "data"

    /**
     * 网络连接的timeout
     */
    const val HTTP_TIME_OUT = 30L

    //T1
    const val DEVICE_TYPE_ID_T1 = 1

    //H1
    const val DEVICE_TYPE_ID_H1 = 9

    //M1
    const val DEVICE_TYPE_ID_M1 = 7

    //M2
    const val DEVICE_TYPE_ID_M2 = 22

    //P1
    const val DEVICE_TYPE_ID_P1 = 5

    //R100
    const val DEVICE_TYPE_ID_R100 = 1001

    //T2
    const val DEVICE_TYPE_ID_T2 = 301

    //T20
    const val DEVICE_TYPE_ID_T20 = 14

    //BC2
    const val DEVICE_TYPE_ID_BC2 = 402

    //P6
    const val DEVICE_TYPE_ID_P6 = 701

    //F1
    const val DEVICE_TYPE_ID_F1 = 901

    //R200
    const val DEVICE_TYPE_ID_R200 = 2001
    //DC1
    const val DEVICE_TYPE_ID_DC1 = 1101

    //T3
    const val DEVICE_TYPE_ID_T3 = 501

    //L7
    const val DEVICE_TYPE_ID_L7 = 401

    //T7
    const val DEVICE_TYPE_ID_T7 = 801

    //T7H
    const val DEVICE_TYPE_ID_T7H = 804

    // H100
    const val DEVICE_TYPE_ID_H100 = 30

    /**
     * The only mutable member, and it sits on a singleton object, so a write from anywhere changes
     * the value for the whole process.
     */
    @Deprecated("看起来好像没有地方读？")
    var isLeftPowerMeter = false

    //H2 摄像头
    const val DEVICE_TYPE_ID_H2 = 222
}
