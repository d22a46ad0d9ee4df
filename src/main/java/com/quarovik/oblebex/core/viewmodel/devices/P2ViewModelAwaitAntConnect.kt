/*
 * Suspends until waitAntConnect returns, then passes its Boolean result through unchanged.
 */
package com.quarovik.oblebex.core.viewmodel.devices

internal suspend fun P2ViewModel.awaitAntConnect(): Boolean = waitAntConnect()
