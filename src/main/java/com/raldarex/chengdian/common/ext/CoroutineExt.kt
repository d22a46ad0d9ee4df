/*
 * Runs timed suspending work inside a Result, and resumes continuations only while they are still
 * active, so ones already resumed or cancelled are skipped.
 */
package com.raldarex.chengdian.common.ext

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

suspend fun <T> runCatchingWithTimeout(
  timeoutMillis: Long,
  block: suspend CoroutineScope.() -> T,
): Result<T> {
  // A timeout surfaces as a failed Result rather than a thrown exception.
  return runCatching { withTimeout(timeoutMillis, block) }
}

inline fun <T> CancellableContinuation<T>.resumeWhenActive(value: T) {
  if (isActive) resumeWith(Result.success(value))
}

inline fun <T> CancellableContinuation<T>.resumeWithExceptionWhenActive(exception: Throwable) {
  if (isActive) resumeWith(Result.failure(exception))
}
