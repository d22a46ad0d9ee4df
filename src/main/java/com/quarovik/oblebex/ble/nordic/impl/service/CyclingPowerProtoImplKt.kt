/*
 * Maps the cycling power service key to its implementation, which is bound to the given manager
 * methods.
 */
@file:JvmName("CyclingPowerProtoImplKt")

package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.api.proto.CyclingPowerProto
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods

internal fun CyclingPowerProto.Key.internalImpl(manager: BleManagerMethods) = CyclingPowerProtoImpl(manager)
