/*
 * Shows a horizontal row of group tabs above a two-column grid of the devices in the selected
 * group. The selected tab index is owned by the caller: it comes in as `selected`, and a tab tap
 * only reports the tapped index through `onSelectedChange`. The highlight and the grid change only
 * when the caller passes that index back as the new `selected`. Tapping a device card passes the
 * whole device object to `onDeviceClick`.
 */
package com.quarovik.oblebex.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@Deprecated("已回退ui样式，暂时无用")
@Composable
fun DevicePager(
    selected: Int,
    deviceGroups: List<DeviceGroup>,
    onSelectedChange: (Int) -> Unit,
    onDeviceClick: (ObleBexDevice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stacks the tabs, a 12 dp gap and the grid from the top-left, sizing the column by the
    // caller's modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Because the tabs sit in a LazyRow, groups that do not fit the width can be scrolled
        // sideways instead of being squeezed.
        PagerTabs(
            selected = selected,
            onSelectedChange = onSelectedChange,
            deviceGroups = deviceGroups,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(12.dp))

        // `selected` must be a valid index into `deviceGroups`, so an empty list or an
        // out-of-range index throws here. With three groups and `selected` = 1, the grid shows the
        // second group's devices.
        DeviceGrid(
            group = deviceGroups[selected],
            onDeviceClick = onDeviceClick,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        )
    }
}

/**
 * Draws each group as a rounded pill and marks the active one by comparing the item index with
 * `selected`. With `selected` = 0, the first pill gets the theme primary background and textH1
 * text. Every other pill gets the fixed dark background and textH3 text.
 */
@Composable
private fun PagerTabs(
    selected: Int,
    onSelectedChange: (Int) -> Unit,
    deviceGroups: List<DeviceGroup>,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        itemsIndexed(deviceGroups) { index, group ->
            val textColor = if (index == selected) {
                ObleBexTheme.colorScheme.textH1
            } else {
                ObleBexTheme.colorScheme.textH3
            }
            val background = if (index == selected) {
                ObleBexTheme.colorScheme.primary
            } else {
                Color(0xFF3E515C)
            }
            // The background is applied before the padding, so the colored pill also covers the 14
            // by 4 dp padding around the text.
            Text(
                text = stringResource(group.groupNameRes),
                modifier = Modifier
                    .background(background, RoundedCornerShape(10.dp))
                    .padding(horizontal = 14.dp, vertical = 4.dp)
                    .noRippleClickable {
                        // The tap only reports the index and does not move the highlight itself,
                        // so nothing changes on screen until the caller updates `selected`.
                        onSelectedChange(index)
                    },
                color = textColor,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * Lays out the group's devices in two fixed columns, filled row by row. For example, five devices
 * give three rows, with a single card in the last one.
 */
@Composable
private fun DeviceGrid(
    group: DeviceGroup,
    onDeviceClick: (ObleBexDevice) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Items are identified by position, so each card's click lambda sends the exact
        // `ObleBexDevice` that card was built for.
        items(group.devices) { device ->
            Row(
                modifier = Modifier
                    .background(Color(0xFF1C272D), RoundedCornerShape(9.dp))
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .noRippleClickable {
                        onDeviceClick(device)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image has no content description, so accessibility services read only the
                // device name text next to it.
                Image(
                    painter = painterResource(device.deviceImg),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                )

                Text(
                    text = device.deviceName,
                    color = Color(0xFFDBDBDB),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                )

                // Only ObleBexDevice.H2 gets the "(PRO)" suffix, shown as a separate Text after
                // the name.
                if (device == ObleBexDevice.H2) {
                    Text(
                        text = "(PRO)",
                        color = ObleBexTheme.colorScheme.textH4,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}


@Preview
@Composable
private fun DevicePagerPreview() {
    ObleBexTheme {
    }
}
