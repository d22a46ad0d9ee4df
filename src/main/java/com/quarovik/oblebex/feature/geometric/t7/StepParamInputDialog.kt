/*
 * Shows a bottom-sheet dialog where the user edits two integers, a stem length in mm and a stem
 * angle in degrees, starting from the values the caller passes in. Each edit updates a text-field
 * state. An effect keyed on both states checks them against the T7GeometricCalcParam ranges and
 * stores a message, and the confirm button is enabled only while that message is empty. Confirm
 * parses both texts, passes them to onConfirm and then calls onDismissRequest. A reset control
 * overwrites both fields with fixed values, and after the first frame the length field requests
 * focus through a shared FocusRequester.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.EditTextDefaults
import com.quarovik.oblebex.core.ui.components.NumberTextField
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.rememberTextFieldValueState
import com.quarovik.oblebex.core.ui.components.statefulColors
import com.quarovik.oblebex.core.ui.components.dialog.BottomSheetDialog
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Highlight

import java.util.Locale

import kotlinx.coroutines.android.awaitFrame

/**
 * 把立参数输入弹窗
 */
@Composable
fun StemParamInputDialog(
    stemLength: Int,
    stemAngle: Int,
    onDismissRequest: () -> Unit,
    onConfirm: (stemLength: Int, stemAngle: Int) -> Unit
) {
    BottomSheetDialog(onDismissRequest, Modifier.padding(horizontal = 24.dp, vertical = 22.dp)) {
        val stemLengthState = rememberTextFieldValueState(stemLength.toString())
        val stemAngleState = rememberTextFieldValueState(stemAngle.toString())
        // An empty string means both inputs passed the range checks; any other text is shown under
        // the fields and disables the confirm button.
        val errorTips = remember { mutableStateOf("") }
        val stemLengthTitle = stringResource(R.string.stem_length)
        val stemAngleTitle = stringResource(R.string.stem_angle)

        // Reruns whenever either TextFieldValue changes, including cursor-only changes. Length is
        // checked first, so when both values are bad only the length message appears. Blank,
        // non-numeric or out-of-range text counts as invalid because toIntOrNull gives null or the
        // range check fails; for example, a lone "-" typed on the way to a negative angle shows
        // the angle message until a digit follows.
        LaunchedEffect(stemLengthState.value, stemAngleState.value) {
            errorTips.value = if (stemLengthState.value.text.toIntOrNull()
                    ?.let { it in T7GeometricCalcParam.STEM_LENGTH_RANGE } == true
            ) {
                if (stemAngleState.value.text.toIntOrNull()
                        ?.let { it in T7GeometricCalcParam.STEM_ANGLE_RANGE } == true
                ) {
                    ""
                } else {
                    // The message is the field title followed by the range bounds in brackets.
                    // Locale.US keeps the digits in ASCII whatever the device locale is.
                    String.format(
                        Locale.US,
                        "%s[%d°~%d°]",
                        stemAngleTitle,
                        T7GeometricCalcParam.STEM_ANGLE_RANGE.first,
                        T7GeometricCalcParam.STEM_ANGLE_RANGE.last
                    )
                }
            } else {
                String.format(
                    Locale.US,
                    "%s[%d~%d]",
                    stemLengthTitle,
                    T7GeometricCalcParam.STEM_LENGTH_RANGE.first,
                    T7GeometricCalcParam.STEM_LENGTH_RANGE.last
                )
            }
        }

        Box(Modifier.fillMaxWidth()) {
            val title = stringResource(R.string.stem)
            Text(
                title,
                Modifier.align(Alignment.Center),
                fontSize = 16.sp
            )

            ResetIcon(
                Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable {
                        // Placing the selection at TextRange(length) leaves the cursor after the
                        // last character, so further typing appends. Setting the states also
                        // triggers the validation effect.
                        val defaultStemLengthValue = "80"
                        stemLengthState.value =
                            TextFieldValue(defaultStemLengthValue, TextRange(defaultStemLengthValue.length))

                        val defaultStemAngleValue = "-7"
                        stemAngleState.value =
                            TextFieldValue(defaultStemAngleValue, TextRange(defaultStemAngleValue.length))
                    }
            )
        }

        // Shared between the length field and the one-shot effect at the end, so only the length
        // field is focused automatically.
        val focusRequester = remember { FocusRequester() }

        ParamField(
            title = stemLengthTitle,
            value = stemLengthState.value,
            unit = "mm",
            onValueChange = { stemLengthState.value = it },
            focusRequester = focusRequester
        )

        HorizontalDivider(
            Modifier.height(1.dp)
        )

        // No focusRequester is passed, so this field gets a plain Modifier and is never focused
        // automatically.
        ParamField(
            title = stemAngleTitle,
            value = stemAngleState.value,
            unit = "°",
            onValueChange = { stemAngleState.value = it }
        )

        if (errorTips.value.isNotEmpty()) {
            Text(
                errorTips.value,
                Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onError,
                fontSize = 13.sp
            )
        }

        Row(
            Modifier.padding(top = 10.dp),
            Arrangement.spacedBy(26.dp),
            Alignment.Top
        ) {
            TextButton(
                text = stringResource(id = R.string.btn_cancel),
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.statefulColors(
                    MaterialTheme.colorScheme.secondary,
                    MaterialTheme.colorScheme.onSecondary
                ),
                onClick = onDismissRequest
            )
            // Enabled only while errorTips is empty, which ties this button to the validation
            // effect above.
            TextButton(
                text = stringResource(id = R.string.btn_confirm),
                modifier = Modifier.weight(1f),
                enabled = errorTips.value.isEmpty()
            ) {
                // toInt depends on the button having been enabled only after the effect found both
                // texts to be integers within range. onDismissRequest then closes the dialog after
                // the values are delivered.
                onConfirm(stemLengthState.value.text.toInt(), stemAngleState.value.text.toInt())
                onDismissRequest()
            }
        }

        // Keyed on Unit, so it runs once while the dialog stays in composition. awaitFrame lets
        // the focusRequester modifier attach to the length field first; requesting focus before it
        // is attached can fail.
        LaunchedEffect(Unit) {
            awaitFrame()
            focusRequester.requestFocus()
        }
    }
}

