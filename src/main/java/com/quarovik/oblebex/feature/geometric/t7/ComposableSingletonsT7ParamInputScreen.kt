/*
 * Builds a fixed T7 parameter-input screen with the same outside-in nesting: the layout supplies
 * the transition scopes, the scaffold joins the top bar and content, and the content draws
 * T7ParamInputScreen from a hard-coded state. The state sets only stem length 80 and crank gear
 * length -7, so the other parameter fields keep their defaults. The state has no calculated
 * result. The opt-in covers the experimental SharedTransitionLayout.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.composition.LocalAnimatedContentScope
import com.quarovik.oblebex.core.ui.composition.LocalSharedTransitionScope
import com.quarovik.oblebex.feature.geometric.GeometricCalcTopBar

internal val t7ParamInputTopBar: @Composable (() -> Unit) = @Composable {
  GeometricCalcTopBar(
    deviceType = BleDeviceType.T7,
    title = stringResource(R.string.geometric_calc),
    onBackClick = {},
  )
}

internal val t7ParamInputContent: @Composable (BoxScope.() -> Unit) = @Composable {
  val uiState =
    T7GeometricCalcUiState(
      isLoading = false,
      param = T7GeometricCalcParam(stemLengthInMm = 80, crankGearLengthInMm = -7),
      calculatedResult = null,
    )
  // onFieldValueChanged always returns a failure wrapping IllegalArgumentException, so every edit
  // reports failure back to the screen, while the other callbacks do nothing.
  T7ParamInputScreen(
    uiState = uiState,
    onFieldClick = {},
    onFieldValueChanged = { _ -> Result.failure(IllegalArgumentException()) },
    onBackClick = {},
  )
}

internal val t7ParamInputScaffold: @Composable (() -> Unit) = @Composable {
  CycScaffold(
    topBar = t7ParamInputTopBar,
    content = t7ParamInputContent,
  )
}

/**
 * Provides the shared-transition and animated-content scopes to the scaffold.
 */
internal val t7ParamInputLayout: @Composable (() -> Unit) = @Composable {
  SharedTransitionLayout {
    // The constant Unit target means the content never animates; the call exists to provide the
    // AnimatedContentScope used below.
    AnimatedContent(
      targetState = Unit,
    ) {
      CompositionLocalProvider(
        LocalSharedTransitionScope provides this@SharedTransitionLayout,
        LocalAnimatedContentScope provides this@AnimatedContent,
        content = t7ParamInputScaffold,
      )
    }
  }
}
