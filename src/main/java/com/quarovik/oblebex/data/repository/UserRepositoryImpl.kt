/*
 * Sends user feedback as a multipart request and fetches the feedback content text. sendFeedback
 * builds four text parts keyed by form field names, plus an optional log-file part. It hands both
 * to the API and unwraps the result with dataOrThrow.
 */
package com.quarovik.oblebex.data.repository

import com.quarovik.oblebex.data.remote.api.UserApi
import com.quarovik.oblebex.domain.repository.UserRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 针对用户相关 data 层数据访问的实现
 */
@Singleton
class UserRepositoryImpl @Inject constructor(
    private val userApi: UserApi,
) : UserRepository {

    companion object {
        /**
         * One plain-text UTF-8 type is shared by every text field; toMediaTypeOrNull yields null
         * only if the string cannot be parsed.
         */
        private val contentType: MediaType? = "text/plain; charset=utf-8".toMediaTypeOrNull()
    }

    override suspend fun fetchFeedbackContent(): String {
        return userApi.feedbackContent().requireData()
    }

    override suspend fun sendFeedback(
        androidId: String,
        content: String,
        contact: String,
        type: String,
        logFilePath: String
    ) {
        userApi.sendFeedback(
            buildDataMap(androidId, content, contact, type),
            buildFilePart(logFilePath)
        ).dataOrThrow()
    }

    private fun buildDataMap(
        androidId: String,
        content: String,
        contact: String,
        type: String
    ): Map<String, RequestBody> {
        // Field names differ from parameter names: content goes under remark and contact under
        // tel.
        return HashMap<String, RequestBody>(4).apply {
            this["id"] = androidId.toRequestBody(contentType)
            this["remark"] = content.toRequestBody(contentType)
            this["tel"] = contact.toRequestBody(contentType)
            this["type"] = type.toRequestBody(contentType)
        }
    }

    private fun buildFilePart(filePath: String): List<MultipartBody.Part> {
        val fileParts = mutableListOf<MultipartBody.Part>()
        val logFile = File(filePath)
        // A missing log file yields an empty list, so the feedback is still sent, just with no
        // files part.
        if (logFile.exists()) {
            val fileMediaType = "multipart/form-data".toMediaTypeOrNull()
            val requestBody = logFile.asRequestBody(fileMediaType)
            // The part is named files and carries the file's own name as its filename.
            val part = MultipartBody.Part.createFormData("files", logFile.name, requestBody)
            fileParts.add(part)
        }
        return fileParts
    }
}
