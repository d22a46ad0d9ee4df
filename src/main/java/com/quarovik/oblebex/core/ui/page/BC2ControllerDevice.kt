/*
 * A scanned controller row holding a name, signal, serialNum and a status that starts at INIT.
 */
package com.quarovik.oblebex.core.ui.page

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ConnectState

class BC2ControllerDevice(var name: String, var signal: Int, var serialNum: Int, ) {
    var status: ConnectState = ConnectState.INIT

    /**
     * Maps signal to a bar icon in steps of 10: -55 fails the -50 test but passes -60, which gives
     * sign3, and anything below -80 gives sign_0.
     */
    val signalRank: Int
        get() {
            return when {
                signal >= -40 -> R.drawable.sign5
                signal >= -50 -> R.drawable.sign4
                signal >= -60 -> R.drawable.sign3
                signal >= -70 -> R.drawable.sign2
                signal >= -80 -> R.drawable.sign1
                else -> R.drawable.sign_0
            }
        }
}
