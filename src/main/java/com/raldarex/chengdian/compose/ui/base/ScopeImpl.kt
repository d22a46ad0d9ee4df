/*
 * Keeps the dialog's visibility and text in Compose state, so composables that read them recompose
 * when showLoading or hideLoading changes them.
 */
package com.raldarex.chengdian.compose.ui.base

import androidx.compose.runtime.mutableStateOf

class ScopeImpl : LoadingScreenScope {
    private val dialogVisibleState = mutableStateOf(false)
    private val textState = mutableStateOf("")

    override var dialogVisible: Boolean
        get() = dialogVisibleState.value
        /**
         * The setter is private, so only showLoading and hideLoading change visibility.
         */
        private set(value) {
            dialogVisibleState.value = value
        }

    override var text: String
        get() = textState.value
        private set(value) {
            textState.value = value
        }

    override fun showLoading(text: String?) {
        dialogVisible = true
        this.text = text ?: ""
    }

    override fun hideLoading() {
        // The text stays as it is until the next showLoading.
        dialogVisible = false
    }
}
