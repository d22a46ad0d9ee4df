/*
 * Supplies an AppCompatActivity base whose subclasses pick window behaviour by overriding three
 * boolean hooks. onCreate reads the hooks before calling super. It either makes the decor fit
 * system windows, or turns on edge-to-edge with light bar icons, and it can set keep-screen-on. In
 * edge-to-edge mode, every setContentView overload then pads the first content child for the
 * system bars. getResources pins the font scale whenever isKeepResources returns true.
 */
package com.quarovik.oblebex.core.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.quarovik.oblebex.core.ext.applySystemBarsInsets

open class BaseActivity: AppCompatActivity() {

    /**
     * 是否让内容适配系统栏
     * 返回 true:  app 嵌在系统栏内部
     * 返回 false: EdgeToEdge 让 app 延伸到系统栏后面，并为根视图添加系统栏内边距
     */
    open fun isFitsSystemWindows(): Boolean = false

    /**
     * 是否在获取 resources 时将其字体缩放重置为默认值。
     */
    open fun isKeepResources(): Boolean = true

    /**
     * 是否需要屏幕常亮
     */
    open fun isKeepScreenOn(): Boolean = false

    protected open fun applyRootInsets() {
        if (!isFitsSystemWindows()) {
            // The first child of android.R.id.content is the view passed to setContentView; if
            // none is attached, getChildAt returns null and no padding is added.
            val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            if (rootView != null) {
                rootView.applySystemBarsInsets(left = true, top = true, right = true, bottom = true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The hooks run inside the base onCreate, so a subclass override must not depend on fields
        // that its own onCreate assigns after calling super.
        if (isFitsSystemWindows()) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
        } else {
            enableEdgeToEdge()
            // 默认使用深色系统栏（浅色图标），子类可以通过 setSystemBarAppearance() 修改
            setSystemBarAppearance()
        }
        super.onCreate(savedInstanceState)

        if (isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        // Insets are applied after each content change, so replacing the content pads the new root
        // view as well.
        applyRootInsets()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        applyRootInsets()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        applyRootInsets()
    }

    /**
     * 设置系统栏外观（状态栏和导航栏的图标颜色）。
     * @param statusBarLight true表示浅色状态栏（深色图标），false表示深色状态栏（浅色图标）
     * @param navigationBarLight true表示浅色导航栏（深色图标），false表示深色导航栏（浅色图标）
     */
    fun setSystemBarAppearance(
        statusBarLight: Boolean = false,
        navigationBarLight: Boolean = false
    ) {
        // A new controller wraps the window on each call, and only the icon appearance flags
        // change, not the bar colours.
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = statusBarLight
        insetsController.isAppearanceLightNavigationBars = navigationBarLight
    }

    override fun getResources(): Resources {
        // When true, each call resets the shared Resources configuration font scale back to 1.0.
        // The user's font size setting is then ignored app-wide from this Activity.
        if (isKeepResources()) {
            val resources = super.getResources()
            // The configuration is copied and only fontScale changes: for example, a user scale of
            // 1.3 becomes 1.0 while locale and density stay as they were.
            val config = Configuration(resources.configuration).apply { fontScale = 1.0f }
            resources.updateConfiguration(config, resources.displayMetrics)
            return resources
        } else {
            return super.getResources()
        }
    }
}
