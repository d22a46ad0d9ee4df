/*
 * Renders a collapsible settings card whose body shows only when it is both expanded and enabled.
 * SettingCard keeps a local draft of the adjust percentage that the slider and the input dialog
 * edit. The draft is copied into every SettingInfo passed to the crank, peak-distribution,
 * pose-time and save callbacks. The data-storage switch saves immediately. Its inner card of two
 * sub-settings is active only while both data storage and high-level data are on. Advanced data
 * and force sleep hand control back through plain callbacks.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.CardColumnDivider
import com.quarovik.oblebex.core.ui.components.ColumnItem
import com.quarovik.oblebex.core.ui.components.ColumnItemDescText
import com.quarovik.oblebex.core.ui.components.ColumnItemPrimaryText
import com.quarovik.oblebex.core.ui.components.CycSlider
import com.quarovik.oblebex.core.ui.components.CycSwitch
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.model.ColumnItemDefaults
import com.quarovik.oblebex.core.ui.model.ColumnItemStyle
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.DefaultIconPadding as defaultIconPadding
import com.quarovik.oblebex.core.ui.theme.Highlight as highlight
import com.quarovik.oblebex.core.ui.theme.OnError as onError
import com.quarovik.oblebex.feature.components.ExpandableTitle
import com.quarovik.oblebex.feature.detail.p2.NumberInputDialog
import com.quarovik.oblebex.feature.detail.p2.SettingInfo
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Shown in place of any nullable setting value that is null, such as crank length, peak power
 * distribution or pose transition time.
 */
private const val DEFAULT_VALUE = "--"

/**
 * 设置卡片
 * 
 * @param settingInfo 设置信息
 * @param enabled 是否启用
 * @param expanded 是否展开
 * @param onExpandedChange 展开状态变化回调
 * @param onSaveSetting 保存设置回调
 * @param onCrankLengthClick 曲柄长度点击回调
 * @param onPeakPowerDistributionClick 设置功率峰值分级占比回调
 * @param onPoseTransitionTimeClick 设置姿态转换时间回调
 * @param onHighLevelDataClick 高级数据点击回调
 * @param onForceSleepClick 强制休眠点击回调
 * @param onTipClick 提示点击回调
 * @param style 列表项样式
 */
@Composable
fun SettingCard(
    settingInfo: SettingInfo,
    enabled: Boolean,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onSaveSetting: (SettingInfo) -> Unit,
    onCrankLengthClick: (SettingInfo) -> Unit,
    onPeakPowerDistributionClick: (SettingInfo) -> Unit,
    onPoseTransitionTimeClick: (SettingInfo) -> Unit,
    onHighLevelDataClick: () -> Unit,
    onForceSleepClick: () -> Unit,
    onTipClick: (tip: Int, content: List<Int>) -> Unit,
    style: ColumnItemStyle = ColumnItemDefaults.style()
) {
    // Keyed on the incoming adjustParam, so a new value from the caller recreates this state and
    // discards any unsaved slider draft. A null adjustParam starts the draft at 100f, which lies
    // inside the 96–104 slider range.
    val currentAdjustParam = remember(settingInfo.adjustParam) {
        mutableFloatStateOf(settingInfo.adjustParam ?: 100f)
    }
    // Shares the same key as the draft, so a changed incoming adjustParam also hides the Save
    // button. This matters after a save that the caller writes back.
    val isAdjustParamModified = remember(settingInfo.adjustParam) {
        mutableStateOf(false)
    }
    // Disabling only dims the card to 45% opacity here; the title gets enabled separately, and the
    // body is hidden below.
    CardColumn(
        modifier = Modifier.alpha(if (enabled) 1f else 0.45f)
    ) {
        ExpandableTitle(
            title = stringResource(R.string.Settings),
            expanded = expanded,
            onClick = { onExpandedChange(!expanded) },
            enabled = enabled
        )
        // The body is hidden while the card is disabled, even when expanded is true, so none of
        // the item callbacks can fire in that state.
        AnimatedVisibility(expanded && enabled) {
            Column {
                AdjustParamItem(
                    adjustParam = currentAdjustParam.floatValue,
                    showSave = isAdjustParamModified.value,
                    onAdjustParamChange = { newValue ->
                        if (newValue != currentAdjustParam.floatValue) {
                            // Only a real change marks the draft as modified, so a slider callback
                            // that repeats the current value does not bring up the Save button.
                            currentAdjustParam.floatValue = newValue
                            isAdjustParamModified.value = true
                        }
                    },
                    onSaveClick = {
                        onSaveSetting(settingInfo.copy(adjustParam = currentAdjustParam.floatValue))
                        isAdjustParamModified.value = false
                    },
                    onTipClick = onTipClick
                )
                CardColumnDivider()
                // Crank length, peak distribution and pose-time handlers all receive a copy that
                // carries the unsaved draft. Whatever they save keeps the slider value instead of
                // the last stored one.
                CrankLengthItem(
                    crankLength = settingInfo.crankLength,
                    style = style,
                    onCrankLengthClick = {
                        val currentInfo = settingInfo.copy(adjustParam = currentAdjustParam.floatValue)
                        onCrankLengthClick(currentInfo)
                    },
                    onTipClick = onTipClick
                )
                CardColumnDivider()
                // Toggling the switch saves at once, and the saved copy also includes the draft.
                // For example, with a stored 100 and the slider at 101.5, turning storage on sends
                // adjustParam 101.5 with dataStorage true. The Save button stays visible, because
                // the modified flag is not cleared here.
                DataStorageItem(
                    info = settingInfo,
                    onCheckedChange = { checked ->
                        val currentInfo = settingInfo.copy(adjustParam = currentAdjustParam.floatValue)
                        onSaveSetting(currentInfo.copy(dataStorage = checked))
                    },
                    onSetPowerDistributionClick = {
                        val currentInfo = settingInfo.copy(adjustParam = currentAdjustParam.floatValue)
                        onPeakPowerDistributionClick(currentInfo)
                    },
                    onSetPoseTransitionTimeClick = {
                        val currentInfo = settingInfo.copy(adjustParam = currentAdjustParam.floatValue)
                        onPoseTransitionTimeClick(currentInfo)
                    },
                    style = style,
                    onTipClick = onTipClick
                )
                CardColumnDivider()
                HighLevelDataItem(
                    switchOn = settingInfo.highLevelDataSwitchOn,
                    style = style,
                    onClick = {
                        onHighLevelDataClick()
                    }
                )
                CardColumnDivider()
                ForceSleepItem(
                    style = style,
                    onForceSleepClick = {
                        onForceSleepClick()
                    }
                )
            }
        }
    }
}

