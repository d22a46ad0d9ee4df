/*
 * Function object that hands out the view model's common notify channel each time it is invoked.
 */
package com.raldarex.chengdian.core.viewmodel

import kotlinx.coroutines.channels.Channel

class CommonNotifyChannelProvider(private val receiver: UpgradeRadarViewModel) : () -> Channel<ByteArray> {
    override fun invoke(): Channel<ByteArray> {
        return receiver.requireCommonNotifyChannel()
    }

}
