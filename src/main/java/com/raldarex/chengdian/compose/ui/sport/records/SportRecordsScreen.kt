/*
 * Shows the sport record list inside a SecondaryScreen and picks an empty area, a loading view or
 * the list from the screen state's load state. Each record becomes a card row with its average
 * power, sport duration and record time, and tapping a row hands that record to the state's
 * openSportRecord. The helpers receive the SecondaryScreenScope and run inside it, so their
 * modifiers can use weight to take the remaining height. Two previews render the whole screen and
 * a single list item.
 */
package com.raldarex.chengdian.compose.ui.sport.records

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
import androidx.navigation.compose.rememberNavController

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.data.repository.SportRecordRepository.SportRecord
import com.raldarex.chengdian.compose.ext.noRippleClickable
import com.raldarex.chengdian.compose.ui.base.SecondaryScreen
import com.raldarex.chengdian.compose.ui.base.SecondaryScreenScope
import com.raldarex.chengdian.compose.ui.theme.ObleBexTheme

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun SportRecordsScreen(modifier: Modifier = Modifier) {
    SecondaryScreen(
        modifier = modifier,
        title = stringResource(R.string.sport_record),
    ) {
        // The checks run in order. Idle shows the empty area and isLoading shows only the loading
        // view. A non-empty list is drawn, with the loading view added below it while the separate
        // loading flag is set. An empty list in any other state draws nothing.
        if (it.loadState.isIdle) {
            EmptyView(this)
        } else if (it.loadState.isLoading) {
            LoadingView(this)
        } else if (it.list.isNotEmpty()) {
            SportRecordList(this, it.list) { record -> it.openSportRecord(record) }
            if (it.loadState.loading) {
                LoadingView(this)
            }
        }
    }
}

@Composable
private fun SportRecordList(
    scope: SecondaryScreenScope,
    records: List<SportRecord>,
    onItemClick: (SportRecord) -> Unit,
) {
    // Runs with the scope as receiver, because weight comes from it; weight(1f) lets the list fill
    // whatever height is left under the title.
    scope.run {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp)
        ) {
            // Items are addressed by index with no keys, and every item reports the same content
            // type, null, so all rows can reuse each other's compositions.
            items(records.size, contentType = { null }) {
                val item = records[it]
                SportRecordItem(
                    item,
                    Modifier.fillMaxWidth()
                ) {
                    onItemClick(item)
                }

            }
        }
    }
}

@Composable
private fun SportRecordItem(
    record: SportRecord,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The corner radius is also used as the horizontal padding, so the content is inset as far as
    // the corners are rounded.
    val bg = ObleBexTheme.colorScheme.cardBg
    val radius = 12.dp
    Row(
        modifier
            .background(bg, shape = RoundedCornerShape(radius))
            .noRippleClickable(onClick)
            .padding(horizontal = radius, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This icon is fixed and not chosen from the record.
        Image(
            painter = painterResource(R.drawable.ic_history_list_ride),
            contentDescription = null
        )
        // Weight(1f) lets this column absorb the free width, which pushes the record time and
        // arrow to the row's end.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 11.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "${record.avgPower}W",
                    color = ObleBexTheme.colorScheme.textH1,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(
                        end = 6.dp
                    )
                )
                Image(
                    painter = painterResource(R.drawable.tag_avg),
                    contentDescription = null
                )
            }
            // The duration is drawn in the heading colour at 40% alpha, not in a separate theme
            // colour.
            Text(
                text = formatSportTime(record.sportTimeSeconds),
                color = ObleBexTheme.colorScheme.textH1.copy(alpha = 0.4f),
                fontSize = 13.sp
            )
        }
        Text(
            text = formatRecordTime(record.recordTimeMillis),
            color = ObleBexTheme.colorScheme.textH3,
            fontSize = 13.sp,
            modifier = Modifier.padding(
                end = 2.dp
            )
        )
        Image(
            painter = painterResource(R.drawable.more),
            contentDescription = null
        )
    }
}


private fun formatSportTime(timeSeconds: Long): String {
    // Hours are not wrapped at 24, so 3725 gives 1 h, 125 % 3600 / 60 = 2 min, 5 s and the text
    // "01:02:05", and 90000 gives "25:00:00". Locale.US keeps the digits ASCII whatever the device
    // locale.
    val hours = timeSeconds / 3600
    val minutes = (timeSeconds % 3600) / 60
    val seconds = timeSeconds % 60
    return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
}

private fun formatRecordTime(timeMills: Long?): String {
    // A missing record time is shown as "--" instead of being formatted.
    timeMills ?: return "--"
    // The formatter is built on each call and uses the device's default zone at that moment, so
    // the same millis can show different clock times on devices set to different zones.
    val formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss")
        .withZone(ZoneId.systemDefault())
    return formatter.format(Instant.ofEpochMilli(timeMills))
}

@Composable
private fun EmptyView(scope: SecondaryScreenScope) {
    scope.run {
        // The modifier is built inside the scope only so that weight(1f) is available; the empty
        // constraints box then just holds the remaining height.
        Modifier.fillMaxWidth()
            .weight(1f)
    }.let {
        BoxWithConstraints(it) {

        }
    }
}

@Composable
@Preview(name = "Empty Screen", showBackground = true)
private fun EmptySportRecordScreenPreview() {
    ObleBexTheme {
        Box(Modifier.fillMaxSize()) {
            // The screen gets its modifier from this Box, so align centres it in the preview.
            SportRecordsScreen(Modifier.align(Alignment.Center))
        }

    }

}

@Composable
@Preview(name = "Item", showBackground = true)
private fun RecordItemPreview() {
    ObleBexTheme {
        // A scope is built directly here, so the list can be previewed without going through
        // SecondaryScreen; the click handler does nothing.
        SportRecordList(
            SecondaryScreenScope(null, rememberNavController()),
            listOf(
                SportRecord(
                    1754276695043,
                    "0123456789abcdef0123456789abcdef",
                    "POWER",
                    1800,
                    "未知",
                    85.0,
                    1102L,
                    130,
                    92,
                    "203.0.113.10",
                    "SIGNATURE_PLACEHOLDER",
                    "8002",
                    72,
                    1500,
                    1754276095000L,
                    0,
                    88,
                    184,
                    "acme",
                    2545,
                    35.3,
                    24.0,
                    "sample_user",
                    21374L,
                    30.2,
                    8.0,
                    1755321027707L,
                )
            )
        ) {}
    }
}