/**
 * Shows the adjust percentage as a 96–104 slider plus a tappable label that opens a numeric
 * dialog. Slider moves only report a new draft value through onAdjustParamChange; persisting waits
 * for the Save button. The dialog path reports the value and saves in one step.
 */
@Composable
private fun AdjustParamItem(
    adjustParam: Float,
    showSave: Boolean,
    onAdjustParamChange: (Float) -> Unit,
    onSaveClick: () -> Unit,
    onTipClick: (tip: Int, content: List<Int>) -> Unit
) {
    // Remembered once with no key, so the bounds stay fixed for the life of this item.
    val adjustParamRange = remember { 96f to 104f }
    // Shadows the parameter with a clamped copy used for display only. A draft of 110 would show
    // as 104%, while the caller's draft itself is left unchanged.
    val adjustParam = adjustParam.coerceIn(adjustParamRange.first, adjustParamRange.second)
    val showEditAdjustParamDialog = remember { mutableStateOf(false) }
    ColumnItem(
        title = {
            Text(
                text = stringResource(R.string.adjust_param_lite),
                color = ObleBexTheme.colorScheme.textH1,
                fontSize = 15.sp
            )
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .noRippleClickable {
                        onTipClick(
                            R.string.adjust_param_lite,
                            listOf(R.string.adjust_param_lite_tip_1, R.string.adjust_param_lite_tip_2)
                        )
                    }
            )
        },
        value = {
            if (showSave) {
                // Appears only while the parent reports unsaved changes. Clicking it saves the
                // draft and clears that flag.
                TextButton(
                    onClick = onSaveClick,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = highlight
                    )
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        },
        desc = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Slider changes go straight to the parent callback, which ignores values equal to
                // the current draft.
                CycSlider(
                    value = adjustParam,
                    onValueChange = onAdjustParamChange,
                    valueRange = adjustParamRange.first..adjustParamRange.second,
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    step = 0.5f
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier
                        .width(70.dp)
                        .noRippleClickable { showEditAdjustParamDialog.value = true }
                ) {
                    // Formats with the device's default locale, dropping a trailing zero: 100f
                    // shows "100%" and 100.5f shows "100.5%". Some locales use a comma as the
                    // decimal separator here.
                    Text(
                        text = DecimalFormat("0.#").format(adjustParam) + "%",
                        color = highlight,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    Image(
                        painter = painterResource(com.quarovik.oblebex.core.R.drawable.icon_edit),
                        contentDescription = null
                    )
                }
            }
        }
    )
    if (showEditAdjustParamDialog.value) {
        // The prefilled text uses Locale.ROOT, so the separator is always '.' and toFloatOrNull on
        // confirm can parse it unchanged. The range limits the dialog to the same 96–104 bounds as
        // the slider.
        NumberInputDialog(
            title = stringResource(R.string.adjust_param_lite),
            value = DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(adjustParam),
            label = stringResource(R.string.range_description),
            range = adjustParamRange.first.toDouble()..adjustParamRange.second.toDouble(),
            allowDecimal = true,
            onDismiss = { showEditAdjustParamDialog.value = false },
            onConfirm = { inputValue ->
                inputValue.toFloatOrNull()?.let { value ->
                    val adjustParam = value.coerceIn(adjustParamRange.first, adjustParamRange.second)
                    // Snaps to the nearest half: 100.3 becomes 200.6, rounds to 201, and ends as
                    // 100.5; 100.2 becomes 200.4, rounds to 200, and ends as 100.0.
                    val newAdjustParam = (adjustParam * 2).roundToInt() / 2f
                    // Must run before onSaveClick, because the parent's save reads the draft state
                    // that this call sets. If the value equals the current draft, the draft is
                    // left alone and the save still sends it. Input that does not parse skips both
                    // calls and only closes the dialog.
                    onAdjustParamChange(newAdjustParam)
                    onSaveClick()
                }
                showEditAdjustParamDialog.value = false
            }
        )
    }
}

