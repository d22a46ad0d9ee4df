/*
 * Picks a language suffix from the default locale's language code and tells whether that language
 * is Chinese.
 */
package com.raldarex.chengdian.base.utils

import java.util.Locale

//国际化标识符工具类
object LocalUtil {

    fun getLocalSuffix(): String {
        val lang = Locale.getDefault().language
        // Only the language is compared, so "zh" from any region gives "_zh"; an unlisted language
        // such as "ko" gives "_en".
        return when (lang) {
            "zh" -> "_zh"
            "fr" -> "_fr"
            "de" -> "_de"
            "ja" -> "_ja"
            "it" -> "_it"
            "es" -> "_es"
            else -> "_en" //默认国际语言
        }
    }

    fun isChinese(): Boolean {
        return Locale.getDefault().language == "zh"
    }
}
