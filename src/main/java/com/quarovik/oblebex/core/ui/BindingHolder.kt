/*
 * Keeps one item's binding so an adapter can reach its views without looking them up.
 */
package com.quarovik.oblebex.core.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * RecyclerView holder of one item's ViewBinding.
 */
class BindingHolder<VB : ViewBinding>(private val binding: VB) : RecyclerView.ViewHolder(binding.root) {

    /**
     * T is unchecked: a T other than the binding's class fails with ClassCastException where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> getBinding(): T = binding as T
}
