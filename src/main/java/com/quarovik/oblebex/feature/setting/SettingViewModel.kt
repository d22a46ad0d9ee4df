/*
 * A Hilt view model that exposes the privacy policy URL taken from the injected FlavorConfig.
 */
package com.quarovik.oblebex.feature.setting

import androidx.lifecycle.ViewModel

import com.quarovik.oblebex.domain.config.FlavorConfig

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class SettingViewModel @Inject constructor(
    flavorConfig: FlavorConfig,
) : ViewModel() {
    /**
     * Read once at construction; flavorConfig is a plain parameter, not a kept field.
     */
    val privacyPolicyUrl: String = flavorConfig.privacyPolicyUrl
}
