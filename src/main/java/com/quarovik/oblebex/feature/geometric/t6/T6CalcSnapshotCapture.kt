/*
 * Renders the result snapshot composable for the given UI state into a bitmap through the
 * activity, then passes that bitmap to the save callback.
 */
package com.quarovik.oblebex.feature.geometric.t6

import android.app.Activity
import android.graphics.Bitmap
import com.quarovik.oblebex.feature.geometric.createBitmap

/**
 * 将 [T6CalcResultSnapshot] 绘制为位图后回传 [onSaveSnapshot]。
 */
suspend fun t6CalcSnapshotCapture(
    activity: Activity?,
    uiState: T6GeometricCalcUiState,
    onSaveSnapshot: (Bitmap) -> Unit,
) {
    val bitmap = activity?.let { createBitmap(it) {
        T6CalcResultSnapshot(uiState)
    } }
    // The callback runs only when a bitmap exists, and a null activity yields none.
    if (bitmap != null) {
        onSaveSnapshot(bitmap)
    }
}
