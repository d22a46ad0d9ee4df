package com.quarovik.oblebex.data.remote.dto

import com.quarovik.oblebex.domain.model.BusinessException
import kotlinx.serialization.Serializable

/**
 * 通用响应包装实体。
 *
 * @param returnCode 状态码，200表示成功
 * @param returnMsg 响应消息
 * @param data 响应数据
 */
@Serializable
data class BaseResponse<T>(
    val returnCode: Int,
    val returnMsg: String,
    private val data: T?,
) {
    /**
     * 若业务成功（returnCode == 200），返回 data；否则抛 BusinessException。
     */
    fun dataOrThrow(): T? {
        ensureSucceed()
        return data
    }

    /**
     * 若业务成功（returnCode == 200），返回非空 data；
     * 若 data 为 null 抛 IllegalStateException，非 200 抛 BusinessException。
     */
    fun requireData(): T {
        ensureSucceed()
        // Success with null data still fails here, with IllegalStateException rather than
        // BusinessException, so callers can tell the two cases apart.
        return checkNotNull(data) { "Response succeed but data is null: $returnMsg" }
    }

    private fun ensureSucceed() {
        // Only exactly 200 passes; any other code, including other 2xx values, throws.
        if (returnCode != BusinessException.CODE_SUCCEED) {
            throw BusinessException(code = returnCode, message = returnMsg)
        }
    }
}
