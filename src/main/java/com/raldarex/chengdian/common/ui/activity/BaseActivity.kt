/*
 * Sets up each activity's window and how its content meets the system bars, driven by overridable
 * switches. Before super.onCreate the window either lets the decor fit system windows or goes edge
 * to edge with bar icon colours set. Every setContentView overload then hands the new root to
 * applyRootInsets, which pads it for the bars only in edge-to-edge mode. isKeepScreenOn adds the
 * keep-screen-on flag after creation.
 */
package com.raldarex.chengdian.common.ui.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.raldarex.chengdian.common.ext.applySystemBarsInsets

open class BaseActivity : AppCompatActivity() {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the window mode is settled before the superclass
        // builds anything.
        if(isFitsSystemWindows()) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
        } else {
            enableEdgeToEdge()
            // With the default arguments both flags are false, so the status and navigation bars
            // get light icons meant for dark bars.
            setSystemBarAppearance( )
        }
        super.onCreate(savedInstanceState)
        if(isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @CallSuper
    override fun setContentView(view: View?) {
        super.setContentView(view)
        // Insets are applied after the super call, because only then does android.R.id.content
        // hold the new root.
        applyRootInsets()
    }

    @CallSuper
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        applyRootInsets()
    }

    @CallSuper
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        applyRootInsets()
    }

    protected open fun applyRootInsets() {
        // When the decor fits system windows, it already keeps content out of the bars, so the
        // root is left unpadded.
        if(isFitsSystemWindows()) return

        val content = findViewById<ViewGroup>(android.R.id.content)
        // Only the first child of the content frame gets insets on all four sides. If nothing is
        // attached yet, the safe call skips it.
        content.getChildAt(0)?.applySystemBarsInsets(
            left = true,
            top = true,
            right = true,
            bottom = true
        )
    }

    /**
     * @param statusBarLight true: 浅色状态栏, 深色图标
     * @param navigationBarLight true: 浅色导航栏, 深色图标
     */
    fun setSystemBarAppearance(statusBarLight: Boolean = false, navigationBarLight: Boolean = false) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = statusBarLight
        controller.isAppearanceLightNavigationBars = navigationBarLight
    }

    /**
     * Every call resets the font scale to 1.0. So a user's system font size never changes layouts
     * while isKeepResources is true.
     */
    override fun getResources(): Resources {
        return if (isKeepResources()) {
            super.getResources().apply {
                val config = Configuration(configuration)
                config.fontScale = 1.0f
                updateConfiguration(config, displayMetrics)
            }
        } else {
            super.getResources()
        }
    }

    /**
     * 使用 enableEdgeToEdge 时需要关闭
     */
    open fun isFitsSystemWindows(): Boolean {
        // The default is false, so every subclass goes edge to edge unless it overrides this.
        return false
    }

    /**
     * 是否重置为默认配置
     * 用于屏蔽修改系统字体带来的影响
     */
    open fun isKeepResources(): Boolean {
        return true
    }

    /**
     * When true, FLAG_KEEP_SCREEN_ON is added in onCreate and keeps the display on while this
     * window is visible.
     */
    open fun isKeepScreenOn(): Boolean {
        return false
    }
}
