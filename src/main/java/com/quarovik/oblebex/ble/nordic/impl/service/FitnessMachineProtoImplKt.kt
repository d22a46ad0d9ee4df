/*
 * Maps the fitness machine service key to a new internal fitness machine implementation.
 */
@file:JvmName("FitnessMachineProtoImplKt")

package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto

internal fun FitnessMachineProto.Key.internalImpl(): AbsBleProtoService = InternalFitnessMachineProtoImpl()
