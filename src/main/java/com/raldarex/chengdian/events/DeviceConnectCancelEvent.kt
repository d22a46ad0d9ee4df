/*
 * Has no fields, so instances carry no data and compare by identity.
 */
package com.raldarex.chengdian.events

class DeviceConnectCancelEvent {
}
