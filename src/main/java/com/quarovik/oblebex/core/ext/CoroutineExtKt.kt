/*
 * Coroutine helpers that launch a flow collection, wrap a timed block in a Result, and resume a
 * suspended continuation only while it is still active.
 */
package com.quarovik.oblebex.core.ext

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * 将 Flow 收集在指定 CoroutineScope 中。
 */
fun <T> Flow<T>.collectIn(scope: CoroutineScope) {
    // Values are discarded, so only upstream side effects such as onEach matter, and collection
    // ends when scope is cancelled.
    scope.launch { collect { } }
}

/**
 * 带超时的 runCatching，超时后返回 Result.failure(TimeoutCancellationException)
 */
suspend fun <T> runCatchingWithTimeout(
    timeoutMillis: Long,
    block: suspend CoroutineScope.() -> T
): Result<T> = runCatching {
    withTimeout(timeoutMillis, block)
}

/**
 * 若协程仍在活跃状态则以成功结果恢复 Continuation。
 */
fun <T> CancellableContinuation<T>.resumeWhenActive(value: T) {
    // Once resumed or cancelled the continuation is no longer active, so a late value is dropped
    // instead of resuming it twice.
    if (isActive) {
        resumeWith(Result.success(value))
    }
}

/**
 * 若协程仍在活跃状态则以异常结果恢复 Continuation。
 */
fun <T> CancellableContinuation<T>.resumeWithExceptionWhenActive(exception: Throwable) {
    if (isActive) {
        resumeWith(Result.failure(exception))
    }
}
