/*
 * Maps the battery service key to an internal battery implementation that is bound to the given
 * manager methods.
 */
@file:JvmName("BatteryProtoImplKt")

package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods

internal fun BatteryProto.Key.internalImpl(manager: BleManagerMethods): AbsBleProtoService {
  return InternalBatteryProtoImpl(manager)
}
