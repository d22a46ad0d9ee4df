/*
 * Wraps a data binding whose root forwards taps and long taps to the optional callbacks the
 * adapter assigns, passing the parent, the view and the data index. hasHeader is fixed at
 * construction and decides the one-position offset in realPosition.
 */
package com.raldarex.chengdian.ui.base.adpter

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.raldarex.chengdian.R

open class DataBoundViewHolder<M : ViewDataBinding>(
    private val parent: ViewGroup,
    val binding: M,
    private val hasHeader: Boolean = false,
    private val hasFooter: Boolean = false
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener,
    View.OnLongClickListener {

    init {
        binding.root.setOnClickListener(this)
        binding.root.setOnLongClickListener(this)
    }

    var onItemClicked: ((ViewGroup, View, Int) -> Unit)? = null
    var onItemLongClicked: ((ViewGroup, View, Int) -> Unit)? = null

    /**
     * With a header, layoutPosition 4 gives data index 3.
     */
    val realPosition: Int
        get() = if (hasHeader) this.layoutPosition - 1 else this.layoutPosition

    /**
     * Resolves the theme's selectableItemBackground attribute, following references, and uses the
     * resulting resource as the row background.
     */
    fun applyBackground() {
        val value = TypedValue()
        this.itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        this.itemView.setBackgroundResource(value.resourceId)
    }

    /**
     * item is the total row count. Position 0 gets the top shape and position item - 1 gets the
     * other shape, while middle rows keep their current background.
     */
    fun setHeadOrBotton(item: Int, position: Int) {
        if (position == 0) {
            Log.d("3123111", position.toString())
            itemView.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line)
        } else if (position == item - 1) {
            Log.d("3123222", position.toString())
            itemView.setBackgroundResource(R.drawable.shape_all_angle_line)
        }
    }


    override fun onClick(v: View?) {
        // The listener is only set on the root, so the id check matches taps on the root itself.
        if (v != null &&
            v.id == binding.root.id &&
            null != onItemClicked
        ) {
            onItemClicked?.invoke(parent, v, realPosition)
        }
    }

    /**
     * Returns true, consuming the event, only when a callback ran; otherwise false lets default
     * long-press handling go on.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v != null &&
            v.id == binding.root.id &&
            null != onItemLongClicked
        ) {
            onItemLongClicked?.invoke(parent, v, realPosition)
            return true
        }
        return false
    }
}
