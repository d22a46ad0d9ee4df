/*
 * Corner shapes for list rows and buttons, built from ListItemDimen.bgRadius or
 * defaultButtonRadius.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

val RoundItemShape = RoundedCornerShape(ListItemDimen.bgRadius)
/**
 * Only the top corners are rounded; unnamed corners default to zero, so the bottom stays square.
 */
val TopItemShape = RoundedCornerShape(
    topStart = ListItemDimen.bgRadius,
    topEnd = ListItemDimen.bgRadius
)
val BottomItemShape = RoundedCornerShape(
    bottomStart = ListItemDimen.bgRadius,
    bottomEnd = ListItemDimen.bgRadius
)
val defaultBtnShape: Shape = RoundedCornerShape(defaultButtonRadius)
