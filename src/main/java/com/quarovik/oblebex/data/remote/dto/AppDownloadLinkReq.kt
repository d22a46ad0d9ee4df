package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * 获取应用下载链接请求参数
 *
 * @param platform 平台
 */
@Serializable
data class AppDownloadLinkReq(
    val platform: String,
)
