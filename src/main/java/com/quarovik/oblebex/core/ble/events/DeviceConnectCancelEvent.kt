/*
 * Stateless marker with no fields; as a plain class, instances compare by identity.
 */
package com.quarovik.oblebex.core.ble.events

class DeviceConnectCancelEvent {
}
