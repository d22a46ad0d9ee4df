/*
 * Builds a four-byte little-endian payload from the device type, action and device id. It sends
 * the payload, then suspends until the ViewModel's extra-info deferred is completed.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceItem
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceType
import com.quarovik.oblebex.core.ui.page.devices.p6.getTypeInt

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class SetAntDeviceConnectStateAction constructor(
    private val deviceType: AntDeviceType,
    private val action: Int,
    private val device: AntDeviceItem,
    private val model: P6ViewModel
) {
    /**
     * The id is cut to 16 bits, so id 300 goes out as bytes 2C 01. A failed send throws before any
     * waiting.
     */
    suspend operator fun invoke(scope: CoroutineScope): P6ViewModel.ExtraInfo {
        // Payload: device type, action, device id (little-endian)
        val buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
            .put(deviceType.getTypeInt().toByte())
            .put(action.toByte())
            .putShort(device.id.toShort())

        // Set before sending, so the deferred already exists when a reply is handled.
        model.readExtraInfoDeferred = CompletableDeferred<P6ViewModel.ExtraInfo>()
        model.sendData(
            22, buffer.array()
        ).getOrThrow()
        return model.readExtraInfoDeferred!!.await()
    }
}
