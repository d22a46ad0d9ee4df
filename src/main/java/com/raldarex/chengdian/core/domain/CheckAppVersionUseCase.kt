/*
 * Asks the device API whether a newer app version exists and turns the reply into an UpgradeInfo
 * wrapped in a Result. The installed versionName is sent, the HTTP response is checked, and then
 * the payload is mapped. Any exception along this chain becomes a failure, which is logged before
 * it is returned.
 */
package com.raldarex.chengdian.core.domain

import android.content.Context

import com.raldarex.chengdian.core.data.api.DeviceApi
import com.raldarex.chengdian.core.data.model.AppUpgradeReq
import com.raldarex.chengdian.core.data.remote.RetrofitInstance
import com.raldarex.chengdian.core.ext.getPackageInfoCompat
import com.raldarex.chengdian.core.utils.LogHelper

class CheckAppVersionUseCase {

    companion object {
        private const val TAG = "CheckAppVersionUseCase"
    }

    private val service: DeviceApi = RetrofitInstance.deviceApi

    /**
     * Success(null) means there is no upgrade: the body or its data was null, or isUpdate was
     * false or null. Failure covers a missing versionName, an unsuccessful HTTP response, or an
     * update reply that lacks ver or url.
     */
    suspend operator fun invoke(context: Context): Result<UpgradeInfo?> {
        val result = runCatching {
            // 获取当前 App 版本信息
            val appVersion = context.getPackageInfoCompat()?.versionName
                ?: throw IllegalStateException("get appVersion failde")
            val req = AppUpgradeReq(appVersion = appVersion)
            service.checkAppUpgrade(req)
        }.mapCatching {
            if (!it.isSuccessful) {
                throw IllegalArgumentException(it.message())
            }
            it.body()?.data
        }.mapCatching { rsp ->
            rsp?.let {
                if (it.isUpdate != true) {
                    return@let null
                }
                UpgradeInfo(
                    isForceUpgrade = it.isForceUpgrade ?: false,
                    content = it.remark ?: "",
                    version = it.ver ?: throw IllegalStateException("version is null:$it"),
                    url = it.url ?: throw IllegalStateException("url is null:$it")
                )
            }
        }
        // Logging only observes the failure; the caller still receives the same Result.
        result.exceptionOrNull()?.let {
            LogHelper.loge(TAG, "checkAppUpgrade failed ${it.message}")
        }
        return result
    }

    /**
     * @property isForceUpgrade 是否强制升级 false：否，true：是
     * @property content 升级内容
     * @property version 最新版本号
     * @property url 升级包下载地址
     */
    data class UpgradeInfo(
        val isForceUpgrade: Boolean,
        val content: String,
        val version: String,
        val url: String
    )
}
