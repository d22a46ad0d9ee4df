/*
 * Decodes one ECG packet into an EcgDataPoint by reading little-endian floats at fixed byte
 * offsets.
 */
package com.quarovik.oblebex.ble.nordic.utils

import com.quarovik.oblebex.ble.api.model.EcgDataPoint
import com.quarovik.oblebex.ble.api.utils.EcgDataParser
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt

@Singleton
class EcgDataParserImpl @Inject constructor() : EcgDataParser {
    override fun invoke(byteArray: ByteArray): EcgDataPoint {
        val buffer = ByteBuffer.wrap(byteArray)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.position(4) // Offset to the first float
        val originValue = buffer.getFloat()
        // The second value is the float in bytes 20 to 23, rounded to the nearest Int, so 61.6
        // becomes 62. Arrays shorter than 24 bytes throw instead of returning.
        buffer.position(20)
        val hrv = buffer.getFloat().roundToInt()
        
        return EcgDataPoint(originValue, hrv)
    }
}
