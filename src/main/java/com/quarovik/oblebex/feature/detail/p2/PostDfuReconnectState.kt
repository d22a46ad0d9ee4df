/*
 * A closed set of post-DFU reconnect states: idle, reconnecting, and separate failure states for
 * primary and secondary.
 */
package com.quarovik.oblebex.feature.detail.p2

sealed interface PostDfuReconnectState {
    data object Idle : PostDfuReconnectState
    data object Reconnecting : PostDfuReconnectState
    data object PrimaryFailed : PostDfuReconnectState
    data object SecondaryFailed : PostDfuReconnectState
}
