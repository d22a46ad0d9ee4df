/*
 * Serializable feedback text per language plus a weChat field, with lookup by language code.
 */
package com.quarovik.oblebex.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackContentData(
    val cn: String,
    val de: String,
    val en: String,
    val es: String,
    val fr: String,
    val it: String,
    val ja: String,
    val weChat: String
) {
    /**
     * "zh" maps to cn; any unlisted code, such as "pt", falls back to en, and weChat is never
     * returned.
     */
    fun getContent(language: String): String {
        return when (language) {
            "zh" -> cn
            "de" -> de
            "es" -> es
            "fr" -> fr
            "it" -> it
            "ja" -> ja
            else -> en
        }
    }
}
