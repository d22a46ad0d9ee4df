package com.quarovik.oblebex.feature

import android.app.Application
import android.provider.Settings
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.chibatching.kotpref.Kotpref
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ui.composition.ProvideSharedTransitionScope
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.stubs.devices.StandInBle
import kotlin.reflect.KClass
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.RuntimeEnvironment

/**
 * Test helper: the screens' hiltViewModel() calls find the given view models (built by the test
 * from the program's repositories) in a plain view-model store, where Hilt's graph would put them.
 */
@Composable
fun WithViewModels(vararg viewModels: ViewModel, content: @Composable () -> Unit) {
    val owner = remember {
        val store = ViewModelStore()
        viewModels.forEach { vm ->
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = vm as T
            }
            ViewModelProvider.create(store, factory)[vm::class]
        }
        object : ViewModelStoreOwner {
            override val viewModelStore = store
        }
    }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}

/**
 * The Compose screen tests' set-up: the stand-in server, the app as the screens read it (its
 * preferences and Android ID), and [show], which puts a screen in the app's theme and transition
 * scopes with the given view models.
 */
abstract class ScreenTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val rule = createComposeRule()

    val app: Application = RuntimeEnvironment.getApplication().also {
        CoreModule.application = it
        Kotpref.init(it)
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
    }

    fun show(vararg viewModels: ViewModel, screen: @Composable AnimatedContentScope.() -> Unit) = rule.setContent {
        ObleBexTheme { ProvideSharedTransitionScope { AnimatedContent(Unit) { WithViewModels(*viewModels) { screen() } } } }
    }
}

/** Lets the stand-in devices and the screen take turns on the main looper until [done] holds; fails after 15 s. */
fun ComposeTestRule.idleUntil(what: String, done: () -> Boolean) =
    assertTrue("waited for $what", StandInBle.idleUntil(15_000) { waitForIdle(); done() })

fun ComposeTestRule.waitForText(text: String) = idleUntil(text) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
