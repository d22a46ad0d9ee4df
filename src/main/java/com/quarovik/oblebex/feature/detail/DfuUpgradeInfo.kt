package com.quarovik.oblebex.feature.detail

/**
 *
 * 描述：Dfu升级信息
 */
data class DfuUpgradeInfo(
  val curVersion: String,
  val newVersion: String,
  val upgradeInfo: String?,
  val url: String,
  val fileSize: Long,
  val targetAddress: String? = null
)
