/*
 * Provides the shared flavor configuration: the API base URL and a privacy policy page picked by
 * the device language.
 */
package com.quarovik.oblebex.data.config

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChinaFlavorConfig @Inject constructor() : InternalFlavorConfig {
    /**
     * When the oblebex.baseUrl JVM system property is set, it replaces the built-in base URL.
     */
    override val baseUrl = System.getProperty("oblebex.baseUrl") ?: "https://service.example/prod-api/app/"
    /**
     * The language is read once, when the singleton is built, so a later locale change does not
     * switch the page.
     */
    override val privacyPolicyUrl = if (Locale.getDefault().language == "zh") {
        "https://service.example/back/app/privacy-cn.html"
    } else {
        "https://service.example/back/app/privacy-en.html"
    }
}
