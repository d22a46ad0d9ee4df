/*
 * Holds a category row's binding so DeviceCategoryViewBinder can set its name and device list on
 * each bind.
 */
package com.raldarex.chengdian.ui.base.viewbinder

import androidx.recyclerview.widget.RecyclerView

import com.quarovik.oblebex.core.databinding.ItemDeviceCategoryBinding

class DeviceCategoryHolder(var binding: ItemDeviceCategoryBinding) :
    RecyclerView.ViewHolder(binding.root)
