/*
 * Shows four integer parameters as two equal-width cards, each split by a divider into an upper
 * and a lower field. Each field shows a label, its current value and a unit. Tapping the value
 * opens an integer input dialog, and the confirmed result goes straight to the caller's callback.
 * The group stores no values: the caller owns them and must pass updated values back before the
 * display changes. The only local state is each field's dialog visibility.
 */
package com.quarovik.oblebex.feature.geometric

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.core.ui.components.dialog.IntValueInputDialog
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * 框高参数卡片组
 * 包含所有框高参数的卡片展示
 *
 * @param x1 参数 X1
 * @param x2 参数 X2
 * @param y1 参数 Y1
 * @param y2 参数 Y2
 * @param onX1Change 参数 X1 变化回调
 * @param onX2Change 参数 X2 变化回调
 * @param onY1Change 参数 Y1 变化回调
 * @param onY2Change 参数 Y2 变化回调
 * @param modifier 修饰符
 */
@Composable
fun FittingParamFieldsGroup(
    x1: Int?,
    x2: Int?,
    y1: Int?,
    y2: Int?,
    onX1Change: (Int) -> Unit,
    onX2Change: (Int) -> Unit,
    onY1Change: (Int) -> Unit,
    onY2Change: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The row is fixed at 90.dp tall, and each card fills that height. Each field therefore gets
    // about half of it, less the divider.
    Row(
        modifier = modifier.height(90.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Cards pair by index, not by axis: the left card holds X1 over Y1 and the right holds X2
        // over Y2. Weight 1f on both splits the width left after the 16.dp gap evenly.
        FittingParamFieldsCard(
            field1 = { FittingParamFields("X1", x1, onX1Change) },
            field2 = { FittingParamFields("Y1", y1, onY1Change) },
            modifier = Modifier.weight(1f)
        )
        FittingParamFieldsCard(
            field1 = { FittingParamFields("X2", x2, onX2Change) },
            field2 = { FittingParamFields("Y2", y2, onY2Change) },
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * 上下两个字段的卡片，中间以分割线分隔
 */
@Composable
fun  FittingParamFieldsCard(
    field1: @Composable BoxScope.() -> Unit,
    field2: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after the card's own background, padding and height. It can
    // add to them but cannot come before them. The weight passed in from the group reaches the Row
    // through this Column.
    Column(
        modifier = Modifier
            .dialogBackground()
            .padding(horizontal = 20.dp)
            .fillMaxHeight()
            .then(modifier)
    ) {
        // Both halves use weight 1f, so they split the height left after the 1.dp divider equally
        // and center their field.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
            content = {
                field1()
            }
        )
        HorizontalDivider(modifier = Modifier.height(1.dp))
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
            content = {
                field2()
            }
        )
    }
}

/**
 * 框高参数字段
 * 用于输入和显示框高参数值
 *
 * @param name 参数名称
 * @param value 当前值（毫米）
 * @param onValueChange 值变化回调
 * @param modifier 修饰符
 * @param valueRange 值范围
 * @param unit 单位
 */
@Composable
fun FittingParamFields(
    name: String,
    value: Int?,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: IntRange = 0..1200,
    unit: String = "mm"
) {
    // Dialog visibility is remembered per field, so opening one field's dialog leaves the other
    // fields untouched.
    var showDialog by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            modifier = Modifier.alpha(0.6f),
            fontSize = 14.sp
        )
        // A null value shows as empty text but stays tappable, because weight(1f) stretches the
        // clickable text across the row's free width.
        Text(
            text = value?.toString() ?: "",
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .weight(1f)
                .noRippleClickable(onClick = { showDialog = true }),
            fontSize = 14.sp,
            textAlign = TextAlign.End,
        )
        Text(
            text = unit,
            modifier = Modifier.alpha(0.4f),
            fontSize = 14.sp
        )
    }
    // Only onDismissRequest resets showDialog here. onConfirm forwards the entered value unchanged
    // to the caller.
    if (showDialog) {
        // The group passes no range or unit, so every field it creates uses the defaults 0..1200
        // and "mm".
        IntValueInputDialog(
            title = name,
            value = value,
            range = valueRange,
            unit = unit,
            onDismissRequest = { showDialog = false },
            onConfirm = onValueChange
        )
    }
}

/**
 * The preview uses fixed values and no-op callbacks, so confirming a dialog here never changes the
 * numbers shown.
 */
@Preview(showBackground = true)
@Composable
private fun FittingParamFieldsPreview() {
    ObleBexTheme {
        FittingParamFieldsGroup(
            x1 = 750,
            x2 = 750,
            y1 = 300,
            y2 = 300,
            onX1Change = {},
            onX2Change = {},
            onY1Change = {},
            onY2Change = {}
        )
    }
}
