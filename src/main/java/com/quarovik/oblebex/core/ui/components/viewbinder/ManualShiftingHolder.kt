/*
 * Holds the device-row binding that ManualShiftingViewBinder fills, exposing its views through
 * binding.
 */
package com.quarovik.oblebex.core.ui.components.viewbinder

import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding

class ManualShiftingHolder(var binding: ItemDevicesBinding) : RecyclerView.ViewHolder(binding.root)
