/*
 * Adds Compose modifier helpers for a click with no visual indication, a themed rounded dialog
 * background, and a shared-element transition. The shared-element helper reads its transition
 * scopes from composition locals, so it has to run inside content that provides both.
 */
package com.quarovik.oblebex.core.ui.ext

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.core.ui.composition.localAnimatedContentScope
import com.quarovik.oblebex.core.ui.composition.localSharedTransitionScope
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@SuppressLint("ComposeModifierComposed")
@Composable
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier {

    // Remembered so that the same interaction source is kept across recompositions.
    val interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    }
    // Passing null as the indication disables the ripple while keeping click handling.
    return this.clickable(interactionSource = interactionSource, null, onClick = onClick)
}

@Composable
fun Modifier.dialogBackground(): Modifier {
    // Uses the theme's cardBg colour with 10 dp rounded corners.
    val backgroundColor = ObleBexTheme.colorScheme.cardBg
    return background(backgroundColor, RoundedCornerShape(10.dp))
}

/**
 * 自定义 共享元素扩展方法
 */
@SuppressLint("ComposeModifierComposed")
@Composable
@OptIn(ExperimentalSharedTransitionApi::class)
fun Modifier.sharedElement(key: Any): Modifier {
    // Both scopes come from composition locals, not parameters, so callers only supply the key.
    val sharedTransitionScope: SharedTransitionScope = localSharedTransitionScope.current
    val animatedVisibilityScope: AnimatedContentScope = localAnimatedContentScope.current
    // then appends to the existing chain, so earlier modifiers are kept. Elements on both screens
    // that use an equal key are paired for the transition.
    return this.then(
        with(sharedTransitionScope) {
            Modifier.sharedElement(
                rememberSharedContentState(key),
                animatedVisibilityScope = animatedVisibilityScope
            )
        }
    )
}
