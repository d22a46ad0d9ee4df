package com.quarovik.oblebex.feature.utils

import com.quarovik.oblebex.core.common.utils.ILogger
import com.quarovik.oblebex.core.common.utils.Logger

/**
 * Logger of the feature module; its messages go to the app's Logger.
 */
object FeatureLogger : ILogger by Logger
