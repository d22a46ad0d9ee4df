/*
 * Full-screen page with a titled top bar above a web view of the given URL; back clicks pop the
 * navigation stack.
 */
package com.raldarex.chengdian.compose.ui.web

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.raldarex.chengdian.compose.ui.components.TopBar
import com.raldarex.chengdian.compose.ui.components.LazyWebView

@Composable
fun WebViewScreen(
    title: String,
    url: String,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // System-bar padding comes before the caller's modifier, so the caller's modifiers act inside
    // the padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .then(modifier)
    ) {
        TopBar(
            title = title,
            onBackClick = {
                navController.popBackStack()
            }
        )
        // weight(1f) gives the web view all the height left under the top bar.
        LazyWebView(
            url = url,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}
