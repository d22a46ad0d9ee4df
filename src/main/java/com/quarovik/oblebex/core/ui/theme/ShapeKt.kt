/*
 * Builds list-item corner shapes from ListItemDimen.bgRadius: all four corners rounded, only the
 * top corners, or only the bottom corners. A separate button shape uses defaultButtonRadius.
 */
@file:JvmName("ShapeKt")

package com.quarovik.oblebex.core.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

val RoundItemShape: RoundedCornerShape = RoundedCornerShape(ListItemDimen.bgRadius)

val TopItemShape: RoundedCornerShape = RoundedCornerShape(
    topStart = ListItemDimen.bgRadius,
    topEnd = ListItemDimen.bgRadius,
)

val BottomItemShape: RoundedCornerShape = RoundedCornerShape(
    bottomEnd = ListItemDimen.bgRadius,
    bottomStart = ListItemDimen.bgRadius,
)

val defaultBtnShape: Shape = RoundedCornerShape(defaultButtonRadius)
