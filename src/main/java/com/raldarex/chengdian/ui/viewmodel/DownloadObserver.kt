/*
 * Bridges an RxJava download of a LeanCloud AVFile to a suspended coroutine. Each emitted chunk
 * reports a percentage, and a completion or an error resumes the waiting continuation.
 */
package com.raldarex.chengdian.ui.viewmodel

import cn.leancloud.AVFile
import com.raldarex.chengdian.common.ext.resumeWhenActive
import com.raldarex.chengdian.common.ext.resumeWithExceptionWhenActive
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import kotlin.math.roundToInt

class DownloadObserver(
    private val continuation: CancellableContinuation<ByteArray>,
    private val file: AVFile,
    private val onProgressUpdate: (Int) -> Unit
) : Observer<ByteArray> {
    override fun onError(e: Throwable) {
        // The download error becomes the exception thrown from the suspended call.
        continuation.resumeWithExceptionWhenActive(e)
    }

    override fun onComplete() {
        // The continuation receives the file's whole data, not any emitted chunk.
        continuation.resumeWhenActive(file.data)
    }

    /**
     * The Disposable is not kept.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ByteArray) {
        // The chunk size is taken as a share of the full data, e.g. 256 of 1024 bytes gives 25.
        onProgressUpdate((t.size * 100.0 / file.data.size).roundToInt())
    }
}
