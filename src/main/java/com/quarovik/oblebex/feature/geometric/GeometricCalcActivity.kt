/*
 * Shows GeometricCalcScreen inside the app theme, with transparent dark system bars drawn edge to
 * edge, for a device type taken from the launching intent.
 */
package com.quarovik.oblebex.feature.geometric

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class GeometricCalcActivity : Hilt_GeometricCalcActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.dark(Color.TRANSPARENT),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )
        // The extra is a BleDeviceType ordinal and defaults to T7. It must be in range, because
        // the next line indexes entries directly.
        val typeIndex = intent.getIntExtra("deviceType", BleDeviceType.T7.ordinal)
        val deviceType = BleDeviceType.entries[typeIndex]
        setContent {
            ObleBexTheme {
                // The screen's trailing callback closes the activity.
                GeometricCalcScreen(deviceType) {
                    finish()
                }
            }
        }

    }
}
