/*
 * Logging contract with one method per level, where only loge takes an optional throwable. The
 * empty companion gives extension functions a place to hang on ILogger.Companion.
 */
package com.raldarex.chengdian.common.utils

interface ILogger {

    fun logi(tag: String, msg: String)

    fun logw(tag: String, msg: String)

    fun logd(tag: String, msg: String)

    fun loge(tag: String, msg: String, throwable: Throwable? = null)

    fun logv(tag: String, msg: String)

    companion object
}
