package com.quarovik.oblebex.ble.nordic.utils

import com.quarovik.oblebex.core.common.utils.ILogger
import com.quarovik.oblebex.core.common.utils.Logger

/**
 * Logger of the BLE module: each call goes to the app's Logger under the caller's tag.
 */
object BleLogger : ILogger by Logger
