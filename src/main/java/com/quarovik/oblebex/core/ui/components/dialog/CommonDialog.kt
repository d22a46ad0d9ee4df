/*
 * Builds a modal dialog from an optional icon, title, subtitle, body and up to two buttons. The
 * string overload wraps its text in a scrollable block and passes it to the slot overload. The
 * slot overload owns the window, the sizing and the stacking order: icon, title, subtitle, caller
 * content, then the button row. Each optional piece draws nothing when null, so callers pass only
 * what they need. Button clicks run only the button's own callback, so closing the dialog is left
 * to the caller.
 */
package com.quarovik.oblebex.core.ui.components.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.DialogContentText
import com.quarovik.oblebex.core.ui.components.DialogSubTitleText
import com.quarovik.oblebex.core.ui.components.DialogTitleText
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.statefulColors
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.model.Icon
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@Composable
fun CommonDialog(
    icon: Icon? = null,
    title: String? = null,
    subTitle: String? = null,
    content: String? = null,
    negativeBtn: DialogButton? = null,
    positiveBtn: DialogButton? = null,
    isCancellable: Boolean = true,
    onDismissRequest: () -> Unit
) {
    // Delegates so that both overloads share one layout. A null content string gives an empty
    // slot, because TextContent returns early.
    CommonDialog(
        icon = icon,
        title = title,
        subTitle = subTitle,
        negativeBtn = negativeBtn,
        positiveBtn = positiveBtn,
        isCancellable = isCancellable,
        onDismissRequest = onDismissRequest,
        content = {
            TextContent(content)
        },
    )
}

@Composable
fun CommonDialog(
    icon: Icon? = null,
    title: String? = null,
    subTitle: String? = null,
    negativeBtn: DialogButton? = null,
    positiveBtn: DialogButton? = null,
    isCancellable: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Back presses and outside taps dismiss only when isCancellable is true. Setting
    // usePlatformDefaultWidth to false lets the column's own width apply instead of the platform's
    // default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = isCancellable,
            dismissOnClickOutside = isCancellable,
            usePlatformDefaultWidth = false,
        )
    ) {
        // The width is 80% of the current screen width in dp, so a 400dp screen gives 320dp, and
        // the height follows the content. Padding comes after dialogBackground, so the background
        // also covers the padded area.
        Column(
            modifier = Modifier
                .width(LocalConfiguration.current.screenWidthDp.dp * 0.8f)
                .wrapContentHeight()
                .dialogBackground()
                .padding(horizontal = 23.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These calls fix the vertical order. Each helper adds its own top padding, so no gap
            // is left when a piece is absent.
            Icon(icon)
            Title(title)
            SubTitle(subTitle)
            content()
            ActionButton(
                negativeBtn = negativeBtn,
                positiveBtn = positiveBtn
            )
        }
    }
}

@Composable
private fun Icon(icon: Icon?) {
    // Only a DrawableIcon is drawn, and any other Icon subtype or null shows nothing. It has no
    // content description, so accessibility services treat it as decorative.
    if (icon is Icon.DrawableIcon)
        Image(
            painter = painterResource(icon.iconRes),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
}

@Composable
private fun Title(title: String?) {
    // The early return skips the text and its 8dp top padding when the title is null.
    title ?: return
    DialogTitleText(title, Modifier.padding(top = 8.dp))
}

@Composable
private fun SubTitle(subTitle: String?) {
    subTitle ?: return
    DialogSubTitleText(subTitle, Modifier.padding(top = 5.dp))
}

@Composable
private fun TextContent(content: String?) {
    // The body is capped at 80dp tall and scrolls vertically past that, so long text does not push
    // the buttons down. rememberScrollState keeps the scroll position across recompositions.
    content ?: return
    val scrollState = rememberScrollState()
    DialogContentText(
        content,
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .heightIn(max = 80.dp)
            .verticalScroll(scrollState)
    )
}

@Composable
fun ActionButton(negativeBtn: DialogButton?, positiveBtn: DialogButton?) {
    // Each button has weight 1f, so two buttons split the row evenly with a 10dp gap, and a single
    // button fills the whole width. When both buttons are null, the row still adds its 20dp top
    // padding.
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The negative button overrides its colours with a resource container colour and a fixed
        // content colour. The positive button keeps TextButton's default colours.
        if (negativeBtn != null)
            TextButton(
                text = negativeBtn.text,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.statefulColors(
                    containerColor = colorResource(id = R.color.blue_2D444C),
                    contentColor = Color(0xFF41D3B6)
                ),
                onClick = {
                    negativeBtn.onClick?.invoke()
                }
            )
        if (positiveBtn != null)
            TextButton(
                text = positiveBtn.text,
                modifier = Modifier.weight(1f),
                onClick = {
                    positiveBtn.onClick?.invoke()
                }
            )
    }
}

/**
 * Fills every slot, with both buttons, inside the app theme so the full layout can be seen in the
 * preview.
 */
@Preview
@Composable
fun CommonDialogPreview() {
    ObleBexTheme {
        CommonDialog(
            icon = Icon.DrawableIcon(com.quarovik.oblebex.R.mipmap.ic_launcher_round),
            title = "AAAA",
            subTitle = "BBBB",
            content = "CcccCCccCCCCccccCCCCCcccCCCCcccccccccCCCcccccccccCCcccCCcccccccCCcc",
            negativeBtn = DialogButton("NNN"),
            positiveBtn = DialogButton("PPP"),
            onDismissRequest = {}
        )
    }
}
