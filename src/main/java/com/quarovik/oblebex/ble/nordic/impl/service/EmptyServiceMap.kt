/*
 * A service map with no services: a lookup with any key returns null.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleProtoService

internal class EmptyServiceMap : BleDeviceManager.BleProtoServiceMap {
  override operator fun <T : BleProtoService> get(key: BleProtoService.ServiceKey<T>): T? {
    return null
  }
}
