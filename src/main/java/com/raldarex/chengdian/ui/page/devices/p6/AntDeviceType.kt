/*
 * The two device kinds, stored as ints 0 and 1 by getTypeInt.
 */
package com.raldarex.chengdian.ui.page.devices.p6

enum class AntDeviceType {
    HeartRateBelt,  // 心率带
    SpeedSensor
}
