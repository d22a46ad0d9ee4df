package com.raldarex.chengdian.ui.base.viewbinder

import com.raldarex.chengdian.databinding.ItemDeviceBinding

/**
 * Stored in a grid view's tag, so recycled views skip inflation and lookup.
 */
class DeviceHolder(val binding: ItemDeviceBinding)
