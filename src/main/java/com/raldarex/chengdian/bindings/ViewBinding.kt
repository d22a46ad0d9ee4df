/*
 * Lets data-binding layouts set a view's selected state through the bSelect attribute.
 */
package com.raldarex.chengdian.bindings

import android.view.View
import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic

object ViewBinding {
    @JvmStatic
    @BindingAdapter("bSelect")
    fun bindSelect(v: View, select: Boolean) {
        v.isSelected = select
    }
}
