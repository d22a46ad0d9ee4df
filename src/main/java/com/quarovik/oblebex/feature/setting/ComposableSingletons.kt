/*
 * Supplies a composable lambda that draws SettingScreen with two fixed sample strings and five
 * empty callbacks, needing no view model.
 */
package com.quarovik.oblebex.feature.setting

import androidx.compose.runtime.Composable

/**
 * 使用示例数据和空回调的 SettingScreen 内容。
 */
object ComposableSingletons {
    internal val settingScreenSample: @Composable () -> Unit = {
        SettingScreen(
            "123456789",
            "v2.5.0",
            {},
            {},
            {},
            {},
            {}
        )
    }
}
