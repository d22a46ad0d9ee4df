package com.raldarex.chengdian.ui.base.viewbinder

import androidx.recyclerview.widget.RecyclerView

import com.raldarex.chengdian.databinding.ItemDeviceCategoryBinding

/**
 * Holds the category row binding: its title and its device grid.
 */
class DeviceCategoryHolder(var binding: ItemDeviceCategoryBinding) :
    RecyclerView.ViewHolder(binding.root)
