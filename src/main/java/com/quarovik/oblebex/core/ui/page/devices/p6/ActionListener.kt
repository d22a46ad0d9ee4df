/*
 * Callbacks that device rows invoke to request connecting or unbinding a device.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

interface ActionListener {
    fun connect(deviceItem: AntDeviceItem)

    fun unbind(deviceItem: AntDeviceItem)
}
