/*
 * Provides two small Compose rows for the feature screens: an ID label with a copy icon that
 * passes taps to a caller callback, and a full-width title row whose right-side arrow turns as its
 * expanded flag changes. Neither row keeps state of its own. The caller owns the expanded flag and
 * decides what a tap does.
 */
package com.quarovik.oblebex.feature.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.model.ColumnItemDefaults
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

import java.util.Locale

/**
 * The row copies nothing itself, and the default callback is empty, so a tap has no effect unless
 * onCopyClick is supplied.
 */
@Composable
fun AndroidIdText(
    id: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.battery_grey),
    onCopyClick: () -> Unit = {},
) {
    // The click handler sits on the whole row, so a tap on either the text or the icon triggers
    // onCopyClick. Alignment.Top keeps the icon level with the first line if a long ID wraps.
    Row(
        modifier = modifier.noRippleClickable { onCopyClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Locale.US keeps the label format fixed whatever the device locale, so for id "abc" the
        // text reads "ID: abc".
        Text(
            text = String.format(Locale.US, "ID: %s", id),
            color = color,
            fontSize = 15.sp,
        )
        Spacer(Modifier.width(4.dp))
        // The icon has no content description, so accessibility services read only the ID text.
        Image(
            painter = painterResource(com.quarovik.oblebex.core.R.drawable.common_copy),
            contentDescription = null,
        )
    }
}

/**
 * The arrow's target angle is 90 when expanded and 0 otherwise, and it animates between them. The
 * row only reports taps through onClick, so the arrow turns only when the caller passes a new
 * expanded value.
 */
@Composable
fun ExpandableTitle(
    title: String,
    expanded: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // 箭头旋转动画
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded) 90f else 0f,
        label = "arrow_rotation"
    )

    // The tap area covers the full width at 48dp high and shows no press indication. The
    // remembered interaction source survives recomposition. When enabled is false, taps are
    // ignored but the arrow still reflects expanded. The trailing weighted spacer pushes the arrow
    // to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
            .padding(
                horizontal = ColumnItemDefaults.horizontalPadding,
                vertical = 0.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 标题
        Text(
            text = title,
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 16.sp,
        )

        // 将箭头推到右侧
        Spacer(modifier = Modifier.weight(1f))

        // 箭头图标
        Image(
            painter = painterResource(R.drawable.item_arrow_right),
            contentDescription = title,
            modifier = Modifier.rotate(arrowRotation),
        )
    }
}
