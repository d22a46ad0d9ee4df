/*
 * Turns a progress fraction into a whole percentage, capped at 99.
 */
package com.quarovik.oblebex.core.viewmodel

import kotlin.math.roundToInt

private fun reportFileProgress(onProgressUpdate: (Int) -> Unit, progress: Double) {
    // 进度百分比上限是99%
    val progressValue = (progress * 99).roundToInt()
    onProgressUpdate(progressValue)
}
