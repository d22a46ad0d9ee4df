/*
 * Reports download progress by wrapping each response body so that every read of its source passes
 * through ProgressSource. ProgressSource counts the bytes read and calls the ProgressListener
 * found as a tag on the request. A request without that tag gets the wrapper too, with no
 * listener.
 */
package com.quarovik.oblebex.data.remote.interceptor

import com.quarovik.oblebex.data.remote.dto.ProgressListener
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import javax.inject.Inject

    /**
     * 下载拦截器，用于监听下载进度
     */
    class DownloadInterceptor @Inject constructor() : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)

            val responseBody = response.body
            val progressResponseBody = ProgressResponseBody(
                responseBody!!,
                request.tag(ProgressListener::class.java)
            )

            return response.newBuilder()
                .body(progressResponseBody)
                .build()
        }
    }

    /**
     * 包装原始的ResponseBody，添加进度监听
     */
    private class ProgressResponseBody(
        private val delegate: ResponseBody,
        private val listener: ProgressListener?
    ) : ResponseBody() {

        /**
         * Created on the first source() call and then reused, so every caller reads the same
         * wrapped stream and the count is never reset.
         */
        private val bufferedSource: BufferedSource by lazy {
            ProgressSource(delegate.source()).buffer()
        }
        /**
         * OkHttp gives -1 when the length is unknown, and the listener then receives -1 as the
         * total.
         */
        private val totalBytes: Long = delegate.contentLength()

        override fun contentType(): MediaType? = delegate.contentType()

        override fun contentLength(): Long = delegate.contentLength()

        override fun source(): BufferedSource = bufferedSource

        // 带进度监听的Source实现
        private inner class ProgressSource(source: Source) : ForwardingSource(source) {
            private var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)

                // 更新已读取的字节数
                if (bytesRead != -1L) {
                    // At end of stream read returns -1, which is not added, so the listener gets
                    // one more call with the final figures, e.g. 1048576 of 1048576.
                    totalBytesRead += bytesRead
                }

                // 通知进度监听器
                listener?.onProgressUpdate(
                    totalBytesRead,
                    totalBytes
                )

                return bytesRead
            }
        }
    }
