/*
 * Sends the type, cut to one byte, through sendData with 16 and returns that result as is.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import kotlinx.coroutines.CoroutineScope

class SendSearchTypeAction constructor(
    private val model: P6ViewModel,
    private val type: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) = model.sendData(
        16, byteArrayOf(type.toByte())
    )
}
