/*
 * Reports progress as 0 through the supplied callback whenever invoked.
 */
package com.quarovik.oblebex.core.viewmodel

class ReportStartProgress(private val onProgressUpdate: (Int) -> Unit) {
    operator fun invoke() {
        onProgressUpdate(0)
    }
}
