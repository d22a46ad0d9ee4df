/*
 * Shows one sport record's image on a detail screen whose title comes from a string resource. A
 * remembered nullable Int pair starts as null and is given both to loadImageSize, run in a
 * coroutine, and to RecordDetailContent, which is drawn inside a padded, full-width box.
 */
package com.raldarex.chengdian.compose.ui.sport.records

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.compose.ui.base.SecondaryScreen

@Composable
fun SportRecordDetailScreen(imgPath: String, modifier: Modifier = Modifier) {
    SecondaryScreen(title = stringResource(R.string.sport_detail), modifier = modifier) {
        val imageSizeState = remember { mutableStateOf<Pair<Int, Int>?>(null) }

        // Keyed on imgPath, so the load runs again whenever the path changes, and the previous run
        // is cancelled. It does not rerun on plain recomposition.
        LaunchedEffect(imgPath) {
            loadImageSize(imgPath, imageSizeState)
        }

        BoxWithConstraints(
            Modifier
                .padding(16.dp)
                .fillMaxWidth().weight(1f)) {
            RecordDetailContent(imgPath, imageSizeState)
        }
    }
}
