package com.quarovik.oblebex.feature.detail

import com.quarovik.oblebex.feature.ext.toStringOrDefault

/**
 *
 * 描述：版本
 */
sealed interface VersionItem {
  /**
   * 值
   */
  val value: String?

  /**
   * 获取值或默认值
   */
  val valueOrDefault: String get() = value.toStringOrDefault()

  /**
   * 软件版本
   */
  data class SoftwareVersionItem(
    override val value: String? = null,
    val isNeedUpgrade: Boolean = false
  ) : VersionItem

  /**
   * 硬件版本
   */
  data class HardwareVersionItem(
    override val value: String? = null
  ) : VersionItem

  /**
   * 蓝牙ID
   */
  data class BluetoothIdItem(
    override val value: String? = null
  ) : VersionItem
}
