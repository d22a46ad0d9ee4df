/*
 * Provides ready-made composable lambdas for the sport records screen: one with a single sample
 * record, one with an empty successful list, and the tip shown when there are no ride records. The
 * two sample lambdas hand a UiState.Success straight to SportRecordsScreen together with two empty
 * callbacks. The tip lambda is an extension on BoxWithConstraintsScope, so it can only be invoked
 * inside a BoxWithConstraints, whose maxHeight drives its top padding.
 */
package com.quarovik.oblebex.feature.sport.records

import androidx.compose.foundation.Image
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

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.data.repository.SportRecordRepository
import com.quarovik.oblebex.core.ui.model.UiState

/**
 * SportRecordsScreen 相关的可组合 Lambda 集合（示例数据与空回调）。
 */
object ComposableSingletons {
    /**
     * The timestamp comes from System.currentTimeMillis() each time this lambda composes, so the
     * shown time varies between runs; the other record fields are fixed values.
     */
    internal val recordsSample: @Composable () -> Unit = {
        SportRecordsScreen(
            UiState.Success(
                listOf(
                    SportRecordRepository.SportRecord(
                        220,
                        80L,
                        System.currentTimeMillis(),
                        ""
                    ),
                )
            ),
            {},
            {}
        )
    }

    /**
     * Uses Success with an empty list rather than another UiState, pairing with recordsSample to
     * cover the zero-record case.
     */
    internal val emptyRecordsSample: @Composable () -> Unit = {
        SportRecordsScreen(
            UiState.Success(emptyList()),
            {},
            {}
        )
    }

    // 无骑行记录提示：距顶部为可用高度的 30%
    internal val noRecordTipsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = maxHeight * 0.3f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services skip the picture and the text
            // below carries the message.
            Image(
                painter = painterResource(R.drawable.img_no_history),
                contentDescription = null
            )
            // White at 30% alpha gives a dimmed tip; in a 600.dp tall box the column starts 180.dp
            // down, and this text adds 10.dp on every side.
            Text(
                text = stringResource(com.quarovik.oblebex.core.ui.R.string.no_ride_record_tips),
                modifier = Modifier.padding(10.dp),
                color = Color.White.copy(alpha = 0.3f),
                fontSize = 16.sp
            )
        }
    }
}
