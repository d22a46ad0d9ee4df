/*
 * Sends the value as two little-endian bytes with 23 and throws on failure. For example, 2100
 * becomes 34 08.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.CoroutineScope

class SetCircumferenceAction(private val value: Short, private val model: P6ViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) = model.sendData(
        23,
        ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(value)
            .array()
    ).getOrThrow()
}
