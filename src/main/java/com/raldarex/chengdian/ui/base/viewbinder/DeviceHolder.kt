/*
 * Keeps one device cell's binding in the view tag, where DeviceAdapter reuses it.
 */
package com.raldarex.chengdian.ui.base.viewbinder

import com.quarovik.oblebex.core.databinding.ItemDeviceBinding

class DeviceHolder(val binding: ItemDeviceBinding)
