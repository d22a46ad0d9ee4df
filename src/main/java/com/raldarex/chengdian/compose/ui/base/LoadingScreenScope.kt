/*
 * Lets content show or hide a loading dialog and read the dialog's state.
 */
package com.raldarex.chengdian.compose.ui.base

interface LoadingScreenScope {
    fun showLoading(text: String? = null)
    fun hideLoading()

    /* get */
    val dialogVisible: Boolean
    val text: String
}
