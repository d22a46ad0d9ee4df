/*
 * Hosts an Android WebView as the sole item of a LazyColumn, sized by fillParentMaxSize to fill
 * the list's viewport.
 */
package com.raldarex.chengdian.compose.ui.components

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LazyWebView(url: String, modifier: Modifier = Modifier) {
    LazyColumn(modifier) {
        item {
            // The factory builds the WebView once; update sets a WebViewClient so links open
            // inside the view, then loads url.
            AndroidView(
                modifier = Modifier.fillParentMaxSize(),
                factory = { context ->
                    // 初始化
                    WebView(context)
                },
                update = { view ->
                    // 初始化、状态更新
                    view.webViewClient = WebViewClient()
                    view.loadUrl(url)
                }
            )
        }
    }
}
