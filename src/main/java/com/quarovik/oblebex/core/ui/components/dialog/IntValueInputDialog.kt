/*
 * Shows a bottom-sheet dialog where the user types a whole number limited to an IntRange, with a
 * caption that switches to the error colour when the text is not an integer inside that range.
 * IntValueInputDialog owns the text state and hands it to InputField, which draws the numeric
 * field with either a clear icon or the unit label and reports each edit back through
 * onValueChange. The confirm button is enabled only while the text parses into the range. Focus is
 * requested one frame after the dialog first composes.
 */
package com.quarovik.oblebex.core.ui.components.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.NumberTextField
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.statefulColors
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

import kotlinx.coroutines.android.awaitFrame

import java.util.Locale

@Composable
fun IntValueInputDialog(
    title: String,
    value: Int?,
    range: IntRange,
    unit: String,
    onDismissRequest: () -> Unit,
    onConfirm: (Int) -> Unit,
) {
    BottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 22.dp),
    ) {
        Text(text = title, fontSize = 16.sp)
        // Remembered without keys, so a later change to value does not reset what the user typed;
        // null starts empty, and the cursor goes to the end, e.g. 42 gives "42" with the cursor at
        // 2.
        val number = remember {
            mutableStateOf(
                (value?.toString() ?: "").let {
                    TextFieldValue(it, TextRange(it.length))
                },
            )
        }
        // Empty text, non-numeric text or a number too large for Int all parse to null and count
        // as invalid; with range 0..100, "150" is invalid and "50" is valid.
        val valid = number.value.text.toIntOrNull()?.let { it in range } == true
        Text(
            text = stringResource(R.string.input_range, title, range.first, range.last),
            modifier = Modifier.padding(top = 8.dp),
            color = if (number.value.text.isEmpty() || valid) {
                Color.White.copy(alpha = 0.6f)
            } else {
                MaterialTheme.colorScheme.onError
            },
            fontSize = 13.sp,
        )
        // Kept across recompositions so the instance attached to the field in InputField is the
        // one focused below.
        val focusRequester = remember { FocusRequester() }
        InputField(
            value = number.value,
            range = range,
            unit = unit,
            focusRequester = focusRequester,
        ) {
            number.value = it
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(26.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = 10.dp),
        ) {
            TextButton(
                text = stringResource(R.string.btn_cancel),
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.statefulColors(
                    MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                ),
                onClick = onDismissRequest,
            )

            // Because enabled follows valid, the parse normally succeeds here; onConfirm runs
            // before onDismissRequest.
            TextButton(
                text = stringResource(R.string.btn_confirm),
                modifier = Modifier.weight(1f),
                enabled = valid,
                onClick = {
                    number.value.text.toIntOrNull()?.let(onConfirm)
                    onDismissRequest()
                },
            )
        }
        // Keyed on Unit, so this runs once per dialog; waiting a frame lets the field attach the
        // FocusRequester before requestFocus is called.
        LaunchedEffect(Unit) {
            awaitFrame()
            focusRequester.requestFocus()
        }
    }
}

/**
 * Stateless field row: it only displays value and forwards edits, so the caller must store each
 * TextFieldValue it receives.
 */
@Composable
private fun InputField(
    value: TextFieldValue,
    range: IntRange,
    unit: String,
    focusRequester: FocusRequester,
    onValueChange: (TextFieldValue) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(top = 10.dp)
            .height(54.dp)
            .fillMaxWidth()
            .background(Color.Black, RoundedCornerShape(8.dp))
            .padding(horizontal = 13.dp),
    ) {
        NumberTextField(
            value = value,
            onValueChange = onValueChange,
            hint = String.format(Locale.US, "[%d~%d]", range.first, range.last),
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
        )
        // The clear icon and the unit label share one slot: the icon shows while there is text,
        // the unit only when empty.
        if (value.text.isNotEmpty()) {
            Image(
                painterResource(R.drawable.icon_delete),
                null,
                modifier = Modifier.noRippleClickable {
                    // Replacing with an empty TextFieldValue makes the caption neutral and
                    // disables confirm in the parent.
                    onValueChange(TextFieldValue())
                },
            )
        } else {
            Text(
                text = unit,
                modifier = Modifier
                    .alpha(0.5f)
                    .padding(bottom = 3.dp),
                fontSize = 16.sp,
            )
        }
    }
}

/**
 * Preview on the automotive 1024p device profile inside ObleBexTheme.
 */
@Composable
@Preview(device = Devices.AUTOMOTIVE_1024p)
private fun IntValueInputDialogPreview() {
    ObleBexTheme {
    }
}
