/*
 * Holds the same device row binding for ManualShiftingViewBinder's rows of Device items.
 */
package com.raldarex.chengdian.ui.base.viewbinder

import androidx.recyclerview.widget.RecyclerView

import com.raldarex.chengdian.databinding.ItemDevicesBinding

class ManualShiftingHolder(var binding: ItemDevicesBinding) : RecyclerView.ViewHolder(binding.root)
