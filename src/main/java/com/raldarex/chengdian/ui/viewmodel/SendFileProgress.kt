/*
 * Scales a fraction to 0–99, e.g. 0.5 gives 50.
 */
package com.raldarex.chengdian.ui.viewmodel

import kotlin.math.roundToInt

private fun sendFileProgress(onProgressUpdate: (Int) -> Unit, progress: Double) {
    onProgressUpdate((progress * 99).roundToInt())
}
