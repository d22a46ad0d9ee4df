/*
 * Stores the latest heart-rate samples in a fixed-size ring buffer, clamping each into valueRange,
 * and tracks their maximum plus a version counter that grows on every add and clear. Once full,
 * add overwrites the oldest sample; get reads samples oldest first.
 */
package com.quarovik.oblebex.feature.detail.belt

import kotlin.ranges.IntRange

class HeartRates(
    val capacity: Int = HEART_RATE_CHART_CAPACITY,
    private val valueRange: IntRange = 50..220,
) {
    private val data = IntArray(capacity)
    private var index = 0
    private var size = 0

    var version = 0L
        private set

    var max = valueRange.first
        private set

    fun add(value: Int) {
        val safeValue = value.coerceIn(valueRange)
        // When full, the write slot holds the oldest sample, so that is the one evicted.
        val evictedValue = if (size == capacity) data[index] else null
        data[index] = safeValue
        index = (index + 1) % capacity
        if (size < capacity) size++
        updateMaxAfterAdd(safeValue, evictedValue)
        version++
    }

    fun clear() {
        index = 0
        size = 0
        // The array contents stay in place; size 0 alone hides the old samples from get.
        max = valueRange.first
        version++
    }

    fun size(): Int = size

    fun isEmpty(): Boolean = size == 0

    operator fun get(index: Int): Int {
        require(index in 0 until size) {
            "index $index out of range [0, $size)"
        }
        // Ring buffer: the oldest sample sits `size` slots behind the write index.
        val position = (this.index - size + index + capacity) % capacity
        return data[position]
    }

    private fun updateMaxAfterAdd(addedValue: Int, evictedValue: Int?) {
        val currentMax = max
        // With max 180, evicting 120 only needs a compare with the new value, but evicting 180
        // forces a full rescan.
        when {
            evictedValue == null -> max = maxOf(currentMax, addedValue)
            evictedValue < currentMax -> max = maxOf(currentMax, addedValue)
            else -> recomputeMax()
        }
    }

    private fun recomputeMax() {
        if (size == 0) {
            max = valueRange.first
            return
        }
        var result = valueRange.first
        repeat(size) { offset ->
            result = maxOf(result, get(offset))
        }
        max = result
    }
}
