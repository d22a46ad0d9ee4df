/*
 * Groups composable lambdas for the sport records screen: an empty-state placeholder and two
 * previews. The placeholder takes a BoxWithConstraintsScope so its top padding follows the
 * parent's measured height; with a maxHeight of 600.dp, the padding is 180.dp. The previews build
 * UiState.Success values and pass them to SportRecordsScreen with no-op refresh and click
 * callbacks.
 */
package com.raldarex.chengdian.feature.sport.records

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.data.repository.SportRecordRepository
import com.raldarex.chengdian.core.ui.model.UiState

object SportRecordsScreenComposables {

    // Placeholder shown when there are no records, pushed down by 30% of the available height.
    val noRecordsSection: @Composable (BoxWithConstraintsScope) -> Unit = { boxScope ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = boxScope.maxHeight * 0.3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it and only the tip text is read.
            Image(
                painter = painterResource(id = R.drawable.img_no_history),
                contentDescription = null
            )
            // White at 0.3 alpha dims the tip text.
            Text(
                text = stringResource(id = R.string.no_ride_record_tips),
                modifier = Modifier.padding(10.dp),
                color = Color.White.copy(alpha = 0.3f),
                fontSize = 16.sp
            )
        }
    }

    /**
     * Supplies a success state with zero records, so the preview shows the screen with an empty
     * list rather than loading or error.
     */
    val emptyPreview: @Composable () -> Unit = {
        val state = UiState.Success(emptyList<SportRecordRepository.SportRecord>())
        SportRecordsScreen(
            uiState = state,
            onRefresh = {},
            onRecordClick = {}
        )
    }

    /**
     * Supplies a single record. Its time is read from the clock each time this lambda composes, so
     * the shown date changes between renders.
     */
    val filledPreview: @Composable () -> Unit = {
        val state = UiState.Success(
            listOf(
                SportRecordRepository.SportRecord(
                    id = 220,
                    duration = 80L,
                    time = System.currentTimeMillis(),
                    serialNumber = ""
                )
            )
        )
        SportRecordsScreen(
            uiState = state,
            onRefresh = {},
            onRecordClick = {}
        )
    }
}
