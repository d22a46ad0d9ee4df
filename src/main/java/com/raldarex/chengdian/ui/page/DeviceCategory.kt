/*
 * Pairs a category name with the DeviceTypeInfo entries listed under it.
 */
package com.raldarex.chengdian.ui.page

import com.quarovik.oblebex.core.model.DeviceTypeInfo

data class DeviceCategory(var name: String, var devices: List<DeviceTypeInfo>)
