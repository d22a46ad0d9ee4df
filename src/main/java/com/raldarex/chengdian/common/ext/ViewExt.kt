/*
 * Applies system-bar insets to views. The callback overload registers an insets listener and
 * requests a dispatch. The flag overload waits for the first pre-draw, records the view's padding,
 * then adds insets only on the chosen sides.
 */
package com.raldarex.chengdian.common.ext

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

fun View.applySystemBarsInsets(block: (View, Insets) -> Unit) {
  ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
    val barInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    block.invoke(v, barInsets)
    // Insets are returned unconsumed, so child views still receive them.
    insets
  }
  // Asks for a dispatch so the listener runs even if insets were already delivered.
  ViewCompat.requestApplyInsets(this)
}

@Suppress("SpellCheckingInspection")
inline fun View.applySystemBarsInsets(
  left: Boolean = false,
  top: Boolean = false,
  right: Boolean = false,
  bottom: Boolean = false,
) = OneShotPreDrawListener.add(this) {
  // Padding is captured once, so each later dispatch starts from it: a top padding of 16 with a 24
  // inset stays 40 rather than growing.
  val initialPaddingLeft = paddingLeft
  val initialPaddingRight = paddingRight
  val initialPaddingTop = paddingTop
  val initialPaddingBottom = paddingBottom

  applySystemBarsInsets { insetView, insets ->
    insetView.updatePadding(
      left = if (left) initialPaddingLeft + insets.left else initialPaddingLeft,
      top = if (top) initialPaddingTop + insets.top else initialPaddingTop,
      right = if (right) initialPaddingRight + insets.right else initialPaddingRight,
      bottom = if (bottom) initialPaddingBottom + insets.bottom else initialPaddingBottom,
    )
  }
}
