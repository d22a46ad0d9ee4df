/*
 * Maps the device information service key to a new DeviceInformationServiceImpl instance.
 */
@file:JvmName("DeviceInformationProtoImplKt")

package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto

internal fun DeviceInformationProto.Key.internalImpl(): AbsBleProtoService = DeviceInformationServiceImpl()
