/*
 * Keeps one ItemDevicesBinding per RecyclerView row; the binding's root is the view the holder
 * recycles.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding

class AntDeviceItemHolder(var binding: ItemDevicesBinding) : RecyclerView.ViewHolder(binding.root)
