/*
 * Builds a fixed T7 geometric-calculation result screen from composable lambdas nested from the
 * outside in. The layout sets up the shared-transition and animated-content scopes, the scaffold
 * joins the top bar with the content, and the content draws T7CalcResultScreen from a hard-coded
 * state. Every callback is an empty lambda, so clicks and back presses change nothing. The opt-in
 * is required because SharedTransitionLayout is an experimental API.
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

internal val t7CalcResultTopBar: @Composable (() -> Unit) = @Composable {
  GeometricCalcTopBar(
    deviceType = BleDeviceType.T7,
    title = stringResource(R.string.geometric_calc),
    onBackClick = {},
  )
}

internal val t7CalcResultContent: @Composable (BoxScope.() -> Unit) = @Composable {
  // The state has isLoading false and a non-null calculatedResult, so both the parameters and the
  // result values reach the screen.
  val uiState =
    T7GeometricCalcUiState(
      isLoading = false,
      param =
        T7GeometricCalcParam(
          lowMotorPositionXInMm = 204,
          lowMotorPositionYInMm = 687,
          highMotorPositionXInMm = 436,
          highMotorPositionYInMm = 625,
          stemLengthInMm = 80,
          crankGearLengthInMm = -7,
        ),
      calculatedResult =
        T7GeometricCalcResult(
          lowAngularDegree = 151,
          highAngularDegree = 77,
          verticalDistance = 32,
          horizontalDistance = 81,
        ),
    )
  T7CalcResultScreen(
    uiState = uiState,
    onCalculateClick = {},
    onBackClick = {},
  )
}

/**
 * The top bar and content are the stored lambda values, so each recomposition passes the same
 * instances.
 */
internal val t7CalcResultScaffold: @Composable (() -> Unit) = @Composable {
  CycScaffold(
    topBar = t7CalcResultTopBar,
    content = t7CalcResultContent,
  )
}

/**
 * Provides the shared-transition and animated-content scopes to the scaffold.
 */
internal val t7CalcResultLayout: @Composable (() -> Unit) = @Composable {
  SharedTransitionLayout {
    // targetState is the constant Unit, so the content never changes and no transition runs; the
    // call only supplies an AnimatedContentScope.
    AnimatedContent(
      targetState = Unit,
    ) {
      // Both scopes are only reachable as this@SharedTransitionLayout and this@AnimatedContent
      // inside these nested lambdas, so the locals have to be provided here.
      CompositionLocalProvider(
        LocalSharedTransitionScope provides this@SharedTransitionLayout,
        LocalAnimatedContentScope provides this@AnimatedContent,
        content = t7CalcResultScaffold,
      )
    }
  }
}
