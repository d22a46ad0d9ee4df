/*
 * Logging contract with one method per level; only the error method takes a throwable.
 */
package com.quarovik.oblebex.core.utils

interface ILogger {

    fun loge(tag: String?, msg: String, throwable: Throwable? = null)

    fun logi(tag: String, msg: String)

    fun logw(tag: String, msg: String)

    fun logv(tag: String, msg: String)

    fun logd(tag: String, msg: String)

    companion object
}
