/*
 * Renders a card for one pedal: a side letter, a connection indicator, the pedal image and four
 * info rows. PedalCard works out whether the pedal is connected or connecting from
 * pedalInfo.connectState. It uses those two flags to choose between a battery, a spinner or a
 * reconnect icon, and to dim the image and the info column. Each info line goes through
 * PedalInfoRow, which places the title at the left and the value, with an optional dot, at the
 * right. Of the rows, only the firmware row forwards taps to a caller's callback, and only when
 * hasNewDfu is true.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ui.R as CoreUiR
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.Dot
import com.quarovik.oblebex.core.ui.components.RotateImage
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Highlight as highlight
import com.quarovik.oblebex.feature.detail.common.BatteryView
import com.quarovik.oblebex.feature.detail.p2.PedalDirection
import com.quarovik.oblebex.feature.detail.p2.PedalInfo

/**
 * Shown by PedalInfoRow in place of any null value; for example, a null softwareVersion shows this
 * rather than a bare "v".
 */
private const val DEFAULT_VALUE = "--"

/**
 * Callers pass the pedal's side and state, plus callbacks for reconnect, unbind and firmware
 * upgrade; all callbacks default to no-ops.
 */
@Composable
fun PedalCard(
    direction: PedalDirection,
    pedalInfo: PedalInfo,
    hasNewDfu: Boolean = false,
    onReconnect: () -> Unit = {},
    onUnbind: () -> Unit = {},
    onDfuUpgradeRequest: (PedalDirection) -> Unit = {},
) {
    // Only LEFT_SECONDARY counts as left; every other direction renders as right, with "R", the
    // right image and no unbind icon.
    val isLeft = direction == PedalDirection.LEFT_SECONDARY
    // Both flags are type checks on the state, so any other state, such as Disconnected, leaves
    // both false and falls through to the reconnect branch.
    val isConnected = pedalInfo.connectState is ConnectionState.Connected
    val isConnecting = pedalInfo.connectState is ConnectionState.Connecting
    CardColumn(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(78.dp, 104.dp)) {
                Text(
                    text = if (isLeft) "L" else "R",
                    modifier = Modifier.align(Alignment.TopStart),
                    color = ObleBexTheme.colorScheme.textH3,
                    fontSize = 16.sp,
                )
                // A connected pedal with no battery reading yet shows 0 rather than hiding the
                // battery.
                if (isConnected) {
                    BatteryView(
                        pedalInfo.battery ?: 0,
                        Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 20.dp, top = 4.dp)
                            .size(26.dp, 13.dp),
                    )
                } else if (isConnecting) {
                    // While connecting, a spinner takes the indicator slot and accepts no taps.
                    RotateImage(
                        painter = painterResource(R.drawable.loading),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 20.dp, top = 4.dp),
                    )
                } else {
                    // In every state other than connected or connecting, this icon lets the user
                    // retry through onReconnect, without a ripple effect.
                    Image(
                        painter = painterResource(R.drawable.ic_list_reset),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 20.dp, top = 4.dp)
                                .noRippleClickable(onReconnect),
                    )
                }
                // The image is dimmed to 30% unless connected, so a pedal that is still connecting
                // also appears dimmed.
                Image(
                    painter =
                        painterResource(
                            if (isLeft) {
                                R.drawable.ic_device_p2_left
                            } else {
                                R.drawable.ic_device_p2_right
                            },
                        ),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .align(Alignment.Center)
                            .alpha(if (isConnected) 1f else .3f)
                            .size(64.dp),
                )
                // Unbind appears only on the left card. It is dimmed and disabled only while
                // connecting, so it stays usable when connected or disconnected.
                if (isLeft) {
                    Image(
                        painter = painterResource(R.drawable.ic_unbind),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .align(Alignment.BottomCenter)
                                .alpha(if (!isConnecting) 1f else .3f)
                                .clickable(enabled = !isConnecting, onClick = onUnbind),
                    )
                }
            }
            // weight(1f) gives this column the width left after the 78dp box and the 14dp spacing.
            // The alpha only dims it, so its rows still take taps.
            Column(
                Modifier
                    .weight(1f)
                    .alpha(if (isConnected) 1f else .3f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PedalInfoRow(
                    title = stringResource(CoreUiR.string.BLE_id),
                    value = pedalInfo.bluetoothId,
                )
                PedalInfoRow(
                    title = stringResource(CoreUiR.string.serial_number),
                    value = pedalInfo.serialNumber,
                )
                PedalInfoRow(
                    title = stringResource(CoreUiR.string.Hardware_version),
                    value = pedalInfo.hardwareVersion,
                )
                // A version of "3.0.2" displays as "v3.0.2". A null version stays null, so the row
                // shows "--" instead of "vnull".
                PedalInfoRow(
                    title = stringResource(CoreUiR.string.Firmware_version),
                    value = pedalInfo.softwareVersion?.let { "v$it" },
                    valueColor = highlight,
                    showRedDot = hasNewDfu,
                ) {
                    // The value text can be tapped even when no update exists; this check makes
                    // such a tap do nothing.
                    if (hasNewDfu) onDfuUpgradeRequest(direction)
                }
            }
        }
    }
}

/**
 * Draws one fixed-height label/value line; only the value text takes the click, not the whole row.
 */
@Composable
private fun PedalInfoRow(
    title: String,
    value: String?,
    valueColor: Color = ObleBexTheme.colorScheme.textH3,
    showRedDot: Boolean = false,
    onClick: () -> Unit = {},
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(28.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 14.sp,
        )
        // The spacer takes all the free width, pushing the dot and the value to the right edge.
        Spacer(Modifier.weight(1f))
        if (showRedDot) Dot()
        Text(
            text = value ?: DEFAULT_VALUE,
            modifier =
                Modifier
                    .clickable(
                        onClick = onClick,
                    ),
            color = valueColor,
            fontSize = 14.sp,
        )
    }
}

/**
 * Preview inside the app theme, showing both card states one above the other.
 */
@Preview("P2 踏频卡片 - 浅色")
@Composable
private fun PedalCardPreview() {
    ObleBexTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A connected left pedal with an update pending: shows the battery at 88, the red dot
            // on the firmware row, "v3.0.2" and the unbind icon.
            PedalCard(
                direction = PedalDirection.LEFT_SECONDARY,
                pedalInfo =
                    PedalInfo(
                        connectState = ConnectionState.Connected(BleDevice("P2 8892L", "A23K-8892")),
                        battery = 88,
                        bluetoothId = "A23K-8892",
                        serialNumber = "CPP-2026-0474",
                        hardwareVersion = "R2.1",
                        softwareVersion = "3.0.2",
                    ),
                hasNewDfu = true,
            )
            // A disconnected right pedal: shows the reconnect icon, a dimmed image and column, no
            // unbind icon and "--" wherever PedalInfo holds null.
            PedalCard(
                direction = PedalDirection.RIGHT_PRIMARY,
                pedalInfo = PedalInfo(connectState = ConnectionState.Disconnected()),
            )
        }
    }
}
