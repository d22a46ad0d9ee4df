/*
 * Generic row binder: createBinding inflates any view binding into a BindingHolder, and the
 * optional onBind fills it for each item. Without onBind, rows stay exactly as inflated.
 */
package com.quarovik.oblebex.core.ui.components.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.quarovik.oblebex.core.ui.BindingHolder

class ItemBindingBinder<T, VB : ViewBinding>(
    private val createBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val onBind: ((BindingHolder<VB>, T) -> Unit)? = null
) : ItemViewBinder<T, BindingHolder<VB>>() {
    override fun onBindViewHolder(holder: BindingHolder<VB>, item: T) {
        onBind?.invoke(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingHolder<VB> {
        // Passing false leaves the new view unattached; RecyclerView adds it to parent itself.
        return BindingHolder(createBinding.invoke(inflater, parent, false))
    }

}
