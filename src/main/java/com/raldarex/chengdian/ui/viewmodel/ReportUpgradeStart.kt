/*
 * Reports that an upgrade has started by passing 0 to the progress callback.
 */
package com.raldarex.chengdian.ui.viewmodel

suspend fun reportUpgradeStart(onProgressUpdate: (Int) -> Unit) {
    onProgressUpdate(0)
}
