/*
 * Holds a page title and URL as a value kotlinx.serialization can encode and decode.
 */
package com.raldarex.chengdian.compose.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class WebView(val title: String, val url: String)
