/*
 * Provides a Kotpref property delegate that stores an Array<String> as one JSON string, keyed by
 * key or else the property name. Reads pass the serialized default to getString and parse the
 * result with Gson. Writes serialize the array with a JsonArray. setToPreference saves on its own,
 * while setToEditor only puts the value into an editor the caller finishes.
 */
package com.quarovik.oblebex.core.utils

import android.content.SharedPreferences
import com.chibatching.kotpref.execute
import com.chibatching.kotpref.pref.AbstractPref
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty

class StringJsonPref(
    val default: Array<String>,
    override val key: String? = null,
    private val commitByDefault: Boolean = false
) : AbstractPref<Array<String>>() {
    override fun getFromPreference(
        property: KProperty<*>,
        preference: SharedPreferences
    ): Array<String> {

        return jsonToArray(
            preference.getString(key ?: property.name, arrayToJson(default)).toString()
        )
    }

    override fun setToPreference(
        property: KProperty<*>,
        value: Array<String>,
        preference: SharedPreferences
    ) {
        preference.edit()
            .putString(key ?: property.name, arrayToJson(value))
            .execute(commitByDefault)
    }

    override fun setToEditor(
        property: KProperty<*>,
        value: Array<String>,
        editor: SharedPreferences.Editor
    ) {
        // Only stages the value; the caller's editor decides when it is saved.
        editor.putString(
            key
                ?: property.name, arrayToJson(value)
        )
    }

    /**
     * Each element becomes a JSON string entry: ["a","b"] is stored as ["a","b"], and an empty
     * array as [].
     */
    private fun arrayToJson(array: Array<String>): String {
        val jsonArray = JsonArray()
        array.forEach {
            jsonArray.add(it)
        }
        return jsonArray.toString()
    }


    private fun jsonToArray(str: String): Array<String> {
        // The anonymous TypeToken subclass captures Array<String> so Gson knows the target type.
        val type = object : TypeToken<Array<String>>() {}.type
        try {
            return Gson().fromJson(str, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyArray()
    }


}
