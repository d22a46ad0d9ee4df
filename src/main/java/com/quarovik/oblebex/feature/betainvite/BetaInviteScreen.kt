/*
 * Shows a screen where the user types a code to get into beta firmware, then reacts to the result
 * of checking it. The typed code lives in local Compose state and is passed down to the input.
 * When the input reports a complete code, it goes to the view model's checkVerifyCode. The view
 * model's uiState then drives the screen: a blocking progress dialog while Loading, a toast and a
 * cleared input on Failed, and a toast plus onFinishRequest(true) on Success. Pressing back calls
 * onFinishRequest(false).
 */
package com.quarovik.oblebex.feature.betainvite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.domain.model.CheckBetaInviteCodeResult
import com.quarovik.oblebex.feature.components.VerifyCodeInput

@Composable
fun BetaInviteScreen(onFinishRequest: (Boolean) -> Unit) {
  val context = LocalContext.current
  val model = hiltViewModel<BetaInviteViewModel>()
  val uiState by model.uiState.collectAsStateWithLifecycle()
  var verifyCode by remember { mutableStateOf("") }
  var dialogVisible by remember { mutableStateOf(false) }

  // Keyed on uiState, so this reruns for each new state. Visibility is set before the branch, so
  // any state other than Loading hides the dialog.
  LaunchedEffect(uiState) {
    dialogVisible = uiState is BetaInviteUiState.Loading
    when (val state = uiState) {
      is BetaInviteUiState.Failed -> {
        // Only EXPIRED gets its own message; every other failure result falls back to the
        // invalid-code text.
        val textRes =
            when (state.result) {
              CheckBetaInviteCodeResult.EXPIRED -> R.string.verity_code_expired
              else -> R.string.verity_code_invalid
            }
        context.toast(textRes)
        // Clearing the code lets the user retype from an empty input after a rejected code.
        verifyCode = ""
      }
      is BetaInviteUiState.Success -> {
        context.toast(R.string.verity_code_passed)
        onFinishRequest(true)
      }
      else -> {}
    }
  }

  CycScaffold(
      title = stringResource(R.string.beta_firmware),
      onBackPressed = { onFinishRequest(false) },
  ) {
    // Checking starts as soon as the input reports a complete code, because onCodeComplete is
    // wired straight to the view model rather than to a button.
    BetaInviteContent(verifyCode, { verifyCode = it }, model::checkVerifyCode)
  }
  if (dialogVisible) {
    // Back press and outside clicks can't dismiss it, so it stays until uiState leaves Loading.
    // Turning off the platform default width lets it size to the spinner.
    Dialog(
        onDismissRequest = { dialogVisible = false },
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            ),
    ) {
      CircularProgressIndicator()
    }
  }
}

@Composable
private fun BetaInviteContent(
    verifyCode: String,
    onCodeChange: (String) -> Unit,
    onCodeComplete: (String) -> Unit,
) {
  Column(modifier = Modifier.fillMaxSize()) {
    // The padding before background insets the card 18dp from the screen edges. The padding after
    // it applies inside the card.
    Column(
        modifier =
            Modifier.padding(horizontal = 18.dp)
                .fillMaxWidth()
                .background(ObleBexTheme.colorScheme.cardBg, RoundedCornerShape(9.dp))
                .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      Text(
          stringResource(R.string.please_enter_verity_code),
          color = ObleBexTheme.colorScheme.textH1,
          fontSize = 17.sp,
      )
      VerifyCodeInput(
          verifyCode,
          onCodeChange,
          modifier = Modifier.wrapContentSize(),
          onCodeComplete = onCodeComplete,
      )
    }
    Text(
        stringResource(R.string.beta_firmware_tips),
        modifier = Modifier.padding(start = 24.dp, top = 14.dp, end = 24.dp).fillMaxWidth(),
        fontSize = 13.sp,
        color = Color(0xFF979797),
    )
  }
}

@Preview
@Composable
private fun BetaInviteScreenPreview() {
  // Renders only the content, with an empty code and no-op callbacks, so no view model is needed.
  ObleBexTheme { BetaInviteContent("", {}, {}) }
}
