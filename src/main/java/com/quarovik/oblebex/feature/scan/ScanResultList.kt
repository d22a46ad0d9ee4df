/*
 * Shows scan results as a LazyColumn of clickable rows keyed by device address. The one connection
 * state passed in goes only to the row whose address matches that state's device. A signal icon is
 * chosen from RSSI in 10 dB bands.
 */
package com.quarovik.oblebex.feature.scan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.core.ui.components.RotateImage
import com.quarovik.oblebex.core.ui.theme.ListItemDimen
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.RoundItemShape
import com.quarovik.oblebex.feature.R

/**
 * 扫描结果列表：每个设备一行，连接状态只显示在正在连接（或已连接/连接失败）的那一行。
 */
@Composable
internal fun ScanResultList(
    scanResult: List<ScanDeviceInfo>,
    connectState: ConnectionState?,
    onConnectDevice: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Keys must be unique, so each address may appear only once in scanResult. Every row whose
        // address does not match receives null and shows no status icon.
        items(scanResult, key = { it.address }) { device ->
            ScanResultItem(
                device.name,
                device.rssi,
                connectState?.takeIf { it.getBleDevice()?.address == device.address },
                { onConnectDevice(device.address) },
            )
        }
    }
}

/**
 * 一行设备：信号图标、名称、信号强度，右侧为连接状态（null 表示未连接过）。
 */
@Composable
internal fun ScanResultItem(
    name: String,
    rssi: Int,
    connectionState: ConnectionState?,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded edge of the row also responds to clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ListItemDimen.height)
            .background(ObleBexTheme.colorScheme.cardBg, RoundItemShape)
            .clickable(onClick = onClick)
            .padding(horizontal = ListItemDimen.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(rssi.signalRes), contentDescription = null, modifier = Modifier.size(20.dp))
        Text(text = name, color = ObleBexTheme.colorScheme.textH1, fontSize = ListItemDimen.fontSize, modifier = Modifier.weight(1f))
        Text(text = "${rssi}dbm", color = ObleBexTheme.colorScheme.textH3)
        // The else branch covers null and any other state; none of them draws a status icon.
        when (connectionState) {
            is ConnectionState.Connecting -> RotateImage(
                painter = painterResource(R.drawable.search_loading),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            is ConnectionState.Connected -> Image(painterResource(R.drawable.update_success), null, Modifier.size(16.dp))
            is ConnectionState.Disconnected -> Image(painterResource(R.drawable.reconnected), null, Modifier.size(16.dp))
            else -> Unit
        }
    }
}

/**
 * 信号强度对应的图标，与旧版搜索列表的分档相同。
 */
private val Int.signalRes: Int
    get() = when {
        // The checks run top-down with inclusive lower bounds: -40 or higher gives sign5, -45
        // gives sign4, -80 gives sign1, and -81 or lower falls through to sign_0.
        this >= -40 -> R.drawable.sign5
        this >= -50 -> R.drawable.sign4
        this >= -60 -> R.drawable.sign3
        this >= -70 -> R.drawable.sign2
        this >= -80 -> R.drawable.sign1
        else -> R.drawable.sign_0
    }
