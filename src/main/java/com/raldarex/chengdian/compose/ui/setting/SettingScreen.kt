/*
 * Builds a Compose settings page. The public entry gets a HomePageViewModel scoped to the hosting
 * activity and reads the app's version name. It then passes navigation, back and version-tap
 * callbacks to a private stateless overload that lays out the page. That overload stacks a top
 * bar, a standalone sport-records item, a grouped card of version, privacy agreement and feedback
 * items, and an Android ID text placed at the bottom. Each item uses one row helper and a
 * background modifier whose shape gives the group its top and bottom corners.
 */
package com.raldarex.chengdian.compose.ui.setting

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.raldarex.chengdian.base.BaseConstants
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.common.HomePageViewModel
import com.raldarex.chengdian.common.ext.packageInfoCompat
import com.raldarex.chengdian.compose.ext.noRippleClickable
import com.raldarex.chengdian.compose.ui.base.LocalNavController
import com.raldarex.chengdian.compose.ui.common.AndroidIdText
import com.raldarex.chengdian.compose.ui.common.AndroidIdTextState
import com.raldarex.chengdian.compose.ui.common.rememberAndroidIdState
import com.raldarex.chengdian.compose.ui.components.TopBar
import com.raldarex.chengdian.compose.ui.navigation.Feedback
import com.raldarex.chengdian.compose.ui.navigation.SportRecords
import com.raldarex.chengdian.compose.ui.navigation.WebView
import com.raldarex.chengdian.compose.ui.theme.ObleBexTheme
import com.raldarex.chengdian.compose.ui.theme.ListItemDimen
import com.raldarex.chengdian.compose.ui.theme.bottomItemShape
import com.raldarex.chengdian.compose.ui.theme.roundItemShape
import com.raldarex.chengdian.compose.ui.theme.topItemShape

@Composable
fun SettingScreen(
  modifier: Modifier = Modifier
) {
  // Scoping to the activity means any screen that asks with the same owner gets the same instance.
  // The cast needs the current activity to be a ViewModelStoreOwner; a null or other activity
  // makes it throw. NewInstanceFactory needs a no-argument constructor.
  val model = viewModel<HomePageViewModel>(
    viewModelStoreOwner = LocalActivity.current as ViewModelStoreOwner,
    factory = ViewModelProvider.NewInstanceFactory(),
  )
  val context = LocalContext.current
  val activity = LocalActivity.current
  val controller = LocalNavController.current

  // Back finishes the whole activity rather than popping the nav controller. A null package info
  // or version name becomes an empty string shown beside the Version item.
  SettingScreen(
    controller = controller,
    onBackPressed = { activity?.finish() },
    versionName = LocalContext.current.packageInfoCompat?.versionName.orEmpty(),
    onVersionItemClick = {
      if (BaseConstants.enableSelfUpdate) {
        // Runs only when self-update is enabled; otherwise a tap on the version item does nothing.
        model.checkVersion(context)
      }
    },
    modifier = modifier,
  )
}

@Composable
private fun SettingScreen(
  controller: NavController,
  onBackPressed: () -> Unit,
  versionName: String,
  onVersionItemClick: () -> Unit,
  modifier: Modifier = Modifier,
  state: AndroidIdTextState = rememberAndroidIdState(),
) {
  // The system bar insets are applied before the caller's modifier, so anything the caller adds
  // sits inside the insets.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .systemBarsPadding()
      .then(modifier),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    TopBar(
      title = stringResource(R.string.Settings),
      onBack = { onBackPressed() },
    )

    Spacer(modifier = Modifier.height(8.dp))

    Column(
      modifier = Modifier
        .padding(horizontal = 20.dp)
        .padding(bottom = 32.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Lays out the items in this column's scope, so they share its 20dp side padding.
      SettingContentItems(controller, versionName, onVersionItemClick)

      // In this column the weighted spacer takes the height left under the top bar, so the Android
      // ID text sits at the bottom rather than right under the items.
      Spacer(modifier = Modifier.weight(1f))

      AndroidIdText(
        state = state,
        modifier = Modifier.align(Alignment.CenterHorizontally)
      )
    }
  }
}

@Composable
private fun SettingContentItems(
  controller: NavController,
  versionName: String,
  onVersionItemClick: () -> Unit
) {
  // This item stands alone, so it is rounded on every corner.
  ListItem(
    text = stringResource(R.string.sport_record),
    modifier = Modifier
      .itemBackground(roundItemShape)
      .noRippleClickable {
        controller.navigate(SportRecords)
      }
  )

  Spacer(modifier = Modifier.height(12.dp))

  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The version, privacy and feedback items form one card: the top and bottom shapes round its
    // outer corners, and the middle item keeps the default rectangle.
    ListItem(
      text = stringResource(R.string.Version),
      modifier = Modifier
        .itemBackground(topItemShape)
        .noRippleClickable(onVersionItemClick),
      function = {
        Text(text = versionName, fontSize = 14.sp)
      }
    )

    // These 0.5dp gaps between the cards read as separators inside the group.
    Spacer(modifier = Modifier.height(0.5.dp))

    // The resolved label is reused as the web page title, so both always match.
    stringResource(R.string.Privacy_Agreement).let {
      ListItem(
        text = it,
        modifier = Modifier
          .itemBackground()
          .noRippleClickable {
            controller.navigate(
              WebView(
                title = it,
                url = BaseConstants.privacyPolicyUrl
              )
            )
          }
      )
    }

    Spacer(modifier = Modifier.height(0.5.dp))

    ListItem(
      text = stringResource(R.string.feedback),
      modifier = Modifier
        .itemBackground(bottomItemShape)
        .noRippleClickable {
          controller.navigate(Feedback)
        }
    )
  }
}

@Composable
private fun ListItem(
  text: String,
  modifier: Modifier = Modifier,
  function: @Composable (() -> Unit)? = {}
) {
  // Height and width come before the caller's modifier, and padding comes after it. So the
  // background and click area cover the whole row, while the label is inset.
  Row(
    modifier = Modifier
      .height(ListItemDimen.height)
      .fillMaxWidth()
      .then(modifier)
      .padding(horizontal = ListItemDimen.horizontalPadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      color = ObleBexTheme.colorScheme.textH1,
      fontSize = ListItemDimen.fontSize,
    )

    // Null and the default empty lambda both leave nothing after the label; only the version item
    // passes trailing content.
    function?.invoke()
  }
}

@Composable
private fun Modifier.itemBackground(
  shape: Shape = RectangleShape
): Modifier {
  // RectangleShape is the default, used for middle items in a group.
  return this.background(ObleBexTheme.colorScheme.cardBg, shape)
}

@Preview
@Composable
private fun SettingPagePreview() {
  // The preview renders only the theme with no content.
  ObleBexTheme {
  }
}
