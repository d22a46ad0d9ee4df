package com.quarovik.oblebex.data.utils

import com.quarovik.oblebex.core.common.utils.ILogger
import com.quarovik.oblebex.core.common.utils.Logger

/**
 * Logger of the data layer; its messages go to the app's Logger.
 */
object DataLogger : ILogger by Logger
