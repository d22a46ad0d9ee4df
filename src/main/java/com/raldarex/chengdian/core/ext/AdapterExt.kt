/*
 * Extension helpers for MultiTypeAdapter. One registers a ViewBinding-based binder for an item
 * class. The other replaces the adapter's items and lets DiffUtil dispatch fine-grained change
 * notifications instead of a full refresh.
 */
package com.raldarex.chengdian.core.ext

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.MultiTypeAdapter
import com.raldarex.chengdian.base.ui.BindingHolder
import com.raldarex.chengdian.base.utils.ViewBindingUtil
import com.raldarex.chengdian.core.ui.components.viewbinder.ItemBindingBinder

/**
 * The reified T and VB let both class keys come from the type arguments. By default the binding is
 * inflated by ViewBindingUtil from VB's class, so pass createBinding only to inflate it another
 * way. Registration is keyed on T's Java class.
 */
inline fun <reified T, reified VB : ViewBinding> MultiTypeAdapter.bindItemBinding(
    noinline createBinding: ((LayoutInflater, ViewGroup?, Boolean) -> VB) = { inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
        ViewBindingUtil.inflateBinding(inflater, VB::class.java, parent, attachToParent)
    },
    noinline onBind: ((BindingHolder<VB>, T) -> Unit)? = null
) {
    val adapterItemBuilder = ItemBindingBinder(
        createBinding = createBinding,
        onBind = onBind
    )
    register(T::class.java, adapterItemBuilder)
}

/**
 * Each comparator receives the new item first and the old item second. By default, any two items
 * of the same class count as the same item, and contents are compared with equals, so data classes
 * compare by value.
 */
fun MultiTypeAdapter.submitList(
    newItems: List<Any>,
    areItemsTheSame: (newItem: Any, oldItem: Any) -> Boolean = { newItem: Any, oldItem: Any ->
        newItem.javaClass == oldItem.javaClass
    },
    areContentsTheSame: (newItem: Any, oldItem: Any) -> Boolean = { newItem: Any, oldItem: Any ->
        newItem == oldItem
    },
    getChangePayload: ((newItem: Any, oldItem: Any) -> Any?)? = null
) {
    // The old list is captured before items is replaced, so DiffUtil compares against what is
    // currently displayed.
    val oldItems = items
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return areItemsTheSame.invoke(
                newItems[newItemPosition],
                oldItems[oldItemPosition]
            )
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return areContentsTheSame.invoke(
                newItems[newItemPosition],
                oldItems[oldItemPosition]
            )
        }

        override fun getChangePayload(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Any? {
            // If getChangePayload is absent or returns null, this falls back to DiffUtil's default
            // payload, which is null.
            return getChangePayload?.invoke(
                newItems[newItemPosition],
                oldItems[oldItemPosition]
            ) ?: super.getChangePayload(oldItemPosition, newItemPosition)
        }
    })
    // Items are swapped before dispatching because bindings triggered by the notifications read
    // the new list.
    items = newItems
    diffResult.dispatchUpdatesTo(this)
}
