/*
 * Subscribes to heart rate measurement notifications and publishes each decoded rate in two ways:
 * as the latest value and as a buffered stream. resolve stores the measurement characteristic.
 * initialize registers the notification handler and then queues the request to enable
 * notifications. onInvalidated clears the stored characteristic.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import com.quarovik.oblebex.ble.nordic.ext.parseWithBuffer
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import no.nordicsemi.android.ble.data.Data

internal class HeartRateProtoImpl : AbsBleProtoService(), HeartRateProto {
  companion object {
    private const val TAG = "HeartRateProtoImpl"
  }

  override val id: UUID = HeartRateProto.SERVICE_UUID

  /**
   * Holds 0 until the first notification is parsed.
   */
  override val heartRate = MutableStateFlow(0)

  // 最多缓冲60个
  override val heartRatesStream = MutableSharedFlow<Int>(extraBufferCapacity = 60)

  private var characteristics: BluetoothGattCharacteristic? = null

  override fun resolve(service: BluetoothGattService): Boolean {
    characteristics =
      service.getCharacteristic(HeartRateProto.CHARACTER_UUID_HEART_RATE) ?: return false
    return true
  }

  override fun initialize(methods: BleManagerMethods) {
    // The handler is registered before the enable request is queued, so it is in place for the
    // first notification.
    methods.setNotificationCallback(characteristics)
      .with { _, data ->
        handleHeartRateData(data)
      }
    methods.enableNotifications(characteristics)
      .fail { _, errCode ->
        BleLogger.e(TAG, "enableNotifications failed $errCode")
      }
      .done {
        BleLogger.i(TAG, "enableNotifications success")
      }
      .enqueue()
  }

  /**
   * 解析心率数据：flag的bit0为1时心率为UINT16，否则为UINT8。
   */
  private fun handleHeartRateData(data: Data) {
    runCatching {
      data.parseWithBuffer {
        val flag = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8)
          ?: throw IllegalArgumentException("flag is null")
        // Example: a flag of 0x00 reads the rate as UINT8, and 0x01 reads it as UINT16. A null
        // result skips both updates and is logged as a success with a null rate.
        getIntValue(
          if ((flag and 0x01) == 0) BluetoothGattCharacteristic.FORMAT_UINT8
          else BluetoothGattCharacteristic.FORMAT_UINT16
        )
      }?.also {
        heartRate.value = it
        // tryEmit never suspends. While 60 values wait for a slow subscriber, further rates are
        // dropped from the stream, but heartRate still updates.
        heartRatesStream.tryEmit(it)
      }
    }.onSuccess { rate ->
      BleLogger.i(TAG, "parse heartRate succeed:$rate")
    }.onFailure {
      BleLogger.e(TAG, "parse heartRate failed: ${it.message}")
    }
  }

  override fun onInvalidated() {
    characteristics = null
  }
}
