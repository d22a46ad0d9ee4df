/*
 * Reports that an upgrade has finished by passing 100 to the progress callback.
 */
package com.raldarex.chengdian.ui.viewmodel

suspend fun reportUpgradeComplete(onProgressUpdate: (Int) -> Unit) {
    onProgressUpdate(100)
}