/**
 * The whole row is clickable. The info icon opens its own tip, and the value is shown with a
 * millimetre suffix, e.g. 172.5 as "172.5mm" and 170.0 as "170mm". Null shows the placeholder.
 */
@Composable
private fun CrankLengthItem(
    crankLength: Double?,
    style: ColumnItemStyle,
    onCrankLengthClick: () -> Unit,
    onTipClick: (tip: Int, content: List<Int>) -> Unit
) {
    ColumnItem(
        modifier = Modifier.noRippleClickable(onCrankLengthClick),
        title = {
            ColumnItemPrimaryText(text = stringResource(R.string.crank_length), style = style)
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    onTipClick(R.string.crank_length, listOf(R.string.crank_length_desc))
                }
            )
        },
        value = {
            Text(
                text = crankLength?.let { DecimalFormat("0.#mm").format(it) } ?: DEFAULT_VALUE,
                color = highlight,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(2.dp))
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.drawable.ic_arrow_highlight),
                contentDescription = null
            )
        }
    )
}

/**
 * The switch mirrors dataStorage and forwards changes to the caller, which saves them immediately.
 * The inner card below always renders, whatever the switch state.
 */
@Composable
private fun DataStorageItem(
    info: SettingInfo,
    onCheckedChange: (Boolean) -> Unit,
    onSetPowerDistributionClick: () -> Unit,
    onSetPoseTransitionTimeClick: () -> Unit,
    style: ColumnItemStyle,
    onTipClick: (tip: Int, content: List<Int>) -> Unit
) {
    // The inner card's set actions work only when storage is on and high-level data is also on.
    // With either one off, the card is dimmed and its values cannot be edited.
    val enabledCard = info.dataStorage && info.highLevelDataSwitchOn
    ColumnItem(
        title = {
            ColumnItemPrimaryText(text = stringResource(R.string.p6_data_storage), style = style)
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .noRippleClickable {
                        onTipClick(
                            R.string.p6_data_storage,
                            listOf(R.string.p6_data_storage_explanation, R.string.p2_data_storage_explanation2)
                        )
                    }
            )
        },
        value = {
            CycSwitch(
                checked = info.dataStorage,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.size(48.dp, 24.dp),
                checkedColor = highlight
            )
        },
        desc = {
            ColumnItemDescText(
                text = stringResource(R.string.p2_data_storage_tips),
                style = style,
                modifier = Modifier.padding(top = 4.dp)
            )
            DataStorageInnerCard(
                info = info,
                enabled = enabledCard,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                onTipClick = onTipClick,
                onSetPowerDistributionClick = onSetPowerDistributionClick,
                onSetPoseTransitionTimeClick = onSetPoseTransitionTimeClick
            )
        }
    )
}

/**
 * Lists the two storage sub-settings on a rounded dark panel, dimmed to 40% opacity when disabled.
 * Peak distribution gets a "%" suffix (30 shows "30%"). Pose transition time gets an "s" suffix (2
 * shows "2s"). A null value shows the placeholder.
 */
