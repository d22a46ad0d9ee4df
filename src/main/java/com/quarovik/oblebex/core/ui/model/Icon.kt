/*
 * An icon is either a Lottie file name or a drawable resource.
 */
package com.quarovik.oblebex.core.ui.model

import androidx.annotation.DrawableRes

sealed interface Icon {
    data class LottieIcon(val fileName: String) : Icon

    data class DrawableIcon(@DrawableRes val iconRes: Int) : Icon
}
