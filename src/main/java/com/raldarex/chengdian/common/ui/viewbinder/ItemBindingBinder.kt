/*
 * MultiType item binder built from two lambdas. createBinding inflates the binding for each new
 * holder, and onBind fills it with the holder as receiver. When onBind is null, items are shown
 * without any binding step.
 */
package com.raldarex.chengdian.common.ui.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.raldarex.chengdian.common.ui.viewholder.BindingHolder

class ItemBindingBinder<T, VB: ViewBinding>(
    private val createBinding: (inflater: LayoutInflater, parent: ViewGroup, root: Boolean) -> VB,
    private val onBind: (BindingHolder<VB>.(data: T) -> Unit)? = null
) : ItemViewBinder<T, BindingHolder<VB>>() {

    override fun onBindViewHolder(holder: BindingHolder<VB>, item: T) {
        onBind?.invoke(holder, item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingHolder<VB> {
        // false is passed because RecyclerView attaches item views itself.
        return BindingHolder(createBinding.invoke(inflater, parent, false))
    }
}
