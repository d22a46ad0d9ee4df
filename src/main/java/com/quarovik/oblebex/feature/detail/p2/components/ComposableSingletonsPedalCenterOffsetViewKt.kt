/*
 * Holds a sample composable that feeds PedalCenterOffsetView an observable list of integer points
 * for the left direction. Each click on the view appends a point, so the view can be seen updating
 * as the data grows.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.detail.p2.highlevel.Direction

/**
 * PedalCenterOffsetView 的示例内容，点击时追加一个数据点
 */
object `ComposableSingletons$PedalCenterOffsetViewKt` {
    /**
     * mutableStateListOf makes additions visible to Compose, and remember keeps the same list
     * across recompositions; without remember, every recomposition would reset it to the fourteen
     * starting values. One click adds 1, giving 15 entries that end in 2, 1. Because width comes
     * after background and clickable, both the card colour and the click area span the full
     * 180.dp, with the 8.dp padding inside.
     */
    internal val `lambda$-57712725`: @Composable () -> Unit = {
        val list: MutableList<Int> =
                remember { mutableStateListOf(0, 0, 0, 0, 1, 2, 3, 4, -1, -2, 3, 3, 3, 2)}

        PedalCenterOffsetView(
            direction = Direction.Left,
            data = list,
            modifier = Modifier
                .background(ObleBexTheme.colorScheme.cardBg)
                .clickable{list.add(1)}
                .width(180.dp)
                .padding(8.dp),
        )
    }
}
