/*
 * Wraps a BaseResponse as a throwable; responseMessage gives its bare message, while message joins
 * statusCode and message.
 */
package com.raldarex.chengdian.exceptions

import com.brasaza.cfmoto.data.remote.entity.BaseResponse

class HttpResponseException(private val response: BaseResponse<*>) : Exception() {

    val responseMessage: String?
        get() = response.message

    override val message: String?
        get() = "statusCode=${response.statusCode}, message=${response.message}"

}
