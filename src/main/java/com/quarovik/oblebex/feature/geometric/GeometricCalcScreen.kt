/*
 * Runs the geometric calculation flow for a connected device inside a scaffold whose top bar back
 * action first pops the inner navigation stack and only calls the caller's onBackPressed when
 * nothing is left to pop. The body picks a navigation graph by device type, T6 or T7, and any
 * other type gets an empty body. Each graph has its own view model whose UI state feeds both a
 * parameter input page and a result page. The result page passes a bitmap snapshot to saveToAlbum,
 * which builds a file name, saves it and reports the outcome.
 */
package com.quarovik.oblebex.feature.geometric

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.composition.ProvideAnimatedContentScope
import com.quarovik.oblebex.core.ui.composition.ProvideSharedTransitionScope
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.feature.components.TipsDialog
import com.quarovik.oblebex.feature.geometric.t6.T6CalcResultScreen
import com.quarovik.oblebex.feature.geometric.t6.T6GeometricCalcViewModel
import com.quarovik.oblebex.feature.geometric.t6.T6ParamInputScreen
import com.quarovik.oblebex.feature.geometric.t7.T7CalcResultScreen
import com.quarovik.oblebex.feature.geometric.t7.T7GeometricCalcViewModel
import com.quarovik.oblebex.feature.geometric.t7.T7ParamInputScreen
import com.quarovik.oblebex.feature.utils.FeatureLogger

@Composable
fun GeometricCalcScreen(
    deviceType: BleDeviceType,
    onBackPressed: () -> Unit,
) {
    // One controller is shared by the top bar's back handling and whichever nav host is shown, so
    // back from the result page returns to the input page instead of leaving the screen.
    val navController = rememberNavController()
    CycScaffold(
        topBar = {
            GeometricCalcTopBar(
                deviceType = deviceType,
                title = stringResource(R.string.geometric_calc),
                onBackPressed = {
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    } else {
                        onBackPressed()
                    }
                },
            )
        },
    ) {
        ProvideSharedTransitionScope {
            // Types other than T6 and T7 still get the top bar and its tips icon, but nothing
            // inside the scaffold.
            when (deviceType) {
                BleDeviceType.T6 -> T6GeometricCalcNavHost(deviceType, navController)
                BleDeviceType.T7 -> T7GeometricCalcNavHost(deviceType, navController)
                else -> {}
            }
        }
    }
}

@Composable
fun GeometricCalcTopBar(
    deviceType: BleDeviceType,
    title: String,
    onBackPressed: () -> Unit
) {
    // Remembered across recompositions; clicking the icon sets it and dismissing the dialog clears
    // it.
    var showTipsDialog by remember { mutableStateOf(false) }
    TopBar(
        title = title,
        icon = {
            Icon(
                painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.icon_doubt),
                contentDescription = null,
                modifier = Modifier.noRippleClickable { showTipsDialog = true }
            )
        },
        onBackPressed = onBackPressed
    )
    if (showTipsDialog) {
        val title = stringResource(R.string.geometric_calc)
        // The first tip is always shown and the second only for T7, so a T6 dialog lists one entry
        // and a T7 dialog lists two.
        val tips = buildList {
            add(stringResource(R.string.fitting_report_tip1))
            if (deviceType == BleDeviceType.T7) {
                add(stringResource(R.string.fitting_report_tip2))
            }
        }
        TipsDialog(title, tips) { showTipsDialog = false }
    }
}

@Composable
private fun T7GeometricCalcNavHost(
    deviceType: BleDeviceType,
    navController: NavHostController
) {
    // The view model is obtained outside NavHost, so both destinations share one instance and read
    // the same uiState. The result page therefore shows what was calculated from the input page's
    // parameters.
    val vm = hiltViewModel<T7GeometricCalcViewModel>()
    val uiState by vm.uiState.collectAsStateWithLifecycle()

    NavHost(
        navController = navController,
        startDestination = ParamInput
    ) {
        composable<ParamInput> {
            ProvideAnimatedContentScope {
                T7ParamInputScreen(
                    uiState = uiState,
                    onParamChange = vm::updateParam,
                    startCalculate = vm::startCalculate,
                    navigateToResult = { navController.navigate(FittingResult) }
                )
            }
        }
        composable<FittingResult> {
            ProvideAnimatedContentScope {
                val context = LocalContext.current
                // The context is taken from composition here so the save callback can show a
                // toast.
                T7CalcResultScreen(
                    uiState = uiState,
                    onSaveSnapshot = { saveToAlbum(context, deviceType, it) },
                    onPopBackStack = { navController.popBackStack() }
                )
            }
        }
    }
}

@Composable
private fun T6GeometricCalcNavHost(
    deviceType: BleDeviceType,
    navController: NavHostController
) {
    // As in the T7 graph, the view model sits outside NavHost so input and result pages share its
    // state.
    val vm = hiltViewModel<T6GeometricCalcViewModel>()
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    NavHost(
        navController = navController,
        startDestination = ParamInput
    ) {
        composable<ParamInput> {
            ProvideAnimatedContentScope {
                T6ParamInputScreen(
                    uiState = uiState,
                    onParamChange = vm::updateParam,
                    startCalculate = vm::startCalculate,
                    navigateToResult = { navController.navigate(FittingResult) }
                )
            }
        }
        composable<FittingResult> {
            ProvideAnimatedContentScope {
                val context = LocalContext.current
                val scope = rememberCoroutineScope()
                T6CalcResultScreen(
                    uiState = uiState,
                    onSaveSnapshot = { saveToAlbum(context, deviceType, it) },
                    onPopBackStack = { navController.popBackStack() }
                )
            }
        }
    }
}

private fun saveToAlbum(
    context: Context,
    deviceType: BleDeviceType,
    bmp: Bitmap
) {
    // The name has the form <typeName>_ParamReport<millis>.png, so saves made in different
    // milliseconds get different file names.
    val fileName = "${deviceType.typeName}_ParamReport${System.currentTimeMillis()}.png"
    // This calls the three-argument overload, which takes the name first; it does not recurse.
    // runCatching turns any exception it throws into a failed Result.
    val result = kotlin.runCatching { saveToAlbum(fileName, context, bmp) }
    // Only success is shown to the user. A failure is only logged below, with the file name and
    // the exception message.
    if (result.isSuccess) {
        context.toast(R.string.common_image_save_succeed)
    }
    result.exceptionOrNull()?.let {
        FeatureLogger.e("GeometricCalcScreen", "save $fileName failed ${it.message}")
    }
}
