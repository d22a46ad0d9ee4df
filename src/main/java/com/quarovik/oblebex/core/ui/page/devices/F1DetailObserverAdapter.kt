/*
 * Wraps a one-argument function as a LiveData Observer that passes every value to it. Equality and
 * hash code are taken from the wrapped function, so two adapters around the same function compare
 * as equal observers.
 */
package com.quarovik.oblebex.core.ui.page.devices

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class F1DetailObserverAdapter internal constructor(private val function: Function1<Any?, Unit?>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.functionDelegate == other.functionDelegate
        } else {
            return false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
