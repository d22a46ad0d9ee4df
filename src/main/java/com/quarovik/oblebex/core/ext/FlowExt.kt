/*
 * Flow helpers: one collects inside the owner's lifecycle scope, restarting each time the given
 * state is reached and cancelling below it; the other turns elements into a keyed snapshot list.
 */
package com.quarovik.oblebex.core.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 *
 * 收集流，并绑定组件生命周期
 */
fun <T> Flow<T>.collectOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>,
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            collect(collector)
        }
    }
}


/**
 * map元素唯一的流
 * key保持唯一，使用新元素覆盖
 */
fun <T, K> Flow<T>.map2ListFlow(keySelector: (T) -> K): Flow<List<T>> {
    return flow {
        val map = linkedMapOf<K, T>()
        collect {
            // A repeated key keeps its first position, e.g. A1,B,A2 emits [A1],[A1,B],[A2,B].
            map[keySelector(it)] = it
            // Copying makes each emitted list a snapshot unaffected by later updates.
            emit(map.values.toList())
        }
    }.flowOn(Dispatchers.Default)
}
