/*
 * Keeps app settings in the Kotpref SharedPreferences file "data", with each value as a delegated
 * property that is read or written on every access. The DFU info list is stored as one JSON string
 * and converted with Gson on each get and save.
 */
package com.raldarex.chengdian.data.sp

import com.chibatching.kotpref.KotprefModel
import com.raldarex.chengdian.data.db.entity.DFUInfo
import com.raldarex.chengdian.helpers.IntJsonPref
import com.raldarex.chengdian.helpers.StringJsonPref
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty

object AppSharePreference : KotprefModel() {

    /**
     * Changing this name points every property at a different file, so values saved before would
     * no longer be read.
     */
    override val kotprefName: String = "data"

    var language by stringPref("")
    var language_county by stringPref("")
    var androidId by stringPref("")
    var isSecretOk by booleanPref(false)
    var dfuInfoJson by stringPref("")
    var feedbackContentJson by stringPref("")
    var connectDeviceType by stringPref("")

    var stravaCode by stringPref("")
    var stravaAccessToken by stringPref("")
    var stravaRefreshToken by stringPref("")
    var stravaExpiredTime by longPref()

    private val gson = Gson()

    fun getDFUInfoList(): List<DFUInfo> {
        // An empty string means nothing was saved yet, so a new empty list is returned without
        // parsing.
        if (dfuInfoJson.isNotEmpty()) {
            // The TypeToken keeps the generic element type, so Gson builds DFUInfo objects instead
            // of generic maps.
            val type = object : TypeToken<List<DFUInfo>>() {}.type
            return gson.fromJson(dfuInfoJson, type)
        }
        return mutableListOf()
    }

    fun saveDFUInfoList(dfuInfoList: List<DFUInfo>) {
        // Overwrites the whole stored list; callers must pass the complete list, not just new
        // entries.
        dfuInfoJson = gson.toJson(dfuInfoList)
    }

    /** Preference holding an Int array stored as JSON. */
    fun KotprefModel.intJsonArrayPref(
        default: Array<Int> = emptyArray(),
        key: String? = null,
        commitByDefault: Boolean = commitAllPropertiesByDefault
    ): ReadWriteProperty<KotprefModel, Array<Int>> = IntJsonPref(default, key, commitByDefault)

    /** Preference holding a String array stored as JSON. */
    fun KotprefModel.stringJsonArrayPref(
        default: Array<String> = emptyArray(),
        key: String? = null,
        commitByDefault: Boolean = commitAllPropertiesByDefault
    ): ReadWriteProperty<KotprefModel, Array<String>> = StringJsonPref(default, key, commitByDefault)
}
