/*
 * Pairs an Int status code with a typed value and optional extra data.
 */
package com.raldarex.chengdian.ui.base.status

class ProcessStatus<T>(
    val status: Int,
    val value: T,
    val extra: Any? = null
) {
    companion object {
        val STATUS_PROCESSING = 1
        val STATUS_PROCESS_COMPLETED = 2
        val STATUS_PROCESS_FAILED = 3
    }
}
