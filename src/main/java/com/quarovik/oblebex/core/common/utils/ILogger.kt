/*
 * Logging contract of four tag-and-message methods, two also taking an optional throwable; flush
 * does nothing unless overridden.
 */
package com.quarovik.oblebex.core.common.utils

/**
 * 日志接口定义
 */
interface ILogger {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String, throwable: Throwable? = null)
    fun e(tag: String, msg: String, throwable: Throwable? = null)
    
    /**
     * 刷新日志缓冲区
     */
    fun flush() {}
}
