/*
 * Serializable object for the home destination, with no arguments.
 */
package com.quarovik.oblebex.feature.navigation

import kotlinx.serialization.Serializable

@Serializable
object Home
