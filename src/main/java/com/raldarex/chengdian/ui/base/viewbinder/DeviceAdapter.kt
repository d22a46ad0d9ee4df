/*
 * Feeds one category's device list to the list view inside a category row. Each new cell inflates
 * ItemDeviceBinding once and keeps a DeviceHolder in the view's tag. A recycled cell reuses that
 * holder to set the image and name, plus a click handler that passes the DeviceTypeInfo at its
 * position to onClick.
 */
package com.raldarex.chengdian.ui.base.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.core.util.Consumer

import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.databinding.ItemDeviceBinding
import com.raldarex.chengdian.ui.page.DeviceCategory

class DeviceAdapter(
    private val deviceCategory: DeviceCategory,
    private val onClick: Consumer<DeviceTypeInfo>
) : BaseAdapter() {
    override fun getCount(): Int {
        return deviceCategory.devices.size
    }


    override fun getItem(position: Int): Any {
        return deviceCategory.devices[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        var deviceHolder: DeviceHolder? = null
        // A fresh view stores its holder in tag, so later recycled calls skip inflation and go
        // straight to the bindings.
        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemDeviceBinding.inflate(inflater,null,false)
            deviceHolder = DeviceHolder(binding)
            view = binding.root
            view.tag = deviceHolder
        } else {
            deviceHolder = convertView.tag as DeviceHolder?
        }
        // Elements are cast to DeviceTypeInfo, so an element of any other type throws
        // ClassCastException here.
        deviceHolder?.binding?.imgThumb?.setImageResource((deviceCategory.devices[position] as DeviceTypeInfo).deviceImg)
        deviceHolder?.binding?.tvName?.text = (deviceCategory.devices[position] as DeviceTypeInfo).deviceName

        // The listener is replaced on every call, so a recycled cell reports the position it now
        // shows, not the one it was built for.
        deviceHolder?.binding?.root?.setOnClickListener {
            onClick.accept( deviceCategory.devices[position] as DeviceTypeInfo)
        }

        return view!!
    }
}
