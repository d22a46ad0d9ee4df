/*
 * Holds the device row binding that DeviceViewBinder fills on each bind.
 */
package com.raldarex.chengdian.ui.base.viewbinder

import androidx.recyclerview.widget.RecyclerView

import com.raldarex.chengdian.databinding.ItemDevicesBinding

class DevicesHolder(var binding: ItemDevicesBinding) : RecyclerView.ViewHolder(binding.root)
