/*
 * Shows a page full-screen in an Android WebView inside the app scaffold, whose back action calls
 * onBackClick.
 */
package com.quarovik.oblebex.feature.web

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.quarovik.oblebex.core.ui.CycScaffold

@Composable
fun WebViewScreen(title: String, url: String, onBackClick: () -> Unit) {
    CycScaffold(title = title, onBackPressed = onBackClick) {
        // factory builds the WebView once; update calls loadUrl with the current url after
        // creation and may run again on later recompositions.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> WebView(context) },
            update = { webView ->
                webView.loadUrl(url)
            }
        )
    }
}
