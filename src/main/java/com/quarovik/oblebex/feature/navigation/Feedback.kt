/*
 * Serializable object for the feedback destination, with no arguments.
 */
package com.quarovik.oblebex.feature.navigation

import kotlinx.serialization.Serializable

@Serializable
object Feedback
