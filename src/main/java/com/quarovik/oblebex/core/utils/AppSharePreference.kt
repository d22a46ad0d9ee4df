/*
 * Holds app settings as Kotpref properties in a preferences file named "data", with each property
 * reading and writing its own key. Beta-invite results for each device name are kept together as
 * one Gson JSON map in betaMap.
 */
package com.quarovik.oblebex.core.utils

import android.annotation.SuppressLint
import com.chibatching.kotpref.KotprefModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.LinkedHashMap

@SuppressLint("StaticFieldLeak")
object AppSharePreference : KotprefModel() {

    private const val BETA_INVITE_PASSED_PREFIX = "beta_invite_passed_"

    override val kotprefName: String
        get() = "data"

    private val gson = Gson()

    var language by stringPref(default = "")

    var language_county by stringPref(default = "")

    var androidId by stringPref(default = "")

    var isSecretOk by booleanPref()

    var dfuInfoJson by stringPref(default = "")

    var feedbackContentJson by stringPref(default = "")

    var connectDeviceType by stringPref(default = "")

    // 以 JSON 形式保存的内测邀请状态表
    private var betaMap by stringPref(default = "")

    /**
     * Reads the whole map, changes one entry and writes the whole map back, so the other devices'
     * entries are kept.
     */
    fun setBetaInvitePassed(deviceName: String, passed: Boolean) {
        val key = BETA_INVITE_PASSED_PREFIX + deviceName
        val map = getBetaMap()
        map[key] = passed
        betaMap = gson.toJson(map)
    }

    fun isBetaInvitePassed(deviceName: String): Boolean {
        val key = BETA_INVITE_PASSED_PREFIX + deviceName
        // Devices that were never recorded count as not passed.
        return getBetaMap()[key] ?: false
    }

    private fun getBetaMap(): MutableMap<String, Boolean> {
        val map: MutableMap<String, Boolean>? =
            gson.fromJson(betaMap, object : TypeToken<MutableMap<String, Boolean>>() {}.type)
        // When nothing is stored yet, Gson returns null, so a new empty map is used instead.
        return map ?: LinkedHashMap()
    }

}
