/*
 * List item shapes use the 9 dp item radius: on all corners, on the top corners only, or on the
 * bottom corners only. The button shape rounds all corners by 21 dp.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

val RoundItemShape = RoundedCornerShape(ListItemDimen.bgRadius)
val TopItemShape =
    RoundedCornerShape(topStart = ListItemDimen.bgRadius, topEnd = ListItemDimen.bgRadius)
val BottomItemShape =
    RoundedCornerShape(bottomEnd = ListItemDimen.bgRadius, bottomStart = ListItemDimen.bgRadius)

val defaultBtnShape: Shape = RoundedCornerShape(defaultButtonRadius)
