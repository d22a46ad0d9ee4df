/*
 * Carries splash state; the privacy flag stays null until startup decides it.
 */
package com.raldarex.chengdian.feature.splash

data class SplashUiState(
    val isNeedShowPrivacyPolicyDialog: Boolean? = null
)
