/*
 * Empty sealed marker interface; only same-module, same-package types may implement it directly.
 */
package com.quarovik.oblebex.core.ble.manager

sealed interface BleDeviceManager {

}
