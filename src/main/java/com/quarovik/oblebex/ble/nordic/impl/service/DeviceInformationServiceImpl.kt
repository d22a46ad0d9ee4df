/*
 * Reads the optional serial number and the firmware, hardware and software version strings from
 * the device information service. It publishes them together as one DeviceInformation state flow.
 * resolve must succeed first, because it stores the characteristics that initialize then queues
 * reads for. Each read's callback decodes a string and replaces one field of the current value.
 * onInvalidated drops the stored characteristics but leaves the last published values in the flow.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto.DeviceInformation
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.ktx.getCharacteristic

internal class DeviceInformationServiceImpl : AbsBleProtoService(), DeviceInformationProto {
  override val id: UUID = DeviceInformationProto.SERVICE_UUID

  /**
   * Every field starts as null and is filled in as its read completes.
   */
  private val _deviceInformation =
    MutableStateFlow(DeviceInformation(null, null, null, null))
  override val deviceInformation: StateFlow<DeviceInformation> = _deviceInformation.asStateFlow()
  private var serialNumberCharacteristic: BluetoothGattCharacteristic? = null
  private var firmwareCharacteristic: BluetoothGattCharacteristic? = null
  private var hardwareCharacteristic: BluetoothGattCharacteristic? = null
  private var softwareCharacteristic: BluetoothGattCharacteristic? = null

  override fun resolve(service: BluetoothGattService): Boolean {
    // the serial number is optional
    service.getCharacteristic(DeviceInformationProto.CHARACTER_UUID_SERIAL_NUMBER)?.let {
      serialNumberCharacteristic = it
    }
    // The firmware characteristic is accepted only if it has the read property. A missing
    // firmware, hardware or software characteristic makes resolve return false, and any
    // characteristic assigned before that point stays set.
    firmwareCharacteristic =
      service.getCharacteristic(
        DeviceInformationProto.CHARACTER_UUID_FIRMWARE_VERSION,
        BluetoothGattCharacteristic.PROPERTY_READ
      ) ?: return false
    hardwareCharacteristic =
      service.getCharacteristic(DeviceInformationProto.CHARACTER_UUID_HARDWARE_VERSION)
        ?: return false
    softwareCharacteristic =
      service.getCharacteristic(DeviceInformationProto.CHARACTER_UUID_SOFTWARE_VERSION)
        ?: return false
    return true
  }

  override fun initialize(methods: BleManagerMethods) {
    // Queues reads in the order serial number, hardware, software, firmware. Each callback updates
    // only its own field when its result arrives.
    methods.readCharacteristic(serialNumberCharacteristic).with(serialNumberCallback).enqueue()
    methods.readCharacteristic(hardwareCharacteristic).with(hardwareCallback).enqueue()
    methods.readCharacteristic(softwareCharacteristic).with(softwareCallback).enqueue()
    methods.readCharacteristic(firmwareCharacteristic).with(firmwareCallback).enqueue()
  }

  override fun onInvalidated() {
    serialNumberCharacteristic = null
    firmwareCharacteristic = null
    hardwareCharacteristic = null
    softwareCharacteristic = null
  }

  private val serialNumberCallback =
    stringCallback { value ->
      copy(serialNumber = value)
    }

  private val firmwareCallback =
    stringCallback { value ->
      copy(firmwareVersion = value)
    }

  private val hardwareCallback =
    stringCallback { value ->
      copy(hardwareVersion = value)
    }

  private val softwareCallback =
    stringCallback { value ->
      copy(softwareVersion = value)
    }

  /**
   * The callback decodes the value as a string from offset 0 and applies block inside update. The
   * copy is therefore made from the latest value, so results of other reads are not lost.
   */
  private fun stringCallback(block: DeviceInformation.(String?) -> DeviceInformation): DataReceivedCallback {
    return DataReceivedCallback { _, data ->
      val str = data.getStringValue(0)
      _deviceInformation.update {
        block(it, str)
      }
    }
  }
}
