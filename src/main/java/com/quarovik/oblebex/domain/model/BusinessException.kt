/*
 * Carries a numeric result code alongside the runtime exception's message.
 */
package com.quarovik.oblebex.domain.model

class BusinessException(val code: Int, message: String) : RuntimeException(message) {
    companion object {
        const val CODE_SUCCEED = 200
        const val CODE_FEEDBACK_MAX = 1006005
    }
}
