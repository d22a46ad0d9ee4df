/*
 * Builds a modal dialog card in Compose that stacks an optional icon, title, subtitle, content and
 * a row of up to two buttons from top to bottom. The string overload wraps its text in a
 * height-capped scrolling block and passes it to the slot overload, which owns the Dialog window
 * and the layout. One flag controls both back-press and outside-tap dismissal. Button clicks run
 * only the button's own callback, so any closing after a click is up to that callback. Each
 * private helper draws nothing when its argument is null.
 */
package com.raldarex.chengdian.core.ui.components.dialog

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
import androidx.compose.runtime.remember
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

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.ext.dialogBackground
import com.raldarex.chengdian.core.model.DialogButton
import com.raldarex.chengdian.core.model.Icon
import com.raldarex.chengdian.core.ui.components.DialogContentText
import com.raldarex.chengdian.core.ui.components.DialogSubTitleText
import com.raldarex.chengdian.core.ui.components.DialogTitleText
import com.raldarex.chengdian.core.ui.components.TextButton
import com.raldarex.chengdian.core.ui.components.statefulColors
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme

/**
 * 通用默认弹窗
 *
 * @param icon 图标
 * @param title 标题
 * @param subTitle 副标题
 * @param content 内容
 * @param negativeBtn 推荐按钮, null 即不显示
 * @param positiveBtn  次要按钮
 * @param isCancellable 是否点击弹窗外部关闭 默认开启
 * @param onDismissRequest 关闭弹窗的回调
 */
@Composable
fun CommonDialog(
    icon: Icon? = null,
    title: String? = null,
    subTitle: String? = null,
    content: String? = null,
    negativeBtn: DialogButton? = null,
    positiveBtn: DialogButton? = null,
    isCancellable: Boolean = true,
    onDismissRequest: () -> Unit,
) = CommonDialog(
    icon = icon,
    title = title,
    subTitle = subTitle,
    negativeBtn = negativeBtn,
    positiveBtn = positiveBtn,
    isCancellable = isCancellable,
    onDismissRequest = onDismissRequest
) {
    // TextContent returns early on null, so a dialog without text still shows its other parts.
    TextContent(content)
}

/**
 * 通用默认弹窗
 *
 * @param icon 图标
 * @param title 标题
 * @param subTitle 副标题
 * @param content 内容
 * @param negativeBtn 推荐按钮, null 即不显示
 * @param positiveBtn  次要按钮
 * @param isCancellable 是否点击弹窗外部关闭 默认开启
 * @param onDismissRequest 关闭弹窗的回调
 */
@Composable
fun CommonDialog(
    icon: Icon? = null,
    title: String? = null,
    subTitle: String? = null,
    negativeBtn: DialogButton? = null,
    positiveBtn: DialogButton? = null,
    isCancellable: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit, // 内容区域
) {
    // Turning off usePlatformDefaultWidth lets the column below set its own width. Both dismiss
    // flags follow isCancellable, so passing false keeps back presses and outside taps from
    // calling onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            // 返回操作
            dismissOnBackPress = isCancellable,
            // 点击弹窗外部操作
            dismissOnClickOutside = isCancellable,
            usePlatformDefaultWidth = false,
        )
    ) {
        // The card is 80% of the current screen width in dp. For example, a 393 dp wide screen
        // gives a 314.4 dp card, and its height wraps the content.
        val configuration = LocalConfiguration.current
        // Because padding comes after dialogBackground in the chain, the 23/20 dp insets sit
        // inside whatever that modifier draws.
        Column(
            modifier = Modifier
                .width((configuration.screenWidthDp * .8f).dp)
                .wrapContentHeight()
                .dialogBackground()
                .padding(horizontal = 23.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 图标
            Icon(icon)

            // 标题
            Title(title)

            // 副标题
            SubTitle(subTitle)

            // 内容
            content()

            // 按钮
            ActionButton(negativeBtn, positiveBtn)
        }
    }
}

/**
 * Only an Icon.DrawableIcon renders, as a 48 dp image with no content description. Null or any
 * other Icon type renders nothing.
 */
@Composable
private fun Icon(icon: Icon?) {
    when (icon) {
        is Icon.DrawableIcon -> {
            Image(
                painter = painterResource(icon.iconRes),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
        }

        else -> {}
    }
}

@Composable
private fun Title(title: String?) {
    // Returning early also drops the 8 dp top gap, so the next part moves up.
    if (title == null) return
    DialogTitleText(
        text = title,
        modifier = Modifier.padding(top = 8.dp)
    )
}

@Composable
private fun SubTitle(subTitle: String?) {
    // Like the title, a null subtitle also drops its 5 dp top gap.
    if (subTitle == null) return
    DialogSubTitleText(
        text = subTitle,
        modifier = Modifier.padding(top = 5.dp)
    )
}

@Composable
private fun TextContent(content: String?) {
    if (content == null) return
    // The text is capped at 80 dp tall and scrolls beyond that. The scroll state is remembered, so
    // the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    DialogContentText(
        text = content,
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .heightIn(max = 80.dp)
            .verticalScroll(scrollState)
    )
}

@Composable
fun ActionButton(negativeBtn: DialogButton?, positiveBtn: DialogButton?) {
    // Each present button gets weight 1f. Two buttons split the width equally around the 10 dp
    // gap, and a single button fills the row. With no buttons, the empty row still adds 20 dp of
    // top padding.
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (negativeBtn != null) {
            // The negative button sets its own container and content colors, while the positive
            // button keeps TextButton's defaults.
            TextButton(
                text = negativeBtn.text,
                colors = ButtonDefaults.statefulColors(
                    containerColor = colorResource(R.color.blue_2D444C),
                    contentColor = Color(0xFF41D3B6)
                ),
                modifier = Modifier.weight(1f),
                onClick = remember(negativeBtn) { { negativeBtn.onClick?.invoke() } }
            )
        }

        if (positiveBtn != null) {
            TextButton(
                text = positiveBtn.text,
                modifier = Modifier.weight(1f),
                onClick = remember(positiveBtn) { { positiveBtn.onClick?.invoke() } }
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = false, device = "id:pixel_5")
@Composable
fun CommonDialogPreview() {
    ObleBexTheme {
    }
}
