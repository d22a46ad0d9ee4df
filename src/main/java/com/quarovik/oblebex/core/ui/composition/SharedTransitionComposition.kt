package com.quarovik.oblebex.core.ui.composition

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * The scopes that Modifier.sharedElement (core/ui/ext/ModifierExt.kt) reads: the shared-transition
 * scope of the whole NavHost and the animated-content scope of the current destination.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val localSharedTransitionScope: ProvidableCompositionLocal<SharedTransitionScope> =
    compositionLocalOf { error("No SharedTransitionScope provided") }

val localAnimatedContentScope: ProvidableCompositionLocal<AnimatedContentScope> =
    compositionLocalOf { error("No AnimatedContentScope provided") }

@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSharedTransitionScope: ProvidableCompositionLocal<SharedTransitionScope>
    @JvmName("getSharedTransitionScopeLocal") get() = localSharedTransitionScope

val LocalAnimatedContentScope: ProvidableCompositionLocal<AnimatedContentScope>
    @JvmName("getAnimatedContentScopeLocal") get() = localAnimatedContentScope

/** Lays the content out in one SharedTransitionLayout and provides its scope. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ProvideSharedTransitionScope(content: @Composable () -> Unit) {
    SharedTransitionLayout {
        CompositionLocalProvider(LocalSharedTransitionScope provides this) {
            content()
        }
    }
}

/** Provides the animated-content scope of a destination, e.g. the one a Route receives. */
@Composable
fun ProvideAnimatedContentScope(
    animatedContentScope: AnimatedContentScope,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalAnimatedContentScope provides animatedContentScope) {
        content()
    }
}

/** Inside composable<T> { }: provides the destination's own scope. */
@Composable
@JvmName("ProvideOwnAnimatedContentScope")
fun AnimatedContentScope.ProvideAnimatedContentScope(content: @Composable () -> Unit) {
    ProvideAnimatedContentScope(this, content)
}

/** For previews: both scopes, from a layout whose content never changes. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MockSharedElementScope(content: @Composable () -> Unit) {
    ProvideSharedTransitionScope {
        AnimatedContent(Unit) {
            ProvideAnimatedContentScope(content)
        }
    }
}
