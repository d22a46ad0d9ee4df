package com.quarovik.oblebex.feature.detail.p2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.DialogContentText

/**
 * P2 详情路由弹窗内容
 */
internal object ComposableSingletonsP2DetailRouteKt {
    /**
     * Lambda 1: 提示回到首页重新连接设备的弹窗内容
     */
    @JvmField
    val lambda1: @Composable ColumnScope.() -> Unit = {
        DialogContentText(
            text = stringResource(R.string.reconnect_device_home),
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}
