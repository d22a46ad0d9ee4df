/*
 * Wraps the view model's common notify channel getter as a function object that is re-evaluated on
 * each invoke.
 */
package com.quarovik.oblebex.core.viewmodel

import kotlinx.coroutines.channels.Channel

private class RequireCommonNotifyChannel(private val receiver: UpgradeRadarViewModel) :
    () -> Channel<ByteArray>? {
    override fun invoke() = receiver.requireCommonNotifyChannel()
}
