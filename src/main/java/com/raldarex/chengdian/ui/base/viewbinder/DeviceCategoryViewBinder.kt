/*
 * Renders each DeviceCategory as one row of a MultiType list. onCreateViewHolder inflates the
 * category layout and keeps the Context. onBindViewHolder writes the category name and attaches a
 * DeviceAdapter built from that category and the shared onClick, so a tap on any device inside
 * passes its DeviceTypeInfo out.
 */
package com.raldarex.chengdian.ui.base.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.drakeet.multitype.ItemViewBinder
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.databinding.ItemDeviceCategoryBinding
import com.raldarex.chengdian.ui.page.DeviceCategory

class DeviceCategoryViewBinder(
    private val onClick: Consumer<DeviceTypeInfo>
) : ItemViewBinder<DeviceCategory, DeviceCategoryHolder>() {
    private lateinit var context: Context
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DeviceCategoryHolder {
        context = inflater.context
        // Inflated without a parent, so the root's layout params are not resolved against the
        // RecyclerView.
        val binding = ItemDeviceCategoryBinding.inflate(inflater)
        return DeviceCategoryHolder(binding)

    }

    override fun onBindViewHolder(holder: DeviceCategoryHolder, item: DeviceCategory) {

        holder.binding.tvName.text = item.name


        // A new adapter is made on every bind, so a recycled row never keeps the previous
        // category's devices.
        holder.binding.gvDevice.adapter = DeviceAdapter(item,onClick)

    }
}