/**
 * Draws an icon next to a label, both tinted with color, which defaults to Highlight. The icon has
 * no content description, so the label text carries the meaning. The click handling comes from the
 * modifier the caller passes in.
 */
@Composable
private fun ResetIcon(
    modifier: Modifier = Modifier,
    color: Color = Highlight
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.icon_reset),
            contentDescription = null,
            tint = color
        )
        Text(
            text = stringResource(R.string.reset_value),
            color = color,
            fontSize = 14.sp
        )
    }
}

/**
 * Draws a row with the title, a number field that fills the remaining width with end-aligned text,
 * and the unit at half opacity. The caller's modifier is applied after the row's own vertical
 * padding.
 */
@Composable
private fun ParamField(
    title: String,
    value: TextFieldValue,
    unit: String,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null
) {
    Row(
        Modifier
            .padding(vertical = 18.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, fontSize = 15.sp)

        NumberTextField(
            value = value,
            //编辑框内容改变回调
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .then(
                    if (focusRequester != null) {
                        // The focusRequester modifier is attached only when a requester is given.
                        // Otherwise the plain Modifier leaves the chain unchanged.
                        Modifier.focusRequester(focusRequester)
                    } else {
                        Modifier
                    }
                ),
            textStyle = EditTextDefaults.style(textAlign = TextAlign.End),
        )

        Text(
            text = unit,
            modifier = Modifier.alpha(0.5f),
            fontSize = 15.sp
        )
    }
}

@Preview
@Composable
private fun StemParamInputDialogPreview() {
    ObleBexTheme {
        // Renders the dialog with a length of 80 and an angle of -7, using empty dismiss and
        // confirm callbacks.
        StemParamInputDialog(80, -7, {}) { _, _ ->

        }
    }
}
