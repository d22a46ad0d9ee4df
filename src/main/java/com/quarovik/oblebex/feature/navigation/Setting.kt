/*
 * Serializable singleton with no fields, so its type alone identifies it.
 */
package com.quarovik.oblebex.feature.navigation

import kotlinx.serialization.Serializable

@Serializable
object Setting
