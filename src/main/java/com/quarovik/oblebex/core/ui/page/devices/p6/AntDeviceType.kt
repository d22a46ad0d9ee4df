/*
 * The two device kinds, stored as ints 0 and 1 by helper functions.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

enum class AntDeviceType {
  HeartRateBelt,
  SpeedSensor,
}
