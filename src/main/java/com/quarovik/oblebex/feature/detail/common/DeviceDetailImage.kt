/*
 * Shows the picture mapped from a BleDeviceType at a fixed 130dp, using the type name as its
 * content description and the key device_img as a shared element.
 */
package com.quarovik.oblebex.feature.detail.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ui.ext.sharedElement
import com.quarovik.oblebex.feature.ext.imgRes

@Composable
fun DeviceDetailImage(
    deviceType: BleDeviceType,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after the size and sharedElement steps, so it adds to them
    // rather than coming first in the chain.
    Image(
        painter = painterResource(id = deviceType.imgRes),
        contentDescription = deviceType.name,
        modifier = Modifier
            .size(130.dp)
            .sharedElement("device_img")
            .then(modifier)
    )
}
