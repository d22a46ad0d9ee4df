/*
 * Sends one byte under the caller's id, 1 for on and 0 for off, and throws if sendData's result is
 * a failure.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import kotlinx.coroutines.CoroutineScope

class SetBasicSwitchAction constructor(
    private val switchOn: Boolean,
    private val model: P6ViewModel,
    private val id: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) = model.sendData(
        id,
        byteArrayOf(if (switchOn) 1 else 0)
    ).getOrThrow()
}
