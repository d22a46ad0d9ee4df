/*
 * Holds one mutable Boolean; as a data class, equality and copy follow it.
 */
package com.raldarex.chengdian.events

data class BleConnectEvent(var isConnect: Boolean)  {
}
