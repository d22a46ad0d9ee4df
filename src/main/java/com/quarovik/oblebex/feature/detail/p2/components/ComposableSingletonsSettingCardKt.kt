/*
 * Holds two sample composables. One renders SettingCard with fixed settings and a single piece of
 * changing state. The other is save-button content: a highlighted, rounded label written for a
 * RowScope receiver.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.theme.highlight
import com.quarovik.oblebex.feature.detail.p2.SettingInfo

/**
 * SettingCard 的示例内容及保存按钮内容
 */
object `ComposableSingletons$SettingCardKt` {
    /**
     * curNav2 starts true and is kept across recreation. The second argument is a fixed true. The
     * fourth argument is the only callback that changes state, writing the new value back into
     * curNav2. The six empty lambdas after it and the final two-argument lambda do nothing.
     */
    internal val `lambda$-1526072604`: @Composable () -> Unit = {
        var curNav2 by rememberSaveable { mutableStateOf(true) }

        SettingCard(
            info = SettingInfo(
                navigationGainDown = 98f,
                stepsNext = 50,
                stepsPass = 5,
                pageSwitchAngle = 170.0,
                hasPedalLed = true,
                hasScreenLed = true,
            ),
            true,
            curNav2,
            { curNav2 = it },
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
        )
    }

    /**
     * The RowScope receiver lets this content fill a Row-based slot. Background comes before
     * padding, so the 20.dp-rounded highlight fill surrounds the 14.dp horizontal and 2.dp
     * vertical space around the text. Text takes positional arguments: the save string, the
     * modifier, black colour and a 15.sp font size.
     */
    internal val `lambda$137112140`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.save),
            Modifier
                .background(highlight, RoundedCornerShape(20.dp))
                .padding(horizontal = 14.dp, vertical = 2.dp),
            Color.Black,
            15.sp
        )
    }
}
