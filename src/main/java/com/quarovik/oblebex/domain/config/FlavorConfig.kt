package com.quarovik.oblebex.domain.config

/**
 * Flavor build configuration interface
 */
interface FlavorConfig {
    /**
     * Each flavor supplies its own value through this property.
     */
    val privacyPolicyUrl: String
}
