/*
 * Maps the heart rate service key to a new HeartRateProtoImpl instance.
 */
@file:JvmName("HeartRateProtoImplKt")

package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.api.proto.HeartRateProto

internal fun HeartRateProto.Key.impl(): AbsBleProtoService {
  return HeartRateProtoImpl()
}
