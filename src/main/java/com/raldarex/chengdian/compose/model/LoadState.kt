/*
 * Stores a loading, success or error state as a single unboxed value and tells them apart by the
 * object it wraps.
 */
package com.raldarex.chengdian.compose.model

@JvmInline
value class LoadState<out T> private constructor(val value: Any?) {

    val isLoading: Boolean get() = value === Loading
    /**
     * A null payload counts as none of the three states, so getOrNull returns null for it.
     */
    val isSuccess: Boolean get() = value !is Throwable && value !== Loading && value != null
    val isError: Boolean get() = value is Throwable

    fun getOrNull(): T? = if (isSuccess) @Suppress("UNCHECKED_CAST") (value as T) else null

    fun exceptionOrNull(): Throwable? = if (value is Throwable) value else null

    companion object {
        /**
         * This sentinel is matched by identity.
         */
        val Loading: Any = Any()

        fun <T> loading(): LoadState<T> = LoadState(Loading)
        fun <T> success(data: T): LoadState<T> = LoadState(data)
        fun <T> error(e: Throwable): LoadState<T> = LoadState(e)
    }
}
