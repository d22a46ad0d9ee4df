/*
 * Shows a list of sport records, taken from a view model's UiState, inside a titled scaffold with
 * a back action. The route composable reads the view model's recordsState and passes it to the
 * stateless screen. The screen chooses between a loading dialog, the record list and an empty view
 * based on that state. Tapping a row sends only that record's image path upward. Each row shows
 * average power in watts, the duration as hours, minutes and seconds, and the record's local date
 * and time.
 */
package com.quarovik.oblebex.feature.sport.records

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

import com.quarovik.oblebex.core.data.repository.SportRecordRepository
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.dialog.LoadingDialog
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.model.UiState
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Keeps the screen free of the view model: a clicked record is reduced to its recordImgPath before
 * onSportRecordItemClick is called.
 */
@Composable
fun SportRecordsScreenRoute(
    onBackClick: () -> Unit,
    onSportRecordItemClick: (recordImgPath: String) -> Unit,
    viewModel: SportRecordsViewModel = viewModel(),
) {
    val recordsState = viewModel.recordsState
    SportRecordsScreen(
        uiState = recordsState,
        onBackPressed = onBackClick,
        onItemClick = { onSportRecordItemClick.invoke(it.recordImgPath) },
    )
}

@Composable
fun SportRecordsScreen(
    uiState: UiState<List<SportRecordRepository.SportRecord>>,
    onBackPressed: () -> Unit,
    onItemClick: (item: SportRecordRepository.SportRecord) -> Unit
) {
    CycScaffold(
        title = stringResource(R.string.sport_record),
        onBackPressed = onBackPressed,
    ) {
        Box(
            Modifier
                .fillMaxSize()
        ) {
            // The None branch draws nothing, so the box stays blank until another state arrives.
            when (uiState) {
                is UiState.Error -> {
                    val error = uiState.throwable

                }

                is UiState.Loading -> {
                    LoadingDialog()
                }

                is UiState.None -> {}
                is UiState.Success -> {
                    val records = uiState.data
                    // A successful but empty result shows EmptyView rather than a list with no
                    // rows.
                    if (records.isNotEmpty()) {
                        SportRecordList(records, onItemClick)
                    } else {
                        EmptyView()
                    }
                }
            }
        }
    }
}

@Composable
private fun SportRecordList(
    recordList: List<SportRecordRepository.SportRecord>,
    onItemClick: (item: SportRecordRepository.SportRecord) -> Unit
) {
    // The list fills the box, with 16dp of side padding and 8dp of space between rows.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(recordList) { record ->
            SportRecordItem(
                record = record,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onItemClick.invoke(record) }
            )
        }
    }
}

@Composable
private fun SportRecordItem(
    record: SportRecordRepository.SportRecord,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order matters here: background and noRippleClickable come before padding, so the
    // rounded card colour and the tap area both cover the padded space.
    Row(
        modifier
            .background(ObleBexTheme.colorScheme.cardBg, shape = RoundedCornerShape(12.dp))
            .noRippleClickable(onClick)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.ic_history_list_ride),
            contentDescription = null
        )
        // weight(1f) gives this column all remaining width, which pushes the date text and the
        // trailing image to the right edge.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 11.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "${record.avgPower}W",
                    fontSize = 16.sp,
                    color = ObleBexTheme.colorScheme.textH1,
                    modifier = Modifier.padding(end = 6.dp)
                )
                Image(
                    painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.tag_avg),
                    contentDescription = null
                )
            }

            // The duration uses textH1 at 40% alpha, so it looks dimmer than the power value above
            // it.
            Text(
                text = formatSportTime(record.sportTimeSeconds),
                fontSize = 13.sp,
                color = ObleBexTheme.colorScheme.textH1.copy(alpha = 0.4f)
            )

        }

        Text(
            text = formatRecordTime(record.recordTimeMillis),
            fontSize = 13.sp,
            color = ObleBexTheme.colorScheme.textH3,
            modifier = Modifier.padding(end = 2.dp)
        )

        Image(
            painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.more),
            contentDescription = null
        )
    }
}

/**
 * Splits a seconds count with division and remainder, and hours are not wrapped at 24. For
 * example, 3725 gives 1, 2 and 5, shown as "01:02:05", and 90000 gives "25:00:00". Locale.US keeps
 * the digits ASCII.
 */
private fun formatSportTime(timeSeconds: Long): String {
    val hours = timeSeconds / 3600
    val minutes = (timeSeconds % 3600) / 60
    val seconds = timeSeconds % 60

    return "%02d:%02d:%02d".format(Locale.US, hours, minutes, seconds)
}

/**
 * Turns epoch milliseconds into the device's default time zone using the pattern yyyy.MM.dd
 * HH:mm:ss. A null timestamp shows "--". A new formatter is built on every call.
 */
private fun formatRecordTime(timeMills: Long?): String {
    if (timeMills != null) {
        return DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss")
            .withZone(ZoneId.systemDefault())
            .format(Instant.ofEpochMilli(timeMills))
    }
    return "--"
}

@Composable
private fun EmptyView() {
    // Takes up the whole area but draws no content.
    BoxWithConstraints(Modifier.fillMaxSize()) {
    }
}

/**
 * The theme block is empty in this preview and in the next one, so both render nothing.
 */
@Preview
@Composable
private fun EmptySportRecordScreenPreview() {
    ObleBexTheme {
    }
}

@Preview
@Composable
private fun RecordItemPreview() {
    ObleBexTheme {
    }
}
