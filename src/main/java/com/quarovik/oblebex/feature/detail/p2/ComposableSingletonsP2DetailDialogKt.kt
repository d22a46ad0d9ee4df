package com.quarovik.oblebex.feature.detail.p2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.quarovik.oblebex.core.ui.R

/**
 * P2 详情弹窗预览
 */
internal object ComposableSingletonsP2DetailDialogKt {
    /**
     * Lambda 1: P2 归零弹窗预览
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        ZeroCalibrationDialog(
            message = stringResource(R.string.p2_zero_calibration_desc),
            onDismissRequest = {},
            onConfirm = { true }
        )
    }

    /**
     * Lambda 2: P2 曲柄长度数字输入弹窗预览
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        NumberInputDialog(
            title = stringResource(R.string.crank_length),
            currentValue = "200",
            rangeText = stringResource(
                R.string.data_range_template,
                "[100 - 200]mm"
            ),
            valueRange = 100.0..200.0,
            supportsDecimal = true,
            onDismiss = { },
            onConfirm = { }
        )
    }
}
