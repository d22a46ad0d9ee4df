/*
 * Spins an image endlessly: an infinite transition animates an angle from 0 to 360 degrees and
 * applies it as the image's Z rotation.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun RotateImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    durationMillis: Int = 1200,
) {
    val infiniteTransition = rememberInfiniteTransition()
    // Linear easing with Restart makes each turn take durationMillis at constant speed, then jump
    // from 360 back to 0, which looks seamless because both are the same angle; the 1200 ms
    // default gives one turn every 1.2 seconds.
    val degrees by infiniteTransition.animateFloat(
        initialValue = 0F, targetValue = 360F, animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.graphicsLayer {
            rotationZ = degrees
        }
    )
}