@Composable
private fun DataStorageInnerCard(
    info: SettingInfo,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onTipClick: (tip: Int, content: List<Int>) -> Unit,
    onSetPowerDistributionClick: () -> Unit,
    onSetPoseTransitionTimeClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.4f)
            .background(Color(0xFF2D3940), RoundedCornerShape(6.dp))
            .padding(horizontal = 10.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp)
    ) {
        InnerCardItem(
            title = stringResource(R.string.p2_power_peak_detection_ratio),
            value = info.peakPowerDistribution?.let { "$it%" } ?: DEFAULT_VALUE,
            enabled = enabled,
            onTipClick = {
                onTipClick(
                    R.string.p2_power_peak_detection_ratio,
                    listOf(R.string.p2_power_peak_detection_ratio_tip_1, R.string.p2_power_peak_detection_ratio_tip_2, R.string.p2_power_peak_detection_ratio_tip_3)
                )
            },
            onSetClick = onSetPowerDistributionClick
        )
        // Separates the two rows inside the panel, inset slightly from the left edge.
        HorizontalDivider(
            modifier = Modifier.padding(start = 6.dp, end = 2.dp),
            color = Color(0xFF444444),
            thickness = 1.dp
        )
        InnerCardItem(
            title = stringResource(R.string.p2_posture_transition_time),
            value = info.poseTransitionTime?.let { "${it}s" } ?: DEFAULT_VALUE,
            enabled = enabled,
            onTipClick = {
                onTipClick(
                    R.string.p2_posture_transition_time,
                    listOf(R.string.p2_posture_transition_time_tip_1, R.string.p2_posture_transition_time_tip_2, R.string.p2_posture_transition_time_tip_3)
                )
            },
            onSetClick = onSetPoseTransitionTimeClick
        )
    }
}

/**
 * Lays out one sub-setting row with its title and tip icon on the left and its value pushed to the
 * right edge by a weighted spacer.
 */
@Composable
private fun InnerCardItem(
    title: String,
    value: String,
    enabled: Boolean,
    onTipClick: () -> Unit,
    onSetClick: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            color = ObleBexTheme.colorScheme.textH2,
            fontSize = 13.sp
        )
        // The tip stays tappable even when the row is disabled, so explanations remain reachable.
        Image(
            painter = painterResource(com.quarovik.oblebex.core.R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .padding(start = defaultIconPadding)
                .noRippleClickable(onTipClick)
        )
        Spacer(Modifier.weight(1f))
        // The value area gets a click handler only when enabled. When disabled, taps on the value
        // do nothing, although the arrow still draws.
        Row(
            modifier = if (enabled) Modifier.noRippleClickable(onSetClick) else Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = value,
                color = highlight,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.width(defaultIconPadding))
            Image(
                painter = painterResource(com.quarovik.oblebex.feature.R.drawable.ic_more),
                contentDescription = null
            )
        }
    }
}

/**
 * The whole row opens the advanced data handler. The value reads on or off from switchOn, and the
 * description highlights part of its warning text.
 */
@Composable
private fun HighLevelDataItem(
    switchOn: Boolean,
    style: ColumnItemStyle,
    onClick: () -> Unit,
) {
    ColumnItem(
        title = {
            ColumnItemPrimaryText(text = stringResource(R.string.advanced_data), style = style)
        },
        modifier = Modifier.noRippleClickable(onClick),
        value = {
            Text(
                text = stringResource(if (switchOn) R.string.p2_setting_on else R.string.p2_setting_off),
                color = highlight,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(2.dp))
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.drawable.ic_arrow_highlight),
                contentDescription = null
            )
        },
        desc = {
            val warningText = stringResource(R.string.p2_advanced_data_tips, "260H", "200H")
            Text(
                text = buildAnnotatedString {
                    append(warningText)
                    val keyword = "200H"
                    val startIndex = warningText.indexOf(keyword)
                    if (startIndex >= 0) {
                        addStyle(
                            style = SpanStyle(
                                color = onError
                            ),
                            start = startIndex,
                            end = startIndex + keyword.length
                        )
                    }
                },
                modifier = Modifier.padding(top = 8.dp),
                color = style.secondaryTextColor,
                fontSize = style.secondaryTextSize
            )
        }
    )
}


/**
 * Only the 18dp shutdown icon triggers the callback. Tapping elsewhere on the row or on the
 * description does nothing.
 */
@Composable
private fun ForceSleepItem(
    style: ColumnItemStyle,
    onForceSleepClick: () -> Unit,
) {
    ColumnItem(
        title = {
            ColumnItemPrimaryText(text = stringResource(R.string.force_sleep), style = style)
        },
        value = {
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.mipmap.icon_shutdown),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .noRippleClickable { onForceSleepClick() }
            )
        },
        desc = {
            ColumnItemDescText(
                text = stringResource(R.string.sleep_tips),
                style = style,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    )
}

/**
 * Preview sized to a 360dp-wide screen on a black background.
 */
@Preview(
    name = "expanded",
    widthDp = 360,
    showBackground = true,
    backgroundColor = 0xFF000000
)
@Composable
private fun SettingCardExpandedPreview() {
    ObleBexTheme {
    }
}
