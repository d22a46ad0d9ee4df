/*
 * Keeps a String array in SharedPreferences as JSON array text, working as a Kotpref property
 * delegate. Reads and writes use the given key or, when that is null, the delegated property's
 * name.
 */
package com.raldarex.chengdian.core.utils

import android.content.SharedPreferences
import com.chibatching.kotpref.execute
import com.chibatching.kotpref.pref.AbstractPref
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty

/**
 * An implementation of [AbstractPref] that stores a [String] array as a JSON string in
 * [SharedPreferences].
 */
class StringJsonPref(
    val default: Array<String>,
    override val key: String?,
    private val commitByDefault: Boolean
) : AbstractPref<Array<String>>() {

    /**
     * The default is encoded the same way as stored values, so a missing entry decodes back to the
     * default array.
     */
    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): Array<String> {
        return jsonToArray(
            preference.getString(key ?: property.name, arrayToJson(default)).toString()
        )
    }

    /**
     * commitByDefault decides, through Kotpref's execute, whether this single edit is committed or
     * applied.
     */
    override fun setToPreference(property: KProperty<*>, value: Array<String>, preference: SharedPreferences) {
        preference.edit()
            .putString(key ?: property.name, arrayToJson(value))
            .execute(commitByDefault)
    }

    /**
     * Only puts the value into the caller's editor; saving is left to whoever owns that bulk edit.
     */
    override fun setToEditor(property: KProperty<*>, value: Array<String>, editor: SharedPreferences.Editor) {
        editor.putString(key ?: property.name, arrayToJson(value))
    }

    /**
     * Each element becomes a JSON string, so {"a","b"} is stored as ["a","b"].
     */
    private fun arrayToJson(l: Array<String>?): String {
        var jArr = JsonArray()
        for (str in l!!) {
            jArr.add(str)
        }
        return jArr.toString()
    }

    private fun jsonToArray(str: String): Array<String> {
        val type = object : TypeToken<Array<String>>() {
        }.type
        // The TypeToken gives Gson the Array<String> target; malformed text prints its stack trace
        // and yields an empty array, not the default.
        return try {
            Gson().fromJson<Array<String>>(str, type)
        } catch (e: Exception) {
            e.printStackTrace()
            arrayOf()
        }

    }

}
