/*
 * Same kind of adapter for the radar notify channel: each invoke asks the view model again.
 */
package com.quarovik.oblebex.core.viewmodel

import kotlinx.coroutines.channels.Channel

private class RequireRadarNotifyChannel(private val receiver: UpgradeRadarViewModel) :
    () -> Channel<ByteArray>? {
    override fun invoke() = receiver.requireRadarNotifyChannel()
}
