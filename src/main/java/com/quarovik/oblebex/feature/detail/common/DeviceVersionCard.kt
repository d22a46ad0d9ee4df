/*
 * Draws a card of device version rows, one per VersionItem, with dividers between them, and
 * reports taps through one callback. DeviceVersionCard walks the list and hands each entry to
 * CardItem. CardItem picks the title string, and whether a red dot shows, from the item's subtype.
 * Every row shows valueOrDefault and passes the tapped item back unchanged.
 */
package com.quarovik.oblebex.feature.detail.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.CardColumnDivider
import com.quarovik.oblebex.core.ui.components.ColumnItem
import com.quarovik.oblebex.core.ui.model.ColumnItemDefaults
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.detail.VersionItem

@Composable
fun DeviceVersionCard(
    items: List<VersionItem>,
    modifier: Modifier = Modifier,
    onItemClick: (VersionItem) -> Unit = { },
    ) {

    CardColumn(
        modifier = modifier
    ) {
        for (index in items.indices) {
            // A divider goes before every row but the first, so three items give two dividers and
            // an empty list gives an empty card.
            if(index != 0){
                CardColumnDivider()
            }
            CardItem(items[index], onItemClick)
        }
    }
}

@Composable
private fun CardItem(
    item: VersionItem,
    onItemClick: (VersionItem) -> Unit,
    ){
    // The branches differ only in title resource and the software badge; the click lambda returns
    // the original item, so callers tell rows apart by its type.
    when(item){
        is VersionItem.HardwareVersionItem -> {
            ColumnItem(
                title = stringResource(R.string.Hardware_version),
                desc = item.valueOrDefault,
            ){
                onItemClick.invoke(item)
            }
        }
        is VersionItem.SoftwareVersionItem -> {
            // Only the software row can show a badge, driven by isNeedUpgrade.
            ColumnItem(
                title = stringResource(R.string.BLE_MOTOR_version),
                desc = item.valueOrDefault,
                showRedDot = item.isNeedUpgrade,
            ){
                onItemClick.invoke(item)
            }
        }
        is VersionItem.BluetoothIdItem -> {
            ColumnItem(
                title = stringResource(R.string.BLE_id),
                desc = item.valueOrDefault,
            ){
                onItemClick.invoke(item)
            }
        }
    }
}

@Preview
@Composable
private fun DeviceVersionCardPreview(){
    ObleBexTheme{
        DeviceVersionCard(items = listOf(
            VersionItem.HardwareVersionItem("1.0.0"),
            VersionItem.SoftwareVersionItem("2.0.0"),
            VersionItem.BluetoothIdItem("F6-4a-33-f3"),
        ))
    }
}
