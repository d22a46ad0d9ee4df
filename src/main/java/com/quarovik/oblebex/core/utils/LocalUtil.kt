/*
 * Reports the default locale's language: whether it is Chinese, and a resource suffix for seven
 * listed languages.
 */
package com.quarovik.oblebex.core.utils

import java.util.Locale

object LocalUtil {

    fun isChinese(): Boolean{
        return Locale.getDefault().language == "zh"
    }

    fun getLocalSuffix(): String {
         // Any other language, such as "ko", gets "_en".
         return when (Locale.getDefault().language) {
             "en" -> "_en"
             "zh" -> "_zh"
             "fr" -> "_fr"
             "de" -> "_de"
             "es" -> "_es"
             "it" -> "_it"
             "ja" -> "_ja"
             else -> { "_en" }// 默认显示英文
        }
    }
}
