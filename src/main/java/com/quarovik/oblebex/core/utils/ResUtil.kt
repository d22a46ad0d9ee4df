/*
 * Static access to string, color and drawable resources through the application held by
 * CoreModule, so callers need no Context.
 */
package com.quarovik.oblebex.core.utils

import android.graphics.drawable.Drawable
import com.quarovik.oblebex.core.CoreModule

class ResUtil {
    companion object {
        fun getString(stringId: Int): String {
            return CoreModule.application.resources.getString(stringId)
        }


        /**
         * formatArgs are spread into the resource formatter, filling placeholders as String.format
         * does.
         */
        fun getString(stringId: Int, vararg formatArgs: Any): String {
            return CoreModule.application.resources.getString(stringId, *formatArgs)
        }

        fun getColor(colorId: Int): Int {
            return CoreModule.application.resources.getColor(colorId)
        }

        fun getDrawable(drawableId: Int): Drawable {
            return CoreModule.application.resources.getDrawable(drawableId)
        }
    }
}
