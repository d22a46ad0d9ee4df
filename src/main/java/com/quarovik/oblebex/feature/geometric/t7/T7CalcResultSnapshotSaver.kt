/*
 * Renders the result snapshot for the given UI state into a bitmap through the activity, then
 * passes that bitmap to the save callback.
 */
package com.quarovik.oblebex.feature.geometric.t7

import android.app.Activity
import android.graphics.Bitmap
import com.quarovik.oblebex.feature.geometric.createBitmap
import kotlinx.coroutines.CoroutineScope

internal class T7CalcResultSnapshotSaver(
    val activity: Activity?,
    val onSaveSnapshot: (Bitmap) -> Unit,
    val uiState: T7GeometricCalcUiState
) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the activity is null, nothing is rendered and the callback is never called.
        activity?.let { act ->
            val bitmap = createBitmap(act) { T7CalcResultSnapshot(uiState) }
            onSaveSnapshot(bitmap)
        }
    }
}
