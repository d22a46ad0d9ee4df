/*
 * Compile-time Int constants for business result codes, inlined at each use.
 */
package com.raldarex.chengdian.core.data.model

/**
 * 业务错误码
 */
object ErrorCode {

    // 请求成功
    const val SUCCEED = 200

    const val FEEDBACK_MAX = 1006005                   // 意见反馈达到上限
}
