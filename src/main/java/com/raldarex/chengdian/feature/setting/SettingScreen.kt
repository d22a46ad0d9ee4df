/*
 * Builds the settings page as a stateful route wrapped around a stateless screen.
 * SettingScreenRoute turns row clicks into navigation targets or a coroutine version check and
 * passes plain callbacks down to SettingScreen. SettingScreen lays out SettingContentItems above
 * the AndroidIdText. SettingContentItems builds each row from ListItem and itemBackground. The
 * only state the route holds is upgradeInfo: the version check writes it and the upgrade dialog
 * clears it.
 */
package com.raldarex.chengdian.feature.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.domain.CheckAppVersionUseCase
import com.raldarex.chengdian.core.ext.getPackageInfoCompat
import com.raldarex.chengdian.core.ext.noRippleClickable
import com.raldarex.chengdian.core.ui.CycScaffold
import com.raldarex.chengdian.core.ui.components.AndroidIdText
import com.raldarex.chengdian.core.ui.components.AndroidIdTextState
import com.raldarex.chengdian.core.ui.components.rememberAndroidIdState
import com.raldarex.chengdian.core.ui.components.dialog.AppUpgradeDialog
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme
import com.raldarex.chengdian.core.ui.theme.ListItemDimen
import com.raldarex.chengdian.core.ui.theme.BottomItemShape
import com.raldarex.chengdian.core.ui.theme.RoundItemShape
import com.raldarex.chengdian.core.ui.theme.TopItemShape
import com.raldarex.chengdian.feature.navigation.Feedback
import com.raldarex.chengdian.feature.navigation.SportRecords
import com.raldarex.chengdian.feature.navigation.WebView

import kotlinx.coroutines.launch

@Composable
fun SettingScreenRoute(
    onBackClick: () -> Unit,
    onNavigationTo: (Any) -> Unit,
    checkUpgrade: CheckAppVersionUseCase = CheckAppVersionUseCase(),
) {
    // Captured once so the launched coroutine passes the composition's context to checkUpgrade.
    val context = LocalContext.current
    // The scope belongs to this composition, so a check still running when the route leaves
    // composition is cancelled and never writes upgradeInfo.
    val scope = rememberCoroutineScope()
    // Kept across recompositions. A non-null value is what makes the upgrade dialog appear below.
    val upgradeInfo = remember { mutableStateOf<CheckAppVersionUseCase.UpgradeInfo?>(null) }
    // versionName falls back to an empty string when getPackageInfoCompat returns null, so the
    // version row then shows no text.
    SettingScreen(
        versionName = LocalContext.current.getPackageInfoCompat()?.versionName ?: "",
        onBackPressed = onBackClick,
        onSportRecordsItemClick = { onNavigationTo(SportRecords) },
        onVersionItemClick = { scope.launch { upgradeInfo.value = checkUpgrade(context).getOrNull() } },
        onPrivacyItemClick = { title -> onNavigationTo(WebView(title, CoreModule.privacyPolicyUrl)) },
        onFeedbackItemClick = { onNavigationTo(Feedback) }
    )

    // The dialog is composed only while upgradeInfo holds a value. Dismissing sets it back to
    // null, which removes the dialog. Each click on the version row starts a new check and may set
    // the value again.
    upgradeInfo.value?.run {
        AppUpgradeDialog(upgradeInfo = this, onDismiss = { upgradeInfo.value = null })
    }
}

/**
 * Takes every action as a callback and holds no navigation or coroutine logic, so a caller can
 * drive it with plain lambdas. Only the Android ID state has a default, remembered inside the
 * composition.
 */
@Composable
internal fun SettingScreen(
    versionName: String,
    onBackPressed: () -> Unit,
    onSportRecordsItemClick: () -> Unit,
    onVersionItemClick: () -> Unit,
    onPrivacyItemClick: (String) -> Unit,
    onFeedbackItemClick: () -> Unit,
    androidIdTextState: AndroidIdTextState = rememberAndroidIdState()
) {
    CycScaffold(title = stringResource(id = R.string.Settings), onBackPressed = onBackPressed) {
        // fillMaxSize gives the column a bounded height, which the weighted spacer below needs in
        // order to take up the free space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingContentItems(
                versionName = versionName,
                onSportRecordsItemClick = onSportRecordsItemClick,
                onVersionItemClick = onVersionItemClick,
                onPrivacyItemClick = onPrivacyItemClick,
                onFeedbackItemClick = onFeedbackItemClick
            )
            // Takes all the height the items leave unused, so AndroidIdText sits at the bottom, 32
            // dp above the edge.
            Spacer(modifier = Modifier.weight(1f))
            AndroidIdText(modifier = Modifier.align(Alignment.CenterHorizontally), state = androidIdTextState)
        }
    }
}


/**
 * Draws two cards separated by 12 dp. The sport records row stands alone with all corners rounded.
 * Version, privacy and feedback are stacked with top, square and bottom shapes so they read as one
 * card.
 */
@Composable
private fun SettingContentItems(
    versionName: String,
    onSportRecordsItemClick: () -> Unit,
    onVersionItemClick: () -> Unit,
    onPrivacyItemClick: (String) -> Unit,
    onFeedbackItemClick: () -> Unit
) {
    ListItem(
        text = stringResource(id = R.string.sport_record),
        modifier = Modifier.itemBackground(shape = RoundItemShape).noRippleClickable(onSportRecordsItemClick)
    )

    Spacer(modifier = Modifier.height(12.dp))

    Column(modifier = Modifier.fillMaxWidth()) {
        ListItem(
            text = stringResource(id = R.string.Version),
            modifier = Modifier.itemBackground(shape = TopItemShape).noRippleClickable(onVersionItemClick),
            textEnd = { Text(text = versionName, fontSize = 14.sp) }
        )
        // The 0.5 dp gaps between rows let what lies behind show through as thin dividers.
        Spacer(modifier = Modifier.height(0.5.dp))

        // Resolved once so that the row label and the title passed to the privacy callback are the
        // same localized string.
        val privacyAgreement = stringResource(id = R.string.Privacy_Agreement)
        ListItem(
            text = privacyAgreement,
            modifier = Modifier.itemBackground().noRippleClickable { onPrivacyItemClick(privacyAgreement) }
        )

        Spacer(modifier = Modifier.height(0.5.dp))

        ListItem(
            text = stringResource(id = R.string.feedback),
            modifier = Modifier.itemBackground(shape = BottomItemShape).noRippleClickable(onFeedbackItemClick)
        )
    }
}

/**
 * textEnd defaults to an empty lambda. Passing null is also allowed and simply draws nothing after
 * the label.
 */
@Composable
private fun ListItem(text: String, modifier: Modifier = Modifier, textEnd: (@Composable () -> Unit)? = {}) {
    // Height and full width come before the caller's modifier, so its background and click area
    // cover the whole row. The horizontal padding comes after, so it only insets the content.
    Row(
        modifier = Modifier
            .height(ListItemDimen.height)
            .fillMaxWidth()
            .then(modifier)
            .padding(horizontal = ListItemDimen.horizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets the label take the leftover width, which pushes textEnd to the right
        // edge.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = ListItemDimen.fontSize
        )
        textEnd?.invoke()
    }
}

/**
 * The default RectangleShape gives square corners to the middle rows of a grouped card.
 */
@Composable
private fun Modifier.itemBackground(shape: Shape = RectangleShape) = background(ObleBexTheme.colorScheme.cardBg, shape)

@Preview(showBackground = true)
@Composable
private fun SettingPagePreview() {
    ObleBexTheme {
    }
}
