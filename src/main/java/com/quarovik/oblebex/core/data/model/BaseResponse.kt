package com.quarovik.oblebex.core.data.model

/**
 * Base API response wrapper.
 *
 * @property returnCode   Business return code (200 = success).
 * @property returnMsg    Message returned with the code.
 * @property data         Actual payload; may be null.
 */
data class BaseResponse<T>(
    val returnCode: Int,
    val returnMsg: String,
    val data: T
)
