package com.quarovik.oblebex.ble.nordic.ext

import no.nordicsemi.android.ble.data.Data

/**
 * 解析[Data]
 */
internal fun <T> Data.parseWithBuffer(offset: Int = 0, parse: DataBuffer.() -> T): T =
    parse(DataBuffer.wrap(this, offset))
