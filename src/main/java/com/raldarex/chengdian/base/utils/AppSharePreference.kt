/*
 * Kotpref-backed persistent settings stored in the preference file "data". Each property reads or
 * writes its own key, with an empty string or false as the default.
 */
package com.raldarex.chengdian.base.utils

import com.chibatching.kotpref.KotprefModel

object AppSharePreference : KotprefModel() {
    var language: String by stringPref("")
    var language_county: String by stringPref("")
    var androidId: String by stringPref("")
    var isSecretOk: Boolean by booleanPref(false)
    var dfuInfoJson: String by stringPref("")
    var feedbackContentJson: String by stringPref("")
    var connectDeviceType: String by stringPref("")
    override val kotprefName: String
        get() = "data"
}
