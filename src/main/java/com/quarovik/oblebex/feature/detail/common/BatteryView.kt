/*
 * Draws a battery icon: an outlined, rounded body whose inner bar fills in proportion to charge,
 * followed by a thin pole on the right. The Int overload clamps a 0–100 reading and picks border
 * and fill colors by threshold. It then passes a 0–1 fraction to the Float overload, which lays
 * out body, spacer and pole in a Row. BatteryContent reads its own measured width to size and
 * round the fill bar.
 */
package com.quarovik.oblebex.feature.detail.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.core.ui.theme.BatteryBorder as batteryBorder
import com.quarovik.oblebex.core.ui.theme.BatteryHealthy as batteryHealthy
import com.quarovik.oblebex.core.ui.theme.BatteryLow as batteryLow
import com.quarovik.oblebex.core.ui.theme.BatteryMedium as batteryMedium

@Composable
fun BatteryView(
    batteryValue: Int,
    modifier: Modifier = Modifier,
    style: BatteryStyle = BatteryViewDefaults.style()
) {
    // Out-of-range readings are clamped, so -5 draws empty and 150 draws full, and the color
    // thresholds below only ever see 0–100.
    val coercedBatteryValue = batteryValue.coerceIn(0, 100)
    // For example, 35 becomes 0.35.
    val batteryPercent = coercedBatteryValue / 100f
    val colors = when {
        // Thresholds are inclusive and checked in order: 20 and below uses the low color for
        // border and fill, 21–40 the medium color, and above 40 a separate border color with a
        // healthy fill.
        coercedBatteryValue <= 20 -> BatteryViewDefaults.colors(
            borderColor = batteryLow,
            batteryColor = batteryLow
        )

        coercedBatteryValue <= 40 -> BatteryViewDefaults.colors(
            borderColor = batteryMedium,
            batteryColor = batteryMedium
        )

        else -> BatteryViewDefaults.colors(
            borderColor = batteryBorder,
            batteryColor = batteryHealthy
        )
    }
    // The 13 dp minimum height is added on top of whatever modifier the caller passed.
    BatteryView(
        battery = batteryPercent,
        modifier = modifier.heightIn(min = 13.dp),
        colors = colors,
        style = style
    )
}

@Composable
fun BatteryView(
    battery: Float,
    modifier: Modifier = Modifier,
    colors: BatteryColors,
    style: BatteryStyle
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the body all the row width left after the spacer and pole. The fraction
        // is clamped again because this overload can be called directly.
        BatteryContent(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            batteryPercent = battery.coerceIn(0f, 1f),
            colors = colors,
            style = style
        )
        Spacer(modifier = Modifier.width(style.batteryMargin))
        // The pole takes the border color, so it matches the outline in each charge band.
        PositivePole(color = colors.borderColor)
    }
}

@Composable
fun BatteryContent(
    batteryPercent: Float,
    colors: BatteryColors,
    style: BatteryStyle,
    modifier: Modifier = Modifier,
) {
    // The padding removes the border width plus the margin, so the maxWidth seen inside is the
    // inner width the fill is measured against.
    BoxWithConstraints(
        modifier = modifier
            .border(
                width = style.borderWidth,
                color = colors.borderColor,
                shape = RoundedCornerShape(style.borderRadius)
            )
            .padding(style.borderWidth + style.batteryMargin),
    ) {
        // With a 20 dp inner width and 0.35, the bar is 7 dp wide and its radius is 3.5 dp, unless
        // the border radius minus the margin is smaller; at 0 the bar has zero width.
        val fillWidth = maxWidth * batteryPercent
        // Corner radius of the fill: half its width, capped by the inner radius of the border
        val radius = (style.borderRadius - style.batteryMargin).let {
            (fillWidth / 2).coerceAtMost(it)
        }
        // This local modifier shadows the parameter, which was already applied to the outer box.
        val modifier = Modifier
            .width(fillWidth)
            .fillMaxHeight()
        val shape = RoundedCornerShape(radius)
        Box(
            modifier = modifier.background(
                color = colors.batteryColor,
                shape = shape
            )
        )
    }

}


@Composable
private fun PositivePole(
    color: Color
) {
    // The pole spans the row's full height at 1.5 dp wide, with its outline given by
    // PositivePoleShape.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(1.5.dp)
            .background(color = color, shape = PositivePoleShape(4.7.dp))
    )
}

@Preview
@Composable
private fun BatteryViewPreview() {
    Column(
        modifier = Modifier
            .background(color = androidx.compose.ui.graphics.Color.Gray)
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
        // These values cover both ends and every color band: 0 and 10 are low, 30 is medium, and
        // 80 and 100 are healthy.
        BatteryView(batteryValue = 0, modifier = Modifier.size(30.dp, 13.dp))
        BatteryView(batteryValue = 10, modifier = Modifier.size(30.dp, 13.dp))
        BatteryView(batteryValue = 30, modifier = Modifier.size(30.dp, 13.dp))
        BatteryView(batteryValue = 80, modifier = Modifier.size(30.dp, 13.dp))
        BatteryView(batteryValue = 100, modifier = Modifier.size(30.dp, 13.dp))
    }
}
