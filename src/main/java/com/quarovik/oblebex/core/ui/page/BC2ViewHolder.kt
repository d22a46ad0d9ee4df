package com.quarovik.oblebex.core.ui.page

import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding

/**
 * BC2设备列表项ViewHolder
 */
class BC2ViewHolder(var binding: ItemDevicesBinding) : RecyclerView.ViewHolder(binding.root)
