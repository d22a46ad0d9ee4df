/*
 * Declares a serializable singleton with no members, so kotlinx.serialization can encode it as a
 * value.
 */
package com.quarovik.oblebex.feature.detail.p2

import kotlinx.serialization.Serializable

@Serializable
object BindLeftPedal
