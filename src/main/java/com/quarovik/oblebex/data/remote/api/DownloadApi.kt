/*
 * Declares a streaming GET to a caller-supplied URL and attaches the progress listener as a
 * request tag, where an interceptor can retrieve it.
 */
package com.quarovik.oblebex.data.remote.api

import com.quarovik.oblebex.data.remote.dto.ProgressListener

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

interface DownloadApi {
    @Streaming
    @GET
    suspend fun download(
        @Url url: String,
        @Tag progressListener: ProgressListener
    ): ResponseBody
}
