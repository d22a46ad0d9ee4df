/*
 * Wraps a lambda as a LiveData Observer that forwards every value to it. Equality and hash follow
 * the wrapped function, so two wrappers around the same lambda count as one observer.
 */
package com.raldarex.chengdian.ui.page.devices

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class F1DetailObserver(private val function: (Any?) -> Unit):Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
