/*
 * Declares P2Detail as a serializable object with no properties to carry.
 */
package com.quarovik.oblebex.feature.detail.p2

import kotlinx.serialization.Serializable

@Serializable
object P2Detail
