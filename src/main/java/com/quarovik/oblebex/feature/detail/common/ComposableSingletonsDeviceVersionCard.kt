/*
 * Holds two preview lambdas for DeviceVersionCard, and the second calls the first, so sample data
 * changes belong only in deviceVersionCardContent.
 */
package com.quarovik.oblebex.feature.detail.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.quarovik.oblebex.feature.detail.VersionItem

/**
 * 设备版本卡片预览
 */
internal object ComposableSingletonsDeviceVersionCard {
    /**
     * The sample list has one hardware version and one software version with its boolean flag set
     * to true, and the card fills the width.
     */
    val `deviceVersionCardContent`: @Composable () -> Unit = {
        DeviceVersionCard(
            listOf(
                VersionItem.HardwareVersionItem("1.0.0"),
                VersionItem.SoftwareVersionItem("v1.0.5", true),
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
    val `deviceVersionCardSurface`: @Composable () -> Unit = {
        Surface {
            deviceVersionCardContent()
        }
    }
}
