/*
 * Declares a streaming download endpoint that takes an absolute URL and a progress callback.
 */
package com.raldarex.chengdian.core.data.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * description: 下载 API
 */
interface DownloadApi {

    @Streaming
    @GET
    suspend fun download(@Url url: String, @Tag progressListener: ProgressListener): ResponseBody

    interface ProgressListener {
        /**
         *
         * @param bytesRead 已下载字节数
         * @param total 下载的总字节数
         */
        fun onProgressUpdate(bytesRead: Long, total: Long)
    }

}
