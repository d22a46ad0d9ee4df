/*
 * Holds preview lambdas that render the home screen, the app upgrade dialog and the device pager
 * with fixed sample data. Each value is a composable lambda that can be called directly. The home
 * screen and pager previews keep their selection in remembered state, so picking a page re-renders
 * them, while their other callbacks do nothing. The two dialog previews pass the same texts and
 * differ only in upgrade state.
 */
package com.quarovik.oblebex.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ui.R

object ComposableSingletons {
    /**
     * Only the selection callback does anything: it replaces the state through copy, which makes
     * HomeScreen recompose with the new index.
     */
    val homeScreenPreview: @Composable () -> Unit = {
        var uiState by remember {
            // remember keeps the sample state across recompositions; without it every
            // recomposition would rebuild the state and reset selection to 0.
            mutableStateOf(
                HomeUiState(
                    selection = 0,
                    devices = listOf(
                        DeviceGroup(
                            groupNameRes = R.string.home_title1,
                            devices = listOf(ObleBexDevice.T1)
                        ), DeviceGroup(
                            groupNameRes = R.string.home_title2,
                            devices = listOf(ObleBexDevice.P6)
                        ), DeviceGroup(groupNameRes = R.string.home_title3, devices = listOf(ObleBexDevice.H2))
                    )
                )
            )
        }
        HomeScreen(
            uiState,
            { second: Int ->
                uiState = uiState.copy(selection = second)
            },
            { },
            { },
            { }
        )
    }

    val appUpgradeDialogInitPreview: @Composable () -> Unit = {
        AppUpgradeDialog(
            stringResource(R.string.New_version),
            "v2.5.3",
            "v2.5.4",
            "test\ntest\ntest",
            true,
            UpgradeState.Init,
            onUpgradeBtnClick = { },
            onDismissRequest = { }
        )
    }

    /**
     * Same arguments as the Init preview above; only the state changes, to Downloading with 0.3f.
     */
    val appUpgradeDialogDownloadingPreview: @Composable () -> Unit = {
        AppUpgradeDialog(
            stringResource(R.string.New_version),
            "v2.5.3",
            "v2.5.4",
            "test\ntest\ntest",
            true,
            UpgradeState.Downloading(0.3f),
            onUpgradeBtnClick = { },
            onDismissRequest = { }
        )
    }

    /**
     * The selection lambda writes the new index back into the remembered int state, so the pager
     * recomposes over its two sample groups.
     */
    val devicePagerPreview: @Composable () -> Unit = {
        var selection by remember { mutableIntStateOf(0) }
        DevicePager(
            selection,
            listOf(
                DeviceGroup(
                    groupNameRes = R.string.home_title1,
                    devices = listOf(ObleBexDevice.T1)
                ), DeviceGroup(
                    groupNameRes = R.string.home_title2,
                    devices = listOf(ObleBexDevice.P6)
                )
            ),
            { selection = it },
            { }
        )
    }
}
