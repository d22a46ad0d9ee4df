/*
 * A kotpref property delegate that stores an Int array as a JSON array string under the given key
 * or, if none, the property name. Reads fall back to the encoded default. Text that Gson cannot
 * parse yields an empty array, not the default.
 */
package com.quarovik.oblebex.core.utils

import android.content.SharedPreferences
import com.chibatching.kotpref.execute
import com.chibatching.kotpref.pref.AbstractPref
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty

class IntJsonPref(val default: Array<Int>, override val key: String? = null, private val commitByDefault: Boolean = true) : AbstractPref<Array<Int>>() {
    /**
     * 重写读取方法
     */
    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): Array<Int> = jsonToArray(preference.getString(key
            ?: property.name, arrayToJson(default)).toString())

    /**
     * 重写保存方法
     */
    override fun setToPreference(property: KProperty<*>, value: Array<Int>, preference: SharedPreferences) {
        // commitByDefault is passed to kotpref's execute, which picks how the edit is written.
        preference.edit().putString(key ?: property.name, arrayToJson(value)).execute(commitByDefault)
    }

    /**
     * 重写保存方法
     */
    override fun setToEditor(property: KProperty<*>, value: Array<Int>, editor: SharedPreferences.Editor) {
        // Only puts the value; the caller's batched editor performs the write.
        editor.putString(key ?: property.name, arrayToJson(value))
    }

    /**
     * For [1, 2, 3] this produces the string "[1,2,3]".
     */
    private fun arrayToJson(array: Array<Int>): String = JsonArray().run {
        array.forEach { this.add(it) }
        this
    }.toString()

    private fun jsonToArray(str: String): Array<Int> {
        // The anonymous TypeToken subclass captures Array<Int> so Gson can build the typed array.
        val type = object : TypeToken<Array<Int>>() {}.type

        return try {
            Gson().fromJson(str, type)
        } catch (e: Exception) {
            e.printStackTrace()
            arrayOf()
        }
    }
}
