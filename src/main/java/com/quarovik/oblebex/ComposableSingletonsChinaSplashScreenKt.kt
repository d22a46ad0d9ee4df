/*
 * Holds two composable lambdas as mutable static fields: one draws SplashScreen, the other a
 * PrivacyDialog with a fixed URL and click handlers that do nothing.
 */
package com.quarovik.oblebex

import androidx.compose.runtime.Composable

/**
 * 单例 Composable 容器，将 Lambda 缓存为单例字段，避免每次调用时重新分配实例。
 */
internal object ComposableSingletonsChinaSplashScreenKt {
  /** 中国版启动画面内容 */
  @JvmField internal var lambda1316539383: @Composable() () -> Unit =
    @Composable {
      SplashScreen()
    }

  /** 隐私政策弹窗内容 */
  @JvmField internal var lambda128597256: @Composable() () -> Unit =
    @Composable {
      PrivacyDialog(
              privacyPolicyUrl = "https://example.com/privacy",
              onAgreeClick = { },
              onRejectClick = { },
      )
    }
}
