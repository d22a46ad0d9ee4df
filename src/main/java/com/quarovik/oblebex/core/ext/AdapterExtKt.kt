/*
 * Adds two helpers to MultiTypeAdapter. bindItemBinding registers an ItemBindingBinder for item
 * type T whose views come from binding VB, inflated by default through ViewBindingUtil with VB's
 * class. submitList swaps in a new list and tells the adapter only what changed, using a DiffUtil
 * pass over the old and new items.
 */
@file:JvmName("AdapterExtKt")

package com.quarovik.oblebex.core.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.MultiTypeAdapter
import com.quarovik.oblebex.core.ui.BindingHolder
import com.quarovik.oblebex.core.ui.components.viewbinder.ItemBindingBinder
import com.quarovik.oblebex.core.utils.ViewBindingUtil

inline fun <reified T : Any, reified VB : ViewBinding> MultiTypeAdapter.bindItemBinding(
    noinline createBinding: (LayoutInflater, ViewGroup?, Boolean) -> VB = { inflater, parent, attach ->
        ViewBindingUtil.inflateBinding(inflater, VB::class.java, parent, attach)
    },
    noinline onBind: (BindingHolder<VB>.(item: T) -> Unit)? = null
) = register(ItemBindingBinder(createBinding, onBind))

fun MultiTypeAdapter.submitList(
    newItems: List<Any>,
    areItemsTheSame: (Any, Any) -> Boolean = { a, b -> a::class.java == b::class.java },
    areContentsTheSame: (Any, Any) -> Boolean = { a, b -> a == b },
    getChangePayload: ((Any, Any) -> Any?)? = null
) {
    val oldItems = items
    val diffCallback = object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        // Both comparison lambdas receive the new item first and the old one second.
        override fun areItemsTheSame(oldPos: Int, newPos: Int) =
            areItemsTheSame.invoke(newItems[newPos], oldItems[oldPos])

        override fun areContentsTheSame(oldPos: Int, newPos: Int) =
            areContentsTheSame.invoke(newItems[newPos], oldItems[oldPos])

        // If no payload lambda is given, or it returns null, the DiffUtil default applies and no
        // payload is sent.
        override fun getChangePayload(oldPos: Int, newPos: Int) =
            getChangePayload?.invoke(newItems[newPos], oldItems[oldPos])
                ?: super.getChangePayload(oldPos, newPos)
    }
    val diffResult = DiffUtil.calculateDiff(diffCallback)
    // The items are swapped before dispatch so the update callbacks see the new list and its
    // sizes.
    items = newItems
    diffResult.dispatchUpdatesTo(this)
}
