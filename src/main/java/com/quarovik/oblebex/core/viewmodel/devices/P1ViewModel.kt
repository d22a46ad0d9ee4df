/*
 * Holds the LiveData this device screen observes, each starting with a placeholder value such as
 * "--", "0" or -1. initDeviceDataInfo is empty, so this class starts no BLE reads and nothing here
 * writes these fields.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.MutableLiveData

import com.quarovik.oblebex.core.ext.SingleLiveEvent
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class P1ViewModel : BaseDeviceViewModel(){

    val firmwareVersion = MutableLiveData("0.0.0")

    var batteryLevel = MutableLiveData("--")

    val leftBalancePower = MutableLiveData(-1)

    val cdc = MutableLiveData(0)

    val power = MutableLiveData("0")

    val rideSmoothParam = MutableLiveData<String>("--")

    val adjustParamLite = MutableLiveData<Int>()

    val dataSmoothTrigger = MutableLiveData(false)

    val zeroCalibrationResult = SingleLiveEvent<Boolean>()

    /**
     * Left empty, so no device data is requested when this is called.
     */
    override fun initDeviceDataInfo() {
    }
}
