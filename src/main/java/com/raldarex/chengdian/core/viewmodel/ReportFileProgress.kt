/*
 * Scales progress by 99 and rounds, e.g. 0.5 gives 50.
 */
package com.raldarex.chengdian.core.viewmodel

import kotlin.math.roundToInt

suspend fun reportFileProgress(progress: Double, onProgressUpdate: (Int) -> Unit) {
    onProgressUpdate((progress * 99).roundToInt())
}
