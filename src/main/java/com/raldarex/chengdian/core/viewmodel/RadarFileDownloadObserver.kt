/*
 * Bridges an RxJava file download to a suspended coroutine. An error resumes it with the
 * exception, completion resumes it with the file's data, and each emitted array reports a progress
 * percentage.
 */
package com.raldarex.chengdian.core.viewmodel

import cn.leancloud.AVFile
import com.raldarex.chengdian.core.ext.resumeWhenActive
import com.raldarex.chengdian.core.ext.resumeWithExceptionWhenActive
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import kotlin.math.roundToInt

private class RadarFileDownloadObserver(
    private val continuation: CancellableContinuation<ByteArray>,
    private val file: AVFile,
    private val onProgressUpdate: (Int) -> Unit,
) : Observer<ByteArray> {
    override fun onError(e: Throwable) {
        continuation.resumeWithExceptionWhenActive(e)
    }

    override fun onComplete() {
        continuation.resumeWhenActive(file.data)
    }

    override fun onSubscribe(d: Disposable) {
        // 无须处理
    }

    override fun onNext(t: ByteArray) {
        // Percent of t.size over the file's data size, e.g. 512 of 2048 bytes gives 25.
        val progress = (t.size.toDouble() * 100 / file.data.size).roundToInt()
        onProgressUpdate(progress)
    }

}
