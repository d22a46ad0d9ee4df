package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * 应用下载链接响应数据
 *
 * @param url 下载地址
 * @param region 地区
 */
@Serializable
data class AppDownloadLinkRsp(
    val url: String?,
    val region: String? = null,
)
