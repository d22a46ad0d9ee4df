/*
 * Holds app-wide settings. The privacy policy URL is chosen again on each read from
 * LocalUtil.isChinese(), so it follows the current locale, while the server base URL is fixed.
 */
package com.raldarex.chengdian.configs

import com.quarovik.oblebex.core.utils.LocalUtil

object Constants {

    const val WX_APP_ID = "YOUR_WX_APP_ID"

    /**
     * 隐私政策的web url路径
     */
    val privacyPolicyUrl: String
        get() = if (LocalUtil.isChinese()) {
            "https://fit.vendor.example/back/app/APP-cn.html"
        } else {
            "https://fit.vendor.example/back/app/APP-en.html"
        }

    /**
     * 服务端接口基础地址
     */
    val httpUrl: String
        get() = "https://fit.vendor.example/prod-api/cdzn-app/"
}
