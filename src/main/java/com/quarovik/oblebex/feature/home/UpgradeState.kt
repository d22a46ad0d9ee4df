/*
 * Upgrade progress: Init, or Downloading with a Float progress value.
 */
package com.quarovik.oblebex.feature.home

sealed interface UpgradeState {
    data object Init:UpgradeState
    data class Downloading(val progress: Float):UpgradeState
}
