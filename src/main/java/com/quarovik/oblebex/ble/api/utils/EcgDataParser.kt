/*
 * Declares a parser that turns one raw byte array into one EcgDataPoint.
 */
package com.quarovik.oblebex.ble.api.utils

import com.quarovik.oblebex.ble.api.model.EcgDataPoint

/**
 * EcgData 解析器
 */
interface EcgDataParser {

    operator fun invoke(byteArray: ByteArray): EcgDataPoint

}
