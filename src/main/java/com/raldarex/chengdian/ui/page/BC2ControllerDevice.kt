/*
 * One scanned controller: name, signal, serialNum and a connection status that starts at INIT.
 */
package com.raldarex.chengdian.ui.page

import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.ConnectState

class BC2ControllerDevice(var name: String, var signal: Int, var serialNum: Int) {

    var status: ConnectState = ConnectState.INIT

    /**
     * The first matching threshold wins: -55 misses -50, meets -60 and gives sign3.
     */
    fun getSignalRank(): Int = when {
        signal >= -40 -> R.mipmap.sign5	// 信号强度5档
		signal >= -50 -> R.mipmap.sign4	// 信号强度4档
		signal >= -60 -> R.mipmap.sign3	// 信号强度3档
		signal >= -70 -> R.mipmap.sign2	// 信号强度2档
		signal >= -80 -> R.mipmap.sign1	// 信号强度1档
		else -> R.mipmap.sign_0
    }
}
