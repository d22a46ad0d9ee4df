/*
 * Renders a numeric verification-code entry as a row of display-only cells, drawn over a hidden
 * 1.dp text field that actually holds focus and receives keyboard, autofill and paste input. The
 * caller owns the value. Both the display path and the field's change handler keep only digits and
 * cut to the length, so the cells, the cursor position and the completion check all read the same
 * `displayValue`. Tapping anywhere on the outer box focuses the hidden field and shows the
 * keyboard. An effect reports a full code once per distinct value and resets when the text gets
 * shorter.
 */
package com.quarovik.oblebex.feature.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * 验证码输入组件：
 * 展示多个只读单格，并通过隐藏输入框承接底层输入。
 */
@Composable
fun VerifyCodeInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    codeLength: Int = 5,
    enabled: Boolean = true,
    requestFocusWhenInit: Boolean = true,
    style: VerifyCodeInputStyle = VerifyCodeInputDefaults.style(),
    onCodeComplete: (String) -> Unit = {},
) {
    // 键盘控制器与焦点控制器：用于显示键盘和请求聚焦
    val keyboard = LocalSoftwareKeyboardController.current
    // One requester is remembered and attached to the hidden field, so both the startup effect and
    // the tap handler move focus to that field.
    val focusRequester = remember { FocusRequester() }
    // 暴露给 clickable 的交互源（此处使用空指示，避免额外视觉反馈）
    val interactionSource = remember { MutableInteractionSource() }

    // 最大长度与当前显示值（做一次数字过滤和长度裁剪，作为单点兜底）
    val maxLength = codeLength.coerceAtLeast(1)
    // For example, value "12a34567" with length 5 becomes "12345"; a codeLength of 0 or below
    // still yields one cell.
    val displayValue = value.filter(Char::isDigit).take(maxLength)
    // 当前是否处于隐藏输入框的聚焦状态
    var isFocused by remember { mutableStateOf(false) }
    // 记录最近一次已回调完成的验证码，避免值未变化时重复触发完成回调。
    val completedCodeState = remember(maxLength) { mutableStateOf<String?>(null) }

    // Keyed on both flags, so switching enabled from false to true runs it again and refocuses.
    // Effects run after composition, when the requester is already attached to the field.
    LaunchedEffect(requestFocusWhenInit, enabled) {
        if (requestFocusWhenInit && enabled) {
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }

    // Trace with length 5: "1234" to "12345" fires once with "12345", and recomposing with the
    // same value does nothing. Deleting to "1234" clears the record, so typing "12345" again fires
    // again. Pasting "12346" over "12345" also fires, because it differs. Changing maxLength
    // recreates the record as null.
    LaunchedEffect(displayValue, maxLength) {
        if (displayValue.length == maxLength && displayValue != completedCodeState.value) {
            // 仅在输入值首次达到完整长度时回调，避免重组或同值更新导致的重复触发。
            completedCodeState.value = displayValue
            onCodeComplete(displayValue)
        } else if (displayValue.length < maxLength) {
            // 用户删除后允许同一完整验证码再次触发，以支持重试提交。
            completedCodeState.value = null
        }
    }

    // 当前激活位：
    // - 输入未满时，激活位是“下一格”；
    // - 输入已满时，不显示激活位。
    val activeIndex = displayValue.length.takeIf { it < maxLength }
    // Alpha fades from 1 to 0 over 500 ms and back, a one-second blink. It is read only by the
    // cursor bar of the active cell.
    val cursorTransition = rememberInfiniteTransition(label = "verify_code_cursor")
    val cursorAlpha by cursorTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "verify_code_cursor_alpha",
    )

    // The whole area is tappable with no ripple. The tap only refocuses the hidden field, which
    // brings back the keyboard after it was dismissed.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled
            ) {
                focusRequester.requestFocus()
                keyboard?.show()
            },
        contentAlignment = Alignment.Center
    ) {
        // 第一层：仅展示层。
        // 负责渲染每一格内容和闪烁光标，本身不承接键盘输入。
        Row(
            horizontalArrangement = Arrangement.spacedBy(style.boxSpacing),
        ) {
            // Exactly maxLength cells are built, and each takes the character at its own index or
            // null.
            repeat(maxLength) { index ->
                val char = displayValue.getOrNull(index)
                // Only the cell at index displayValue.length can be active. With "12" and length 5
                // that is index 2; when the code is full, activeIndex is null and no cell matches.
                val isActive = enabled && isFocused && activeIndex == index

                Box(
                    modifier = Modifier
                        .size(style.boxSize)
                        .background(
                            color = style.boxBackgroundColor,
                            shape = RoundedCornerShape(style.boxCornerRadius),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The character branch is checked first, so a filled cell never shows the
                    // cursor. Empty, inactive cells show only their background.
                    when {
                        // 该格已有字符时，直接展示字符。
                        char != null -> {
                            // Each digit is drawn in its own cell, independent of the hidden
                            // field's invisible text.
                            Text(
                                text = char.toString(),
                                style = style.textStyle,
                            )
                        }

                        // 当前激活且未输满时，在该格显示闪烁竖线。
                        isActive -> {
                            // The corner radius equals the bar width, which rounds the ends of the
                            // vertical bar.
                            Box(
                                modifier = Modifier
                                    .width(style.cursorWidth)
                                    .height(style.cursorHeight)
                                    .alpha(cursorAlpha)
                                    .background(
                                        color = style.cursorColor,
                                        shape = RoundedCornerShape(style.cursorWidth),
                                    )
                            )
                        }
                    }
                }
            }
        }

        // 第二层：仅输入层。
        // 负责承接系统键盘、手机验证码自动填入和粘贴行为；视觉尽量隐藏，交互尽量完整。
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = if (displayValue.length == maxLength) ImeAction.Done else ImeAction.Next
        )
        // 输入框本身真实可编辑（enabled 也成立），但视觉上完全透明并缩到 1.dp，
        // 目的是避免它抢走点击焦点，同时保留底层 TextField 的输入能力。
        val cursorBrush = SolidColor(Color.Transparent)
        // Transparent 1.sp text, together with the transparent cursor brush, keeps anything the
        // field draws from showing through the cells.
        val textStyle = TextStyle(
            color = Color.Transparent,
            fontSize = 1.sp,
        )

        // The field shows displayValue, not the raw value, so it always matches the cells. A
        // non-digit keystroke normalizes back to the current value and sends no callback, leaving
        // the field unchanged. A paste of "12-34-5" forwards "12345". onFocusChanged sets
        // isFocused, which gates the blinking cursor.
        BasicTextField(
            value = displayValue,
            onValueChange = { newValue ->
                // 在隐藏输入层再次收敛一次值，防止第三方输入（尤其粘贴）写入非数字或超长内容。
                val normalized = newValue.filter(Char::isDigit).take(maxLength)
                if (normalized != displayValue) onValueChange(normalized)
            },
            modifier = Modifier
                // 真实参与布局和焦点体系，但视觉上不可见；尺寸缩到 1.dp 后也不会影响整体排版。
                .size(1.dp)
                .alpha(0f)
                .focusRequester(focusRequester)
                .onFocusChanged { isFocused = it.isFocused },
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            cursorBrush = cursorBrush,
        )
    }
}

/**
 * Preview of a five-cell input on a card background that can be edited interactively.
 */
@Preview(showBackground = true)
@Composable
private fun VerifyCodeInputPreview() {
    // Saveable state holds the typed code across configuration changes while the preview runs.
    val code = rememberSaveable { mutableStateOf("") }
    ObleBexTheme {
        Box(
            modifier = Modifier
                .padding(12.dp)
                .background(
                    color = ObleBexTheme.colorScheme.cardBg,
                    shape = RoundedCornerShape(9.dp)
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The callback writes back into code, closing the state loop that the component needs
            // to show any input.
            VerifyCodeInput(
                value = code.value,
                onValueChange = { code.value = it },
                modifier = Modifier
                    .wrapContentHeight()
                    .align(Alignment.Center),
                codeLength = 5
            )
        }
    }
}
