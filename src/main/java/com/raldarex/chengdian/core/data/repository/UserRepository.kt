/*
 * Sends user feedback to the remote user API as a multipart request and fetches feedback content.
 * sendFeedback wraps four text fields as plain UTF-8 bodies and may attach one log file before
 * calling userApi.sendFeedback. feedbackContent returns the raw Retrofit Response, leaving status
 * checks to the caller.
 */
package com.raldarex.chengdian.core.data.repository

import com.raldarex.chengdian.core.data.model.BaseResponse
import com.raldarex.chengdian.core.data.model.FeedbackContentData
import com.raldarex.chengdian.core.data.remote.RetrofitInstance
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

object UserRepository {

    suspend fun sendFeedback(
        androidId: String,
        content: String,
        contact: String,
        type: String,
        logFilePath: String?
    ): BaseResponse<String> {
        // The capacity of 4 matches the four text fields id, remark, tel and type.
        val requestMap = HashMap<String, RequestBody>(4)
        requestMap["id"] =
            androidId.toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
        requestMap["remark"] = content.toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
        requestMap["tel"] = contact.toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
        requestMap["type"] = type.toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
        val parts = ArrayList<MultipartBody.Part>()
        // A log file is attached only when the path is non-empty and the file exists; otherwise an
        // empty parts list is sent.
        if (!logFilePath.isNullOrEmpty()) {
            val logFile = File(logFilePath)
            if (logFile.exists()) {
                val fileRequestBody = logFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // The part is sent under the form field "files", with the file's own name as its
                // filename.
                val part = MultipartBody.Part.createFormData("files", logFile.name, fileRequestBody)
                parts.add(part)
            }
        }
        val response = RetrofitInstance.userApi.sendFeedback(requestMap, parts)
        // Retrofit gives a null body for unsuccessful responses, so the !! here throws a
        // NullPointerException instead of returning an error.
        return response.body()!!
    }

    suspend fun feedbackContent(): Response<BaseResponse<FeedbackContentData>> {
        return RetrofitInstance.userApi.feedbackContent()
    }

}
