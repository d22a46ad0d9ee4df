/*
 * Static lookups of strings, colors and drawables through the application context from
 * ContextProvider, so callers need no Context of their own; each call fetches that context again.
 */
package com.raldarex.chengdian.extensions

import android.graphics.drawable.Drawable

import com.raldarex.chengdian.base.ContextProvider

class ResUtil {
    companion object {
        fun getString(stringId: Int): String {
            return ContextProvider.getApplicationContext().resources.getString(stringId)
        }

        fun getString(stringId: Int, vararg formatArgs: Any?): String {
            // formatArgs are spread into Resources.getString, which fills them into the string's
            // format specifiers.
            return ContextProvider.getApplicationContext().resources.getString(stringId, *formatArgs)
        }

        fun getColor(colorId: Int): Int {
            return ContextProvider.getApplicationContext().resources.getColor(colorId)
        }

        fun getDrawable(drawableId: Int): Drawable {
            return ContextProvider.getApplicationContext().resources.getDrawable(drawableId)
        }
    }
}
