/*
 * Reports progress as 100 through the supplied callback whenever invoked.
 */
package com.quarovik.oblebex.core.viewmodel

class ReportInternalProgress(private val onProgressUpdate: (Int) -> Unit) {
    operator fun invoke() {
        onProgressUpdate(100)
    }
}
