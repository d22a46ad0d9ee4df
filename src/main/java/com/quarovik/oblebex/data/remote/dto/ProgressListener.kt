/*
 * Callback for reporting progress as bytes read so far against a total.
 */
package com.quarovik.oblebex.data.remote.dto

interface ProgressListener {
    fun onProgressUpdate(bytesRead: Long, total: Long)
}
