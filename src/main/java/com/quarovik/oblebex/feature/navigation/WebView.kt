/*
 * Serializable navigation destination that carries the title and URL of a web page.
 */
package com.quarovik.oblebex.feature.navigation

import kotlinx.serialization.Serializable

@Serializable
data class WebView(val title: String, val url: String)
