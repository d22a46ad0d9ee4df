package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattService
import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import java.util.UUID

/**
 * description : 实现了[BleProtoService]的抽象类。
 */
internal abstract class AbsBleProtoService : BleProtoService {
  /**
   * Subclasses set this to the GATT service UUID they handle, which is either the Device
   * Information or the Heart Rate service UUID.
   */
  abstract val id: UUID

  /** Resolve the characteristics of the given service. */
  abstract fun resolve(service: BluetoothGattService): Boolean

  /** Initialize with the manager methods. */
  abstract fun initialize(methods: BleManagerMethods)

  /** Called when the service becomes invalid. */
  abstract fun onInvalidated()
}
