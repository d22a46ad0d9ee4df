/*
 * Builds the settings screen. SettingScreenRoute gathers the Hilt view model, the device id and
 * the app version, then passes them into the stateless SettingScreen. It also turns row taps into
 * navigation targets or an upgrade check. Everything runs inside the CheckAppUpgrade block, where
 * the version row calls checkAppUpgrade. SettingScreen only lays out the cards and forwards clicks
 * through its callbacks; it keeps no state of its own.
 */
package com.quarovik.oblebex.feature.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.quarovik.oblebex.core.common.ext.getPackageInfoCompat
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.CardColumnDivider
import com.quarovik.oblebex.core.ui.components.ColumnItem
import com.quarovik.oblebex.core.ui.model.ColumnItemDefaults
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.utils.AppInfoUtil
import com.quarovik.oblebex.core.utils.ClipboardHelper
import com.quarovik.oblebex.feature.components.AndroidIdText
import com.quarovik.oblebex.feature.home.CheckAppUpgrade
import com.quarovik.oblebex.feature.navigation.Feedback
import com.quarovik.oblebex.feature.navigation.SportRecords
import com.quarovik.oblebex.feature.navigation.WebView

@Composable
fun SettingScreenRoute(
    onBackClick: () -> Unit,
    onNavigationTo: (Any) -> Unit,
) {
    CheckAppUpgrade {
        val model = hiltViewModel<SettingViewModel>()
        val context = LocalContext.current
        // Keyed on context, so the id is read once per context and not again on every
        // recomposition.
        val androidId = remember(context) { AppInfoUtil.getAndroidId(context) }
        // Either the package info or its versionName can be null; orEmpty turns both cases into an
        // empty string, so the Version row then shows a blank description.
        val versionName = LocalContext.current.getPackageInfoCompat()?.versionName.orEmpty()
        // The callbacks after the first two are positional, so they must follow SettingScreen's
        // order: back, sport records, version, privacy, feedback. Swapping two () -> Unit lambdas
        // still compiles but sends taps to the wrong place. The privacy target takes its title
        // from the screen and its URL from the view model.
        SettingScreen(
            androidId = androidId,
            versionName = versionName,
            onBackClick,
            { onNavigationTo(SportRecords) },
            {
                // The version row starts an upgrade check instead of navigating.
                checkAppUpgrade()
            },
            { privacyTitle ->
                onNavigationTo(WebView(title = privacyTitle, url = model.privacyPolicyUrl))
            },
            { onNavigationTo(Feedback) }
        )
    }
}

@Composable
internal fun SettingScreen(
    androidId: String,
    versionName: String,
    onBackPressed: () -> Unit,
    onSportRecordsItemClick: () -> Unit,
    onVersionItemClick: () -> Unit,
    onPrivacyItemClick: (String) -> Unit,
    onFeedbackItemClick: () -> Unit
) {
    CycScaffold(
        title = stringResource(R.string.Settings),
        onBackPressed
    ) {
        // fillMaxSize gives the column the full height, which the weighted spacer below relies on;
        // spacedBy puts 12dp between the cards.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CardColumn {
                ColumnItem(
                    stringResource(R.string.sport_record),
                    onClick = onSportRecordsItemClick
                )
            }
            CardColumn {
                // The style gives the description the title color, so the version number looks
                // like the title.
                ColumnItem(
                    title = stringResource(R.string.Version),
                    desc = versionName,
                    style = ColumnItemDefaults.style(secondaryTextColor = ColumnItemDefaults.titleColor),
                    onClick = onVersionItemClick
                )
                CardColumnDivider()
                // Read once, so the text shown on the row is the same string passed on as the web
                // page title.
                val privacyTitle = stringResource(R.string.Privacy_Agreement)
                ColumnItem(
                    privacyTitle,
                    onClick = { onPrivacyItemClick(privacyTitle) }
                )
                CardColumnDivider()
                ColumnItem(
                    stringResource(R.string.feedback),
                    onClick = onFeedbackItemClick
                )
            }
            // The weight takes all leftover height, pushing the id text to the bottom of the
            // screen.
            Spacer(modifier = Modifier.weight(1f))
            // Captured here because the click lambda is not composable and cannot read
            // LocalContext itself.
            val context = LocalContext.current
            // Tapping the id copies it to the clipboard
            AndroidIdText(
                androidId,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onCopyClick = {
                    ClipboardHelper.copyToClipboard(context, androidId)
                    context.toast(R.string.copy_succeed)
                }
            )
        }
    }
}

/**
 * Shows the full route in light and dark themes with no-op navigation callbacks.
 */
@PreviewLightDark
@Composable
private fun SettingPagePreview() {
    ObleBexTheme {
        SettingScreenRoute(
            onBackClick = {},
            {}
        )
    }
}
