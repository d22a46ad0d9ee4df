/*
 * Adds two helpers to MultiTypeAdapter: registering a binder that shows items of type T through a
 * ViewBinding VB, and replacing the adapter's items with granular change notifications worked out
 * by DiffUtil. submitList diffs the current items against the new list, swaps the list in and then
 * dispatches the result.
 */
package com.raldarex.chengdian.extensions

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

import com.drakeet.multitype.MultiTypeAdapter
import com.raldarex.chengdian.common.ui.viewbinder.ItemBindingBinder
import com.raldarex.chengdian.common.ui.viewholder.BindingHolder
import com.raldarex.chengdian.common.utils.ViewBindingUtil

/**
 * By default the binding is inflated through ViewBindingUtil using VB's class, which is why VB is
 * reified; onBind is optional.
 */
inline fun <reified T : Any, reified VB : ViewBinding> MultiTypeAdapter.bindItemBinding(
    noinline createBinding: (LayoutInflater, ViewGroup, Boolean) -> VB = { inflater, parent, attach ->
        ViewBindingUtil.inflateBinding<VB>(
            inflater, VB::class.java, parent, attach
        )
    },
    noinline onBind: ((BindingHolder<VB>, T) -> Unit)? = null
) {
    register(
        ItemBindingBinder(createBinding, onBind)
    )
}

fun MultiTypeAdapter.submitList(
    newItems: List<Any>,
    areItemsTheSame: (oldItem: Any, newItem: Any) -> Boolean = { oldItem, newItem ->
        oldItem.javaClass == newItem.javaClass
    },
    areContentsTheSame: (oldItem: Any, newItem: Any) -> Boolean = { oldItem, newItem ->
        oldItem == newItem
    },
    getChangePayload: ((newItem: Any, oldItem: Any) -> Any?)? = null
) {
    // Keeps a reference to the current list so the callback still compares against it after items
    // is reassigned below.
    val oldItems = items

    // The diff runs synchronously on the calling thread. With the default areItemsTheSame, any two
    // items of the same class count as the same item, and equals then decides whether their
    // contents changed.
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // The caller's lambda takes the new item first and the old item second. If it is
            // absent or returns null, the result falls back to the base DiffUtil.Callback
            // behaviour.
            return getChangePayload?.invoke(newItems[newItemPosition], oldItems[oldItemPosition])
                ?: super.getChangePayload(oldItemPosition, newItemPosition)
        }
    })

    // The new list must be in place before dispatching, so that rebinding triggered by the
    // notifications reads the new data.
    items = newItems
    diffResult.dispatchUpdatesTo(this)
}
