package com.quarovik.oblebex

import androidx.compose.runtime.Composable

/**
 * 单例 Composable 容器，将 Lambda 缓存为单例字段，避免每次调用时重新分配实例。
 */
internal object ComposableSingletonsSplashScreenKt {
  /** 默认启动画面内容 */
  @JvmField internal var lambda1772011130: @Composable() () -> Unit =
    @Composable {
      // The lambda is cached once and reused on every recomposition.
      SplashScreen()
    }
}
