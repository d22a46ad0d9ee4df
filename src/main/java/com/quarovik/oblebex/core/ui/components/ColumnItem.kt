/*
 * Builds settings-style list rows. The base ColumnItem places a title slot, a flexible spacer and
 * a trailing value slot in one row, with an optional description below, all inside a padded column
 * with a minimum height. The three string-based overloads fill those slots with an image, a
 * secondary text with an optional dot, or a switch. The text helpers take their color and font
 * size from ColumnItemStyle.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.model.ColumnItemDefaults
import com.quarovik.oblebex.core.ui.model.ColumnItemStyle
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Highlight

/**
 * The image gets the title as its content description. noRippleClickable is applied even when
 * onClick keeps its empty default.
 */
@Composable
fun ColumnItem(
    title: String,
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(R.drawable.item_arrow_right),
    style: ColumnItemStyle = ColumnItemDefaults.style(),
    onClick: () -> Unit = {},
) {
    ColumnItem(
        title = {
            ColumnItemPrimaryText(text = title, style = style)
        },
        modifier = modifier.noRippleClickable(onClick),
        value = {
            Image(
                painter = painter,
                contentDescription = title,
            )
        },
    )
}

/**
 * Dot is emitted before the description text in the value slot, so when showRedDot is true it sits
 * just left of the text.
 */
@Composable
fun ColumnItem(
    title: String,
    desc: String,
    modifier: Modifier = Modifier,
    showRedDot: Boolean = false,
    style: ColumnItemStyle = ColumnItemDefaults.style(),
    onClick: () -> Unit = {},
) {
    ColumnItem(
        title = {
            ColumnItemPrimaryText(text = title, style = style)
        },
        modifier = modifier.noRippleClickable(onClick),
        value = {
            if (showRedDot) {
                Dot()
            }
            ColumnItemSecondaryText(text = desc, style = style)
        },
    )
}

/**
 * The caller's modifier is passed on without a click handler, so tapping the row outside the
 * switch does nothing. The caller owns checked, and onCheckedChange only reports the requested new
 * value.
 */
@Composable
fun ColumnItem(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    style: ColumnItemStyle = ColumnItemDefaults.style(),
    onCheckedChange: (Boolean) -> Unit,
) {
    ColumnItem(
        title = {
            ColumnItemPrimaryText(text = title, style = style)
        },
        modifier = modifier,
        value = {
            CycSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.size(48.dp, 24.dp),
                checkedColor = Highlight,
            )
        },
    )
}

/**
 * The title and value slots run in RowScope and share one line. The desc slot runs outside that
 * Row, so it renders underneath them, start-aligned.
 */
@Composable
fun ColumnItem(
    title: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    value: @Composable RowScope.() -> Unit = {},
    desc: @Composable () -> Unit = {},
) {
    Column(
        modifier =
            modifier
                .defaultMinSize(minHeight = ColumnItemDefaults.height)
                .padding(
                    horizontal = ColumnItemDefaults.horizontalPadding,
                    vertical = ColumnItemDefaults.verticalPadding,
                ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            title()
            // The weighted spacer takes whatever width the title and value leave over and pushes
            // the value to the trailing edge. When they fill the row, the spacer's width is zero.
            Spacer(modifier = Modifier.weight(1f))
            value()
        }
        desc()
    }
}

@Composable
fun ColumnItemPrimaryText(text: String, style: ColumnItemStyle, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier = modifier,
        color = style.primaryTextColor,
        fontSize = style.primaryTextSize,
    )
}

@Composable
fun ColumnItemSecondaryText(text: String, style: ColumnItemStyle, modifier: Modifier = Modifier) {
    Text(text,
        modifier = modifier,
        color = style.secondaryTextColor,
        fontSize = style.secondaryTextSize)
}


/**
 * This uses the same secondary color and size as ColumnItemSecondaryText, so both helpers render
 * text identically.
 */
@Composable
fun ColumnItemDescText(text: String, style: ColumnItemStyle, modifier: Modifier = Modifier) {
    Text(text,
        modifier = modifier,
        color = style.secondaryTextColor,
        fontSize = style.secondaryTextSize)
}

@Preview
@Composable
private fun ColumnItemPreview() {
    ObleBexTheme {
    }
}
