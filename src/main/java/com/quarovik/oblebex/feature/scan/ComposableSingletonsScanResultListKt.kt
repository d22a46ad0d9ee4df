/*
 * Holds composable lambdas that render one scan result row in each connection state, with a
 * Surface wrapper around the whole set.
 */
package com.quarovik.oblebex.feature.scan

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.ConnectionState

/**
 * 示例列表：覆盖未连接 / Connecting / Connected / Disconnected 四种状态。
 */
internal object ComposableSingletonsScanResultListKt {
  /**
   * Every row uses the same device name and an RSSI of -30, so only the connection state differs
   * from row to row.
   */
  internal val scanResultItems: @Composable () -> Unit = {
      val device = BleDevice("OBLEBEX P2 11234L", "AA:BB:CC:DD")
      Column {
        // A null state renders the row for a device that has never been connected.
        ScanResultItem(
          device.name,
          -30,
          null,
          {},
        )
        ScanResultItem(
          device.name,
          -30,
          ConnectionState.Connecting(device),
          {},
        )
        ScanResultItem(
          device.name,
          -30,
          ConnectionState.Connected(device),
          {},
        )
        // Disconnected is built without the device, unlike Connecting and Connected.
        ScanResultItem(
          device.name,
          -30,
          ConnectionState.Disconnected(),
          {},
        )
      }
  }

  /**
   * Passes the item lambda itself as the Surface content rather than calling it.
   */
  internal val surfacePreview: @Composable () -> Unit = {
      Surface(
        content = scanResultItems,
      )
  }
}
