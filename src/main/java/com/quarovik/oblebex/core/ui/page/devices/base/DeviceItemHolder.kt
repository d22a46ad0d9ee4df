/*
 * Holds one ItemDevicesBinding for a RecyclerView row, with that binding's root as the row's view.
 */
package com.quarovik.oblebex.core.ui.page.devices.base

import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding

class DeviceItemHolder(var binding: ItemDevicesBinding) : RecyclerView.ViewHolder(binding.root)
