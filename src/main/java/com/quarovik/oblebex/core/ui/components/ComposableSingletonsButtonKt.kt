/*
 * Builds one cached composable block that stacks three full-width "test" TextButtons 8 dp apart,
 * each with an empty click handler. The buttons show the default look, a transparent white-text
 * style with a red border, and a disabled state.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ButtonKt` {
    /**
     * Built once when the object initializes, so every read of this field returns the same
     * instance. The cast gives it the plain Composer-and-Int function type.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-2116359120`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -2116359120,
        tracked = false,
        block = @Composable {
            Column(verticalArrangement = Arrangement.spacedBy(space = 8.dp)) {
                TextButton(
                    "test",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { },
                )
                // The transparent container leaves the 1 dp red border to outline this button.
                TextButton(
                    "test",
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.statefulColors(
                        containerColor = Color.Transparent,
                        contentColor = Color.White,
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = Color.Red,
                    ),
                    onClick = { },
                )
                // Same as the first button except enabled = false, so it renders in the disabled
                // state.
                TextButton(
                    "test",
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    onClick = { },
                )
            }
        },
    ) as Function2<Composer, Int, Unit>
}
