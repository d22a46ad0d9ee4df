package com.quarovik.oblebex.ble.nordic.internal

import android.bluetooth.BluetoothGattCharacteristic
import no.nordicsemi.android.ble.ReadRequest
import no.nordicsemi.android.ble.RequestQueue
import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.WriteRequest

/**
 * Defines the BLE Manager functions.
 */
interface BleManagerMethods {
    /**@see no.nordicsemi.android.ble.BleManager.beginAtomicRequestQueue */
    fun beginAtomicRequestQueue(): RequestQueue
    
    /**@see no.nordicsemi.android.ble.BleManager.writeCharacteristic */
    fun writeCharacteristic(characteristics: BluetoothGattCharacteristic?, data: ByteArray?, writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT): WriteRequest
    
    /**@see no.nordicsemi.android.ble.BleManager.readCharacteristic */
    fun readCharacteristic(characteristics: BluetoothGattCharacteristic?): ReadRequest
    
    /**@see no.nordicsemi.android.ble.BleManager.enableNotifications */
    fun enableNotifications(characteristics: BluetoothGattCharacteristic?): WriteRequest
    
    /**@see no.nordicsemi.android.ble.BleManager.enableIndications */
    fun enableIndications(characteristics: BluetoothGattCharacteristic?): WriteRequest
    
    /**@see no.nordicsemi.android.ble.BleManager.setNotificationCallback */
    fun setNotificationCallback(characteristics: BluetoothGattCharacteristic?): ValueChangedCallback
    
    /**@see no.nordicsemi.android.ble.BleManager.setIndicationCallback */
    fun setIndicationCallback(characteristics: BluetoothGattCharacteristic?): ValueChangedCallback
}
