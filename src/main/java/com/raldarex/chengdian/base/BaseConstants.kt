/*
 * Holds app-wide settings: the service base address, a privacy-policy page chosen by
 * LocalUtil.isChinese() on every read, and a mutable self-update switch that starts false.
 */
package com.raldarex.chengdian.base

import com.quarovik.oblebex.core.utils.LocalUtil

/**
 * 常量工具类
 *
 */
object BaseConstants {
    val httpUrl: String
        get() {
            return "https://api.vendor.example/prod-api/service/"
        }

    val privacyPolicyUrl: String
        get() {
            return if (LocalUtil.isChinese()) {
                "https://api.vendor.example/back/app/APP-cn.html"
            } else {
                "https://api.vendor.example/back/app/APP-en.html"
            }
        }
    var enableSelfUpdate = false
}
