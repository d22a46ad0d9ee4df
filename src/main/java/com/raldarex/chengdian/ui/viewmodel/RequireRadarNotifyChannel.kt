/*
 * Wraps the view model as a lambda that fetches its radar notify channel on each call.
 */
package com.raldarex.chengdian.ui.viewmodel

import kotlinx.coroutines.channels.Channel

private class RequireRadarNotifyChannel(private val receiver: UpgradeRadarViewModel) :
    () -> Channel<ByteArray> {
    override fun invoke(): Channel<ByteArray> {
        return receiver.requireRadarNotifyChannel()
    }
}
