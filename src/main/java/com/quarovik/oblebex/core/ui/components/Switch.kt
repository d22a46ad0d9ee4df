/*
 * Draws a pill-shaped toggle switch whose round thumb slides and whose background color fades
 * between two states. The caller owns the state: a click only reports the inverted value through
 * onCheckedChange, and the switch moves once the caller passes the new checked value back in.
 * Thumb size and travel come from the measured bounds, so the switch scales with whatever size the
 * modifier gives it.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@Composable
fun CycSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkedColor: Color = ObleBexTheme.colorScheme.primary,
    uncheckedColor: Color = Color(0xFFE0E0E0),
    thumbColor: Color = Color.White,
    enabled: Boolean = true,
) {
    // The constraints give maxWidth and maxHeight, which the thumb geometry below is computed
    // from.
    BoxWithConstraints(modifier = modifier) {
        val padding = 4.dp
        // The thumb's diameter, e.g. a 32dp-high switch gives 32 - 2*4 = 24dp.
        val thumbSize = maxHeight.minus(padding.times(2))
        // Distance the thumb travels between the unchecked and checked positions
        val offsetWidth = maxWidth.minus(padding.times(2)).minus(thumbSize)
        // Animates a fraction from 0 to 1 that is later multiplied by offsetWidth. For the 52x32dp
        // preview, offsetWidth is 52 - 8 - 24 = 20dp, so a checked thumb ends 20dp right of its
        // start.
        val thumbOffset by animateFloatAsState(
            targetValue = if (checked) 1f else 0f,
            label = "thumbOffsetX"
        )
        val backgroundColor by animateColorAsState(
            targetValue = if (checked) checkedColor else uncheckedColor,
            label = "backgroundColor"
        )

        // Remembered so the ripple's interaction state survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }

        // A 50 percent corner radius fully rounds the short ends into a pill, and clicks are
        // ignored while enabled is false.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(50))
                .background(color = backgroundColor)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = true),
                    enabled = enabled
                ) { onCheckedChange(!checked) },
        ) {
            // The padding insets the thumb from the left edge, and the offset then shifts it right
            // by the animated fraction of the travel distance.
            Box(
                modifier = Modifier
                    .padding(padding)
                    .size(thumbSize)
                    .offset(x = offsetWidth.times(thumbOffset))
                    .clip(CircleShape)
                    .background(thumbColor)
                    .align(Alignment.CenterStart)
            )
        }
    }
}

/**
 * Shows the checked state at a typical 52x32dp size.
 */
@Preview
@Composable
private fun CycSwitchPreview() {
    ObleBexTheme {
        CycSwitch(
            checked = true,
            onCheckedChange = {},
            modifier = Modifier.size(width = 52.dp, height = 32.dp)
        )
    }
}
