/*
 * Callback interface that hands a raw byte array to its implementer.
 */
package com.quarovik.oblebex.core.ble

interface INotifyDataCallback {
    fun onReceive(data: ByteArray)
}
