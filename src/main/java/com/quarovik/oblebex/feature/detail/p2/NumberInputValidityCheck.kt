/*
 * Briefly marks an input as invalid by clearing a shared flag for 500 ms, then setting it back to
 * true.
 */
package com.quarovik.oblebex.feature.detail.p2

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * 短暂标记输入无效, 500ms 后恢复
 */
private suspend fun valueValidityCheck(valueValid: MutableState<Boolean>) {
    valueValid.value = false
    delay(500)
    valueValid.value = true
}
