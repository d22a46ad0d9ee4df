/*
 * Serializable singleton with no properties, so only its identity is encoded.
 */
package com.quarovik.oblebex.feature.geometric

import kotlinx.serialization.Serializable

@Serializable
data object FittingResult
