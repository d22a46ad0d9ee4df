/*
 * Response wrapper: a return code, a message and a nullable payload of type T.
 */
package com.raldarex.chengdian.core.data.model

data class BaseResponse<out T>(
    val returnCode: Int,
    val returnMsg: String,
    val data: T?
)
