/*
 * Shows a list of the user's sport records, read from the UiState exposed by
 * SportRecordsViewModel. The route passes that state to SportRecordsScreen and reduces each item
 * click to the record's image path. The screen branches on the state: None draws nothing, Loading
 * shows LoadingDialog, and a Success with data shows the list, or EmptyView when the list is
 * empty. Each row shows the average power, the workout duration as hours:minutes:seconds, and the
 * record timestamp in the device's time zone.
 */
package com.raldarex.chengdian.feature.sport.records

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.data.repository.SportRecordRepository
import com.raldarex.chengdian.core.ext.noRippleClickable
import com.raldarex.chengdian.core.ui.CycScaffold
import com.raldarex.chengdian.core.ui.components.dialog.LoadingDialog
import com.raldarex.chengdian.core.ui.model.UiState
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// 运动记录界面，运动记录入口
@Composable
fun SportRecordsScreenRoute(
    onBackClick: () -> Unit,
    onSportRecordItemClick: (recordImgPath: String) -> Unit,
    viewModel: SportRecordsViewModel = viewModel(),
) {
    val recordsState = viewModel.recordsState
    // Callers of the route only ever receive recordImgPath; the full SportRecord stays inside this
    // file.
    SportRecordsScreen(
        uiState = recordsState,
        onBackPressed = onBackClick,
        onItemClick = {
            onSportRecordItemClick(it.recordImgPath)
        }
    )
}

@Composable
fun SportRecordsScreen(
    uiState: UiState<List<SportRecordRepository.SportRecord>>,
    onBackPressed: () -> Unit,
    onItemClick: (SportRecordRepository.SportRecord) -> Unit,
) {
    CycScaffold(
        title = stringResource(R.string.sport_record),
        onBackPressed = onBackPressed
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The UiState branches are chosen inside one full-size Box, so LoadingDialog and the
            // list share the same area under the scaffold title bar.
            when (uiState) {
                is UiState.None -> Unit
                is UiState.Loading -> LoadingDialog()
                is UiState.Error -> uiState.throwable
                is UiState.Success -> uiState.data.let {
                    // A Success with zero records falls through to EmptyView instead of an empty
                    // LazyColumn.
                    if (it.isNotEmpty()) {
                        SportRecordList(uiState.data, onItemClick)
                    } else {
                        EmptyView()
                    }
                }
            }
        }

    }
}

@Composable
private fun EmptyView() {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
    ) {

    }
}

@Composable
private fun SportRecordList(
    list: List<SportRecordRepository.SportRecord>,
    onItemClick: (SportRecordRepository.SportRecord) -> Unit,
) {
    // The 16dp side padding sits on the LazyColumn itself, so every card is inset equally, and
    // spacedBy puts 8dp only between cards, not before the first one.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No key is given to items, so rows are identified by their position in the list.
        items(list) {
            SportRecordItem(it, Modifier.fillMaxWidth()) {
                onItemClick(it)
            }
        }
    }
}

@Composable
private fun SportRecordItem(
    record: SportRecordRepository.SportRecord,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here: background and noRippleClickable come before padding, so both
    // the rounded card colour and the tap area cover the 12dp and 16dp inner padding.
    Row(
        modifier = modifier
            .background(
                color = ObleBexTheme.colorScheme.cardBg,
                shape = RoundedCornerShape(12.dp)
            )
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.ic_history_list_ride), contentDescription = null)

        // weight(1f) lets this column take all width left over, which pushes the record time and
        // the trailing icon to the right edge.
        Column(modifier = Modifier
            .weight(1f)
            .padding(horizontal = 11.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "${record.avgPower}W",
                    modifier = Modifier.padding(end = 6.dp),
                    color = ObleBexTheme.colorScheme.textH1,
                    fontSize = 16.sp
                )
                Image(painter = painterResource(R.drawable.tag_avg), contentDescription = null)
            }
            Text(
                text = formatSportTime(record.sportTimeSeconds),
                color = ObleBexTheme.colorScheme.textH1.copy(alpha = 0.4f),
                fontSize = 13.sp
            )
        }

        Text(
            text = formatRecordTime(record.recordTimeMillis),
            modifier = Modifier.padding(end = 2.dp),
            color = ObleBexTheme.colorScheme.textH3,
            fontSize = 13.sp
        )
        Image(painter = painterResource(R.drawable.more), contentDescription = null)
    }
}

/**
 * Integer division splits the total, e.g. 3725 s gives 3725/3600=1 h, (3725%3600)/60=2 min,
 * 3725%60=5 s, so the text is "01:02:05". Hours do not wrap at 24, so 90000 s becomes "25:00:00".
 */
private fun formatSportTime(timeSeconds: Long): String {
    val hours = timeSeconds / 3600
    val minutes = (timeSeconds % 3600) / 60
    val seconds = timeSeconds % 60
    // Locale.US keeps the digits ASCII whatever the device language is.
    return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
}

/**
 * A missing timestamp shows as "--" instead of failing.
 */
private fun formatRecordTime(timeMills: Long?): String {
    if (timeMills == null) return "--"
    // The formatter is built on each call and bound to the system default zone, so the same millis
    // can read differently on devices set to different zones, e.g. 0 shows as "1970.01.01
    // 00:00:00" only in UTC.
    val formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss").withZone(ZoneId.systemDefault())
    return formatter.format(Instant.ofEpochMilli(timeMills))
}

@Composable
@Preview
private fun EmptySportRecordScreenPreview() {
    ObleBexTheme {

    }
}

@Composable
@Preview
private fun RecordItemPreview() {
    ObleBexTheme {

    }
}
