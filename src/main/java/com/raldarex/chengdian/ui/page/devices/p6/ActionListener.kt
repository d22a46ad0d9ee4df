/*
 * Callbacks the row binders invoke to connect or unbind a device.
 */
package com.raldarex.chengdian.ui.page.devices.p6

interface ActionListener {

    fun connect(deviceItem: AntDeviceItem)

    fun unbind(deviceItem: AntDeviceItem)
}
