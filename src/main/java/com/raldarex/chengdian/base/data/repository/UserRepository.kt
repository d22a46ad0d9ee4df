/*
 * Sends user feedback as a multipart request, with four plain-text parts keyed id, remark, tel and
 * type and an optional log file under the "files" part name. It also fetches feedback content from
 * the shared user API. Both return the raw Retrofit Response, so callers must check the status and
 * body themselves.
 */
package com.raldarex.chengdian.base.data.repository

import com.raldarex.chengdian.base.data.model.BaseResponse
import com.raldarex.chengdian.base.data.model.FeedbackContentData
import com.raldarex.chengdian.base.data.remote.RetrofitInstance
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.io.File

object UserRepository {

    suspend fun sendFeedback(
        androidId: String,
        content: String,
        contact: String,
        type: String,
        logFilePath: String?
    ): Response<BaseResponse<String>> {
        // The initial capacity of 4 matches the four text fields added below.
        val map = HashMap<String, RequestBody>(4)
        val idReq = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), androidId)
        val remarkReq = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), content)
        val telReq = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), contact)
        val typeReq = RequestBody.create("text/plain; charset=utf-8".toMediaTypeOrNull(), type)
        map["id"] = idReq
        map["remark"] = remarkReq
        map["tel"] = telReq
        map["type"] = typeReq
        val files = arrayListOf<MultipartBody.Part>()
        // The log is attached only when the path is non-empty and the file exists. Otherwise an
        // empty file list is sent and the missing log is silently left out.
        if (!logFilePath.isNullOrEmpty()) {
            val file = File(logFilePath)
            if (file.exists()) {
                // The file's bytes are read when OkHttp writes the request body, not at this
                // point.
                val fileReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                files.add(MultipartBody.Part.createFormData("files", file.name, fileReq))
            }
        }
        return RetrofitInstance.userApi.sendFeedback(map, files)
    }

    suspend fun feedbackContent(): Response<BaseResponse<FeedbackContentData>> {
        return RetrofitInstance.userApi.feedbackContent()
    }

}
