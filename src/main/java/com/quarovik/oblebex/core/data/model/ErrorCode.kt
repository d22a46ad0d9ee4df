/*
 * Numeric API return codes; 200 marks success in a response's returnCode.
 */
package com.quarovik.oblebex.core.data.model

/**
 * API 通用错误码
 */
object ErrorCode {
    const val SUCCEED = 200
    const val FEEDBACK_MAX = 1006005
}
