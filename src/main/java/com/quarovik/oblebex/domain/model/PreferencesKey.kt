/*
 * Binds each preference key string to its value type, for example PrivacyState to Boolean.
 */
package com.quarovik.oblebex.domain.model

/**
 * Type-safe preferences access configuration
 */
sealed class PreferencesKey<T>(val key: String) {
    data object PrivacyState : PreferencesKey<Boolean>("key_privacy_state")
    data object AndroidId : PreferencesKey<String>("key_android_id")
    data object DeviceType : PreferencesKey<String>("key_device_type")
}
